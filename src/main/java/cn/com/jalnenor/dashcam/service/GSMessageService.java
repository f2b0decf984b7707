/*
 * Runs a TCP server on port 9003 that accepts one client at a time and posts each chunk it
 * receives through EventBus2, keyed by the port. A chunk that is exactly the heartbeat packet
 * string also gets a fixed reply on the same connection. Any I/O failure closes the client and
 * waits a second; this includes a client that stays silent past the five-second read timeout. The
 * next pass then closes and rebinds the ServerSocket before accepting again. onStartCommand starts
 * the single thread at most once, and onDestroy sets stopped and closes the sockets so that a
 * blocked accept or read fails and the loop can exit.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import unnamed.EventBus2;
import unnamed.Logger4;

public class GSMessageService extends Service implements LifecycleObserver {

    private static final String TAG = "GSMessageService";

    private ServerSocket serverSocket;
    private Socket clientSocket;
    private OutputStream outputStream;
    /**
     * Volatile because the service callbacks on the main thread write it and the server thread
     * reads it.
     */
    private volatile boolean stopped = false;
    private static final int PORT = 9003; // server port

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        stopped = true;
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (clientSocket != null && !clientSocket.isClosed()) {
                clientSocket.close();
            }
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
        stopped = false;
        if (!serverThread.isAlive())
            serverThread.start();
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Thread serverThread = new Thread("GsMessageServerThread") {
        @Override
        public void run() {
            super.run();
            while (true) {

                try {
                    // Every pass of the outer loop binds a new listener, so the one left over from
                    // an earlier pass is closed first to free the port.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    serverSocket = new ServerSocket(PORT);
                    serverSocket.setReuseAddress(true);

                    // Blocks until a device connects. Only this one client is served; no further
                    // accept happens until the connection fails.
                    clientSocket  = serverSocket.accept();
                    // A client that sends nothing for 5 seconds makes read throw
                    // SocketTimeoutException. That is an IOException, so control goes to the catch
                    // block and the connection is dropped.
                    clientSocket.setSoTimeout(5000);
                    final byte[] bytes = new byte[2048];
                    while (!stopped){
                        int readBytes = clientSocket.getInputStream().read(bytes);
                        Logger4.debug(TAG, String.format("Socket received %d bytes", readBytes));
                        if (readBytes < 0) {
                            throw new IOException("Client disconnected");
                        }
                        if(readBytes > 0){
                            String message_received = new String(bytes, 0, readBytes);
                            // Every chunk is posted before the heartbeat check, so heartbeats
                            // reach EventBus2 subscribers as well.
                            EventBus2.getInstance().post(PORT, message_received);

                            // heartbeat
                            if ("Sigmastar Heart Beat Packet\0".equals(message_received)){
                                // Kept in the field so that both the catch block and onDestroy can
                                // close it.
                                outputStream = clientSocket.getOutputStream();
                                outputStream.write("heartBeatResponse".getBytes("utf-8"));
                                outputStream.flush();
                            }

                        }
                    }
                }catch (IOException e) { //读写异常，表示出现断线情况
                    e.printStackTrace();
                    try {
                        //关闭输出流，socket
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (clientSocket != null && !clientSocket.isClosed()) {
                            clientSocket.close();
                        }
                        // The catch block runs on serverThread, so the identity check keeps it
                        // from interrupting itself.
                        if (serverThread != Thread.currentThread() && serverThread.isAlive()) {
                            serverThread.interrupt();
                        }
                        // Pauses before the outer loop rebinds the port. An interrupt here is
                        // caught below, and the loop continues to the stopped check.
                        Thread.sleep(1000);

                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }

                // Checked only after a failure, because the inner loop leaves only by throwing or
                // when stopped is set.
                if (stopped)
                    break;
            }
        }
    };
}
