/*
 * Runs a background TCP client that connects to the device on port 2020, reads whatever the device
 * sends and reposts each received chunk through EventBus2, keyed by the port number.
 * onStartCommand clears the stopped flag and starts the single reader thread if it is not already
 * running. The thread reconnects after any I/O failure, pausing a second between attempts, and
 * leaves its loop once stopped is set. onDestroy sets stopped, then closes the stream and socket
 * and interrupts the thread; the socket and stream fields are shared between these callbacks and
 * the reader thread.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import unnamed.EventBus2;
import unnamed.Logger4;

public class F300MessageService extends Service implements LifecycleObserver {

    private static final String TAG = "F300MessageService";

    private Socket socket;
    private OutputStream outputStream;
    /**
     * Volatile so the reader thread sees the value written by onStartCommand and onDestroy on the
     * main thread.
     */
    private volatile boolean stopped = false;
    private static final int PORT = 2020; // server port

    /**
     * Passed to DeviceHost.host each time a new connection is opened; the value it returns,
     * together with PORT, is the connection target.
     */
    private String host = "203.0.113.1";


    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // Set before the socket is closed, so that once the blocked read fails and the loop
        // reaches its stopped check, it breaks instead of reconnecting.
        stopped = true;
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (socket != null && !socket.isClosed()) {
                socket.close();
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
        // A start command that arrives while the thread is running does not start it a second
        // time.
        stopped = false;
        if (!serverThread.isAlive())
            serverThread.start();
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Thread serverThread = new Thread("F300MessageServerThread") {
        @Override
        public void run() {
            super.run();
            while (true) {

                try {
                    // A null socket marks a dropped link, because the catch block nulls it. The
                    // first pass and every pass after a failure therefore open a fresh connection.
                    if (socket == null) { //如果链接已断开则执行
                        //重新建立链接
                        socket = new Socket(com.jalnenor.common_repository.DeviceHost.host(host), PORT);
                    }
                    final byte[] bytes = new byte[4096];
                    while (!stopped){
                        // No read timeout is set on this socket, so the read blocks until data
                        // arrives, the device closes the link (-1), or the socket is closed
                        // locally.
                        int readBytes = socket.getInputStream().read(bytes);
                        Logger4.debug(TAG, String.format("Socket received %d bytes", readBytes));
                        // End of stream is turned into an IOException so that it takes the same
                        // close-and-reconnect path as a real error.
                        if (readBytes < 0)
                            throw new IOException("Socket closed by remote device");
                        if(readBytes > 0){
                            String message_received = new String(bytes, 0, readBytes);

                            // A chunk that contains a rear-camera token anywhere is reduced to
                            // that bare token; for example "x RearCamera=INSERT y" is posted as
                            // "RearCamera=INSERT". PULLOUT is checked first, so a chunk containing
                            // both tokens posts PULLOUT. All other chunks are posted unchanged.
                            if (message_received.contains("RearCamera=PULLOUT"))
                                message_received = "RearCamera=PULLOUT";
                            else if (message_received.contains("RearCamera=INSERT"))
                                message_received = "RearCamera=INSERT";

                            EventBus2.getInstance().post(PORT, message_received);
                        }


                    }
                } catch (IOException e) { //读写异常，表示出现断线情况
                    e.printStackTrace();
                    try {
                        //关闭输出流，socket
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (socket != null && !socket.isClosed()) {
                            socket.close();
                        }
                        // Nulling the field makes the next pass of the outer loop reconnect.
                        socket = null;
                        // This block runs on serverThread itself, so the identity check keeps the
                        // thread from interrupting itself.
                        if (serverThread != Thread.currentThread() && serverThread.isAlive()) {
                            serverThread.interrupt();
                        }

                        // Waits one second before the next connection attempt. An interrupt during
                        // the wait is caught here, and the loop still goes on to the stopped
                        // check.
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }

                // Reached only after the inner loop ends or a failure has been handled, so
                // stopping takes effect only after a blocked read returns or throws.
                if (stopped)
                    break;
            }
        }
    };
}
