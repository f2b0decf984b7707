/*
 * Listens on TCP port 9000 or 9002 according to the current device type and starts one
 * SocketReader thread for each accepted connection. Each reader collects up to 1024 bytes until
 * the peer closes, then posts the text through EventBus2 under key 9002. When binding or accepting
 * fails, the exception text is posted under the same key unless suppressErrors is set, and the
 * loop retries after a second. onDestroy sets stopped and closes the listener so that a blocked
 * accept throws and the thread can leave.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.jalnenor.dashcam.constant.DeviceType;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.EventBus2;
import unnamed.Logger4;

/**
 * Accepts TCP connections from the camera on a device-type dependent port and
 * passes each received message on via EventBus2.
 */
public class MessageService extends Service {

	private static final String TAG = "MessageService";

	// Ports of different devices
	private static final int PORT_SPORT_CAMERA = 9000; // 运动相机
	private static final int PORT_DRIVING_RECORD = 9002; // 行车记录仪

	private ServerSocket serverSocket = null;

	private volatile boolean stopped = false;

	private static class SocketReader extends Thread {
		// TCP Receiver
		private final static int BUFFER_SIZE = 1024;

		private Context context;
		private Socket socket;

		SocketReader(Context context, Socket socket) {
			this.context = context;
			this.socket = socket;
		}

		public void run() {
			// TCP
			int readBytes;
			byte[] buffer = new byte[BUFFER_SIZE];
			int len = 0;
			try {
				InputStream reader = socket.getInputStream();
				// Reads until the buffer holds 1024 bytes or the peer closes. For example, 300
				// bytes followed by a close posts 300 bytes. A 3-second silence makes read throw,
				// and the empty catch below drops whatever was read.
				while (len < BUFFER_SIZE && (readBytes = reader.read(buffer, len, BUFFER_SIZE - len)) >= 0) {
					len += readBytes;
				}

				if (len > 0) {
					final String msg = new String(buffer, 0, len);
					// The output side is closed only when there is data to post, before the post;
					// the finally block closes the socket in every case.
					socket.getOutputStream().flush();
					socket.getOutputStream().close();

					EventBus2.getInstance().post(PORT_DRIVING_RECORD, msg);
				}
			} catch (Exception e) {
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Static, so it is shared across instances. When true, server-side failures are not posted to
	 * EventBus2.
	 */
	public static boolean suppressErrors = false;

	private final Thread serverThread = new Thread("messageServerThread") {
		public void run() {
			Logger4.debug(TAG, "线程: 开启");
			while (true) {
				try {
					// 每次服务重启都会创建新的serverSocket,需要把前一个处理掉
					if (serverSocket != null && !serverSocket.isClosed()) {
						serverSocket.close();
					}
					switch (DeviceType.getCurrentDevice()) {
					case SPORT_CAMERA:// 运动
						serverSocket = new ServerSocket(PORT_SPORT_CAMERA);
						break;
					case DRIVING_RECORD: // 行车
						serverSocket = new ServerSocket(PORT_DRIVING_RECORD);
						break;
					default:
						serverSocket = new ServerSocket(PORT_SPORT_CAMERA);
						break;
					}
					// 防止socket重复使用时出现address already in use;
					serverSocket.setReuseAddress(true);

					while (true) {
						if (stopped)
							break;

						// Set before each blocking accept and cleared again by onStartCommand.
						accepting = true;

						Logger4.debug(TAG, "Server begin accept");
						// Wait for client's inbound connection
						// 监听客户端连接
						Socket clientSocket = serverSocket.accept();
						clientSocket.setSoTimeout(3 * 1000);
						// Launch a new Thread to handle client's socket
						// 启动线程处理线程,接收数据，紧接着又 accept
						new SocketReader(MessageService.this, clientSocket).start();
					}
				} catch (Exception e) {
					// A listener closed by onDestroy also throws into this catch, so its exception
					// text is posted as well unless suppressErrors is set.
					if (!suppressErrors) {
						EventBus2.getInstance().post(PORT_DRIVING_RECORD, e.toString());
					}
				}

				// Stopping is honoured here after a failure; otherwise the thread sleeps a second
				// and rebinds, choosing the port anew.
				if (stopped)
					break;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	};

	// true if we are accepting connections
	public static boolean accepting;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger4.debug(TAG, "onDestroy");
		stopped = true;
		try {
			if (serverSocket != null && !serverSocket.isClosed()) {
				serverSocket.close();
			}
			if (serverThread.isAlive()) {
				serverThread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger4.debug(TAG, "onStartCommand");
		stopped = false;
		// Reset on each start command; the server thread sets it again when it reaches accept.
		accepting = false;

		Logger4.debug(TAG, "服务状态: " + serverThread.isAlive());
		if (!serverThread.isAlive()) {
			Logger4.debug(TAG, "服务: 开启");
			serverThread.start();
		}
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
