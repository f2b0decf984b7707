/*
 * Listens for the camera on TCP port 9000 or 9002, depending on DeviceType.getCurrentDevice().
 * Each accepted connection goes to a short-lived SocketReceiver thread that reads one message and
 * posts it through EventBus2 under key 9002, while the server thread goes straight back to accept.
 * If binding or accepting fails, the thread waits a second and rebinds, choosing the port again.
 * startHeartbeat schedules a Timer task that writes a fixed string to the most recently accepted
 * client every two seconds. Bound clients reach the service through LocalBinder, and onDestroy
 * sets stopped, cancels the timer, closes the stream and listener, and interrupts the server
 * thread.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.dashcam.constant.DeviceType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.EventBus2;
import unnamed.Logger4;

/**
 * Accepts TCP connections from the camera on a device-type dependent port and
 * passes each received message on via EventBus2.
 */
public class HiMessageService extends Service {
    public static final String ACTION_MESSAGE = "com.hisilicon.CAMERA_DEVICE.MESSAGE_ACTION";
    private static final String TAG = "HiMessageService";

    /** Cleared by the LD connect dialog once the HiSi device registered this phone. */
    public static volatile boolean skipErrorReport;

    // Ports of different devices
    private static final int PORT_SPORT_CAMERA = 9000; // 运动相机

    private static final int PORT_DRIVING_RECORD = 9002; // 行车记录仪

    /**
     * Replaced on every pass of the server loop; onDestroy closes whichever instance is current.
     */
    private ServerSocket serverSocket = null;
    /**
     * Holds only the latest accepted client. Each accept overwrites it, and the heartbeat task
     * writes to whatever socket it holds at that moment.
     */
    private Socket clientSocket;
    private OutputStream outputStream;

    private volatile boolean stopped = false;

    /**
     * Handles exactly one message per connection: it collects bytes until the peer closes its side
     * or the buffer is full, posts them, then closes the socket.
     */
    private static class SocketReceiver extends Thread {
        // TCP Receiver 512 bytes
        private final static int BUFFER_SIZE = 512;

        private Context context;
        private Socket socket;

        public SocketReceiver(Context context, Socket socket) {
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
                // Fills the buffer until it holds 512 bytes or read returns -1. For example, a
                // peer that sends 100 bytes and closes gives one read of 100 and then -1, so 100
                // bytes are posted. If the peer stays open and silent for 3 seconds, the timeout
                // set by the server thread throws, and nothing is posted, even bytes already read.
                while (len < BUFFER_SIZE && (readBytes = reader.read(buffer, len, BUFFER_SIZE - len)) >= 0) {
                    len += readBytes;
                }

                if (len > 0) {
                    // Decoded with the platform default charset.
                    final String msg = new String(buffer, 0, len);
                    Logger4.debug(TAG, "Receive = " + msg);
                    // Posted under the 9002 key even when the server is listening on 9000.
                    EventBus2.getInstance().post(PORT_DRIVING_RECORD, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.error(TAG, e.getClass().getSimpleName());
                Logger4.error(TAG, String.valueOf(e));
            } finally {
                try {
                    // Runs on every path, so each connection is closed after its single message or
                    // after a failure.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger4.error(TAG, String.valueOf(e));
                }
            }
        }
    }

    private final Thread serverThread = new Thread("messageServerThread") {
        public void run() {
            while (true) {
                try {
                    // Each pass binds a new listener, so any previous one is closed first to free
                    // the port.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    Log.d(TAG, "Current DeviceType  is " + DeviceType.getCurrentDevice());
                    // The device type is read again on each pass, so a rebind after a failure
                    // follows the current device. Any type other than the two listed falls back to
                    // port 9000.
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
                        // Checked before each accept. An accept that is already blocked is ended
                        // by onDestroy closing serverSocket, and that exception lands in the catch
                        // below.
                        if (stopped)
                            break;
                        // Wait for client's inbound connection
                        // 监听客户端连接
                        Logger4.debug(TAG, "Server begin accept");
                        clientSocket = serverSocket.accept();
                        // The 3-second read timeout applies to the reads that SocketReceiver does
                        // on this socket.
                        clientSocket.setSoTimeout(3 * 1000);
                        // Launch a new Thread to handle client's socket
                        // 启动线程处理线程,接收数据，紧接着又 accept
                        new SocketReceiver(HiMessageService.this, clientSocket).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger4.error(TAG, String.valueOf(e));
                    Logger4.error(TAG, e.getClass().getSimpleName());
                }

                // After a failure the thread exits if stopped is set; otherwise it sleeps one
                // second and rebinds. An interrupt during the sleep also ends the thread.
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

    // 心跳,发送数据
    private TimerTask heartbeatTask;
    /**
     * Created with the service. startHeartbeat makes a new one only when onDestroy has nulled it.
     */
    private Timer timer = new Timer();
    /**
     * Builds the heartbeat task only if none exists, then schedules it to run immediately and
     * every 2000 ms after that.
     */
    private void startHeartbeat() {
        if (timer == null){
            timer = new Timer();
        }
        if (heartbeatTask == null) {
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    try {

                        // The stream is fetched from the current clientSocket on each run, so
                        // writes follow the newest connection. Exceptions are caught inside run,
                        // so the timer keeps firing after a failed write.
                        outputStream = clientSocket.getOutputStream();

                        String heartBeatString = "apk_client";
                        outputStream.write(heartBeatString.getBytes("utf-8"));
                        outputStream.flush();
                    } catch (Exception e) {
                        Logger4.debug(TAG, "连接断开");
                        e.printStackTrace();
                    }
                }
            };
        }
        timer.schedule(heartbeatTask, 0, 2000);
    }



    private LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public HiMessageService getService() {
            return HiMessageService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        try {

            // The task and timer are cancelled before the stream is closed, so no scheduled
            // heartbeat starts against a closed stream.
            if (heartbeatTask != null) {//清空心跳任务
                heartbeatTask.cancel();
                heartbeatTask = null;
            }
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
            //关闭负责发送心跳包的OutputStream输出流
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }

            // Ends the one-second retry sleep if the thread is in it; a blocked accept is ended by
            // the close just above.
            if (serverThread.isAlive()) {
                serverThread.interrupt();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared so a start after onDestroy lets the loop run. The thread is started only when it
        // is not alive.
        stopped = false;
        if (!serverThread.isAlive())
            serverThread.start();
        return Service.START_STICKY;
    }
}
