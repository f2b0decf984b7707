/*
 * Runs as a started service that keeps a TCP connection to the camera on port 7878 and turns the
 * text it reads into events posted with code 2020. The work is split across two threads. The
 * main-thread handler reposts the heartbeat runnable every 5 seconds. The server thread connects,
 * reads in a blocking loop and reconnects after a one-second pause on any I/O error. The two
 * threads and the lifecycle callbacks share socket and the volatile stopped flag. onStartCommand
 * must run before any reading starts, and onDestroy sets stopped so that neither loop starts
 * another pass.
 */
package cn.com.jalnenor.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.EventBus2;
import unnamed.Logger4;

public class Z600MessageService extends Service implements LifecycleObserver {
    private static final String TAG = "Z600MessageService";
    /**
     * Written from the main thread in onStartCommand and onDestroy and read by the server thread,
     * so volatile makes the change visible there; true ends both the inner read loop and the outer
     * reconnect loop.
     */
    private volatile boolean stopped = false;
    private static final int PORT = 7878;
    private Socket socket;
    /**
     * The actual host is whatever DeviceHost.host returns for this value, not necessarily this
     * literal.
     */
    private String serverAddress = "192.72.1.1";
    private OutputStream outputStream;

    /**
     * A Handler built with no Looper binds to the thread creating the service, which is the main
     * thread, so heartbeats are sent from there.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds between heartbeat runs.
     */
    private static final int HEARTBEAT_DELAY = 5000;
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The heartbeat is skipped while deviceModel contains "M29_", but the runnable still
            // reposts itself, so beats resume on their own once that text is gone.
            if (!AppConstants.deviceModel.contains("M29_")) {
                sendHeartbeat();
            }
            handler.postDelayed(this, HEARTBEAT_DELAY);
        }
    };

    /**
     * Sends the "set"/"Cardv"/"heartbeat" property request through the shared repository; both
     * result and error are ignored, so a failed beat leaves the 5-second cycle running.
     */
    private void sendHeartbeat() {
        GlobalVariables.getInstance().getRepository().getPropertyWithValue(
                "set",
                "Cardv",
                "heartbeat",
                new BaseObserver<String>() {
                    @Override
                    protected void handleNext(String s) {
                    }

                    @Override
                    protected void handleError(Throwable t) {
                    }
                }
        );
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // 启动心跳
        handler.post(heartbeatRunnable);
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks first stops the runnable from reposting itself after the service
        // is gone.
        handler.removeCallbacks(heartbeatRunnable);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // stopped is set before the socket closes, so when the blocking read fails on the closed
        // socket the thread's loop condition ends it instead of reconnecting.
        stopped = true;
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            // An interrupt cuts short the one-second reconnect sleep if the thread is in it.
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
        // Clearing stopped lets the loops run again; START_STICKY asks the system to recreate the
        // service if it is killed.
        stopped = false;
        // Starts the thread only when it is not running, so repeated start commands don't add
        // readers.
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        return START_STICKY;
    }

    Thread serverThread = new Thread("Z600MessageServerThread") {
        @Override
        public void run() {
            // With no Runnable target, Thread.run does nothing, so this call has no effect.
            super.run();
            do {
                try {
                    // 建立socket
                    if (socket == null) {
                        // The socket is created only when null and is then reused on every later
                        // pass of the outer loop until an error clears it.
                        socket = new Socket(com.jalnenor.common_repository.DeviceHost.host(serverAddress), PORT);
                        Logger4.log(TAG, "Socket created successfully");
                    }
                    // 读取消息
                    byte[] buffer = new byte[4096];
                    while (!stopped) {
                        // read blocks until data arrives; 0 is skipped and the loop reads again,
                        // while -1 at end of stream leads to a reconnect.
                        int bytesRead = socket.getInputStream().read(buffer);
                        if (bytesRead < 0) {
                            throw new IOException("End of stream");
                        }
                        if (bytesRead > 0) {
                            // Decoded with the platform default charset.
                            String receivedData = new String(buffer, 0, bytesRead);
                            String showStr = receivedData;
                            // The first marker matched in this order wins: a chunk holding both
                            // "VideoRecord=ON" and "RearCamera=INSERT" posts "RearCamera=INSERT",
                            // and a chunk with no marker is posted unchanged.
                            if (receivedData.contains("RearCamera=PULLOUT")) {
                                showStr = "RearCamera=PULLOUT";
                            } else if (receivedData.contains("RearCamera=INSERT")) {
                                showStr = "RearCamera=INSERT";
                            } else if (receivedData.contains("KEY_SD_FORMAT_ERROR")) {
                                showStr = "KEY_SD_FORMAT_ERROR";
                            } else if (receivedData.contains("KEY_SD_FORMAT_DONE")) {
                                showStr = "KEY_SD_FORMAT_DONE";
                            } else if (receivedData.contains("VideoRecord=ON")) {
                                showStr = "VideoRecord=ON";
                            } else if (receivedData.contains("MiddleCamera=PULLOUT")) {
                                showStr = "MiddleCamera=PULLOUT";
                            } else if (receivedData.contains("MiddleCamera=INSERT")) {
                                showStr = "MiddleCamera=INSERT";
                            }
                            EventBus2.getInstance().post(2020, showStr);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger4.log(TAG, "socket错误1："+e.getMessage());
                    try {
                        // 关闭流和套接字
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                        if (socket != null && !socket.isClosed()) {
                            socket.close();
                        }
                        // Clearing the field makes the next outer pass open a fresh connection.
                        socket = null;
                        if (serverThread != Thread.currentThread() && serverThread.isAlive()) {
                            serverThread.interrupt();
                            Logger4.log(TAG, "Server thread interrupted");
                        }
                        // 等待一段时间后重新连接
                        Thread.sleep(1000);
                    } catch (InterruptedException | IOException ex) {
                        ex.printStackTrace();
                        Logger4.log(TAG, "socket错误2：");
                    }
                }
            } while (!stopped);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through startService.
        return null;
    }
}
