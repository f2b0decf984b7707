/*
 * Keeps a live link to the camera while the service runs. A Timer sends a getSettingNova request
 * with value 3016 every 3 seconds. A dedicated thread holds a TCP socket on port 3333 open,
 * reconnects after failures, and posts each received chunk to EventBus2 under key 9002. Creating
 * the service starts the heartbeat and sends WiFi command 6811, and onStartCommand starts the
 * reader thread. Destroying it cancels the timer, sends 6812, sets the shared stopped flag and
 * closes the socket so the reader exits; both WiFi commands are sent only when isMaxOrProModel
 * matches.
 */
package com.ld.wifi.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean;
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfig;
import unnamed.EventBus2;
import unnamed.LogHelper;
import unnamed.DashcamRepository;
import unnamed.ResponseSubscriber;

public class NovaHeartMessageService extends Service implements LifecycleObserver {
    private static final String TAG = "NovaHeartMessageService";

    /**
     * Written on the main thread in onStartCommand and onDestroy and read by the reader thread on
     * each loop pass; volatile makes the change visible there without locking.
     */
    private volatile boolean stopped = false;

    /**
     * Assigned by the reader thread for each new connection and closed from onDestroy on the main
     * thread, which makes a blocked read fail.
     */
    private Socket socket;
    private Timer timer;
    /**
     * Posted in place of the received text whenever a chunk contains the status-27 element, so
     * subscribers get the same fixed content for that status.
     */
    private String heartLinkStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
            "<Function>\n" +
            "<Cmd>3020</Cmd>\n" +
            "<Status>27</Status>\n" +
            "</Function>";

    private void requestWifiCmd6811() {
        if (!isMaxOrProModel()) return;
        // The result is only logged; a null throwable or bean logs a fixed text instead of
        // throwing.
        new DashcamRepository().getWiFiInfo(1,6811, new ResponseSubscriber<CamWiFiCmdBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                LogHelper.INSTANCE.logDebug(throwable != null ? throwable.getMessage() : "6811 error");
            }

            @Override
            public void onNextResponse(CamWiFiCmdBean camWiFiCmdBean) {
                LogHelper.INSTANCE.logDebug(camWiFiCmdBean != null ? camWiFiCmdBean.toString() : "6811 ok");
            }
        });
    }

    private void requestWifiCmd6812() {
        if (!isMaxOrProModel()) return;
        // Sent from onDestroy without waiting, so the reply may arrive after the service is gone;
        // it is only logged.
        new DashcamRepository().getWiFiInfo(1,6812, new ResponseSubscriber<CamWiFiCmdBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                LogHelper.INSTANCE.logDebug(throwable != null ? throwable.getMessage() : "6812 error");
            }

            @Override
            public void onNextResponse(CamWiFiCmdBean camWiFiCmdBean) {
                LogHelper.INSTANCE.logDebug(camWiFiCmdBean != null ? camWiFiCmdBean.toString() : "6812 ok");
            }
        });
    }

    /**
     * Checks three sources in order and returns at the first match. A null modelName is replaced
     * with "" in the shared config itself, so later readers also see an empty string. The first
     * check lowercases the name, so the two tokens match in any case and any order. The last check
     * on currentModel is case-sensitive and accepts either a hyphen or a space between the tokens.
     */
    private boolean isMaxOrProModel() {
        String modelName = AppConfig.SettingsState.modelName;
        if (modelName == null) AppConfig.SettingsState.modelName = "";
        String lowerName = AppConfig.SettingsState.modelName.toLowerCase();
        boolean nameMatches = (lowerName.contains("m17") && lowerName.contains("max"))
                || (lowerName.contains("m17") && lowerName.contains("pro"))
                || (lowerName.contains("m01") && lowerName.contains("pro"));
        if (nameMatches) return true;
        if (NovaXudongModelUtil.isM17Max() || NovaXudongModelUtil.isM01Pro()) return true;
        String current = AppConfig.DeviceModels.currentModel;
        if (current == null) current = "";
        return current.contains("M17-Pro") || current.contains("M17 Pro")
                || current.contains("M01 Pro") || current.contains("M01-Pro");
    }
    /**
     * The task runs on the Timer's own background thread. Delay 0 sends the first heartbeat at
     * once, then one every 3000 ms until timer.cancel() in onDestroy. Calling this a second time
     * would add another task to the same timer.
     */
    private void startHeartbeatTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d("NovaHeartMessageService","心跳包发送");
                sendHeartbeat();
            }
        };
        timer.schedule(task, 0, 3000);
    }

    private void sendHeartbeat() {
        // Fire-and-forget: a failure is only logged and does not stop later ticks.
        new DashcamRepository().getSettingNova(1,3016, new ResponseSubscriber<NovaCamGetBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                Log.d("RowanLiveNova:","onErrorResponse16:"+throwable.getMessage());
                Log.d("popping","心跳包发送失败"+throwable.getMessage());
            }
            @Override
            public void onNextResponse(NovaCamGetBean novaCamGetBean) {
                Log.d("NovaHeartMessageService","心跳包发送成功");
                Log.d("popping", "onNextResponse camRtspBean--->" + novaCamGetBean.toString());

            }
        });
    }

    private final Thread messageThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            super.run();
            // The outer loop reconnects. Any IOException, including the peer close below, ends the
            // current connection, waits 1 s and opens a new socket, until stopped is set.
            do {
                try {
                    // Blocks until connected; a connect failure takes the same IOException path
                    // and is retried after 1 s.
                    socket = new Socket(com.jalnenor.common_repository.DeviceHost.host("192.168.1.254"), 3333);
                    byte[] buffer = new byte[4096];
                    int receiveDataLength = 0;
                    while (!stopped) {
                        InputStream is = socket.getInputStream();
                        // Blocks until data arrives and reads at most 4096 bytes per call.
                        receiveDataLength = is.read(buffer);
                        // -1 means end of stream; turning it into an IOException reuses the catch
                        // and finally paths, so the socket is closed and reopened.
                        if (receiveDataLength < 0) {
                            throw new IOException("Socket closed by peer");
                        }
                        LogHelper.INSTANCE.logDebug(String.format("Socket received %d bytes", receiveDataLength));
                        if(receiveDataLength > 0) {
                            // Each read is posted on its own using the default charset, so a
                            // message split across two reads arrives as two events. A read
                            // returning 0 posts nothing.
                            String receiveStr = new String(buffer, 0, receiveDataLength);
                            // Any chunk that contains the status-27 element is replaced whole by
                            // heartLinkStr, so any other text in that chunk is not posted.
                            if (receiveStr.contains("<Status>27</Status>")) {
                                EventBus2.getDefault().post(9002, heartLinkStr);
                            } else {
                                EventBus2.getDefault().post(9002, receiveStr);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // Pause before reconnecting so a refused or dropped connection does not
                        // retry in a tight loop; an interrupt from onDestroy cuts it short.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                } finally {
                    try {
                        // Runs after every pass, so each reconnect starts from a fresh socket and
                        // the previous one is released.
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } while (!stopped);
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.d("NovaHeartMessageService","心跳包初始化");
        startHeartbeatTimer();
        requestWifiCmd6811();
    }

    @Override
    public void onDestroy() {
        // The cancelled Timer is not nulled here; a cancelled Timer accepts no new tasks.
        if (timer != null) {
            timer.cancel();
        }
        requestWifiCmd6812();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        // Set before the socket is closed, so the reader sees stopped and leaves the loop after
        // its blocked read fails, instead of reconnecting.
        stopped = true;
        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            if (messageThread.isAlive()) {
                // The interrupt wakes the thread if it is in the 1 s sleep between attempts.
                messageThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests only reset the flag; the isAlive guard keeps start() from being
        // called twice on the same Thread object, which Thread forbids. START_STICKY asks the
        // system to recreate the service after it is killed.
        stopped = false;
        if (!messageThread.isAlive()) {
            messageThread.start();
        }
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start requests, and its output
        // goes out through EventBus2.
        return null;
    }

}
