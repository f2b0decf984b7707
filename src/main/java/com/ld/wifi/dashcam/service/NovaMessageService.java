/*
 * Keeps a socket link to the camera and forwards its messages to EventBus2 under key 9002,
 * handling them differently by model. A reader thread holds a TCP connection on port 3333 and
 * reconnects after errors. When LingduD200ModelUtil.isD200() is true, chunks are buffered and
 * split at each </Function> tag; otherwise each chunk is forwarded as received. Process lifecycle
 * callbacks send WiFi command 6811 when the app comes to the foreground and 6812 when it goes to
 * the background, and a Timer sends a 3016 heartbeat only for models that need one. onStartCommand
 * starts the reader, and onDestroy stops the timer, clears the buffer and closes the socket.
 */
package com.ld.wifi.dashcam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalnenor.common_constant.AppHolder;
import com.ld.ble_wifi_util.BleWifiUtil;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean;
import com.ld.wifi.dashcam.protocol.nova.LingduD200ModelUtil;
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.EventBus2;
import unnamed.DashcamRepository;
import unnamed.JsonUtil;
import unnamed.LogHelper;
import unnamed.ResponseSubscriber;

/**
 * Nova 记录仪 socket 消息接收服务
 */
public class NovaMessageService extends Service implements LifecycleObserver {
    /**
     * One repository instance is shared by the heartbeat and both WiFi commands.
     */
    private final DashcamRepository repository = new DashcamRepository();

    private static final String TAG = "NovaMessageService";
    private static final String FUNCTION_END_TAG = "</Function>";

    /**
     * Written on the main thread and read by the reader thread on each pass; volatile makes the
     * change visible across threads.
     */
    private volatile boolean stopped = false;

    private Socket socket;
    private Timer timer;

    /**
     * 收到 Status 27 的消息时，转发此固定内容代替原消息。
     */
    private String heartLinkStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
            "<Function>\n" +
            "<Cmd>3020</Cmd>\n" +
            "<Status>27</Status>\n" +
            "</Function>";

    /**
     * 缓存socket接收到的数据，避免数据粘帧或丢失
     */
    private final StringBuilder receiveBuffer = new StringBuilder();

    /**
     * Connection loop: each failure or peer close waits 1 s and reconnects, and it keeps running
     * until onDestroy sets stopped.
     */
    private final Thread messageThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    socket = new Socket(com.jalnenor.common_repository.DeviceHost.host("192.168.1.254"), 3333);
                    // Up to 8092 bytes per read; a longer message arrives over several reads, and
                    // only the buffered path puts those pieces back together.
                    byte[] buffer = new byte[8092];
                    int receiveDataLength = 0;
                    while (!stopped) {
                        InputStream is = socket.getInputStream();
                        receiveDataLength = is.read(buffer);
                        // -1 (end of stream) becomes an IOException so the catch and finally paths
                        // close and reopen the socket.
                        if (receiveDataLength < 0) {
                            throw new IOException("connection closed by peer");
                        }
                        if(receiveDataLength > 0){
                            String receiveStr = new String(buffer, 0, receiveDataLength);
                            // Checked on every read, so the choice between buffered and direct
                            // forwarding follows the current model on the next chunk.
                            if (LingduD200ModelUtil.isD200()) {
                                parseBufferedMessages(receiveStr);
                            } else {
                                forwardMessage(receiveStr);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                } finally {
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }
            } while (!stopped);
        }
    };

    /**
     * A message containing the status-27 element is swapped for heartLinkStr; a null message is
     * posted unchanged.
     */
    private void forwardMessage(String message) {
        if (message != null && message.contains("<Status>27</Status>")) {
            EventBus2.getDefault().post(9002, heartLinkStr);
        } else {
            EventBus2.getDefault().post(9002, message);
        }
    }

    /**
     * Synchronized with the clearing in onDestroy so the buffer is not reset in the middle of a
     * parse. Each complete message, from the buffer start through the first end tag, is forwarded
     * and removed, and the loop repeats while another end tag remains; a partial tail waits for
     * the next chunk. Example: buffer "\nA</Function>B</Fu" forwards "A</Function>" after
     * blank-line stripping and keeps "B</Fu".
     */
    private synchronized void parseBufferedMessages(String receiveStr) {
        receiveBuffer.append(receiveStr);
        int endIndex = receiveBuffer.indexOf(FUNCTION_END_TAG);
        while (endIndex != -1) {
            String command = stripLeadingBlankLines(receiveBuffer.substring(0, endIndex + FUNCTION_END_TAG.length()));
            forwardMessage(command);
            CamListCmdBean camListCmdBean = JsonUtil.parse(command, CamListCmdBean.class);
            // A command 3020 with status 28 also clears BleWifiUtil's cache; the message has
            // already been forwarded before this check.
            if (camListCmdBean != null && "3020".equals(camListCmdBean.getCmd())
                    && camListCmdBean.getStatus() == 28) {
                BleWifiUtil.getInstance(AppHolder.application).clearBleWifiCache();
            }
            // Deleting through the end of the tag leaves the next message, if any, at index 0 for
            // the following search.
            receiveBuffer.delete(0, endIndex + FUNCTION_END_TAG.length());
            endIndex = receiveBuffer.indexOf(FUNCTION_END_TAG);
        }
    }

    private void requestWifiCmd6811() {
        // The result is only logged.
        repository.getWiFiInfo(1,6811, new ResponseSubscriber<CamWiFiCmdBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                LogHelper.INSTANCE.logDebug(throwable.getMessage());
            }

            @Override
            public void onNextResponse(CamWiFiCmdBean camWiFiCmdBean) {
                LogHelper.INSTANCE.logDebug(camWiFiCmdBean.toString());
            }
        });
    }

    private void requestWifiCmd6812() {
        repository.getWiFiInfo(1,6812, new ResponseSubscriber<CamWiFiCmdBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                LogHelper.INSTANCE.logDebug(throwable.getMessage());
            }

            @Override
            public void onNextResponse(CamWiFiCmdBean camWiFiCmdBean) {
                LogHelper.INSTANCE.logDebug(camWiFiCmdBean.toString());
            }
        });
    }

    /**
     * The Timer is created even when no task ends up scheduled.
     */
    private void startHeartbeatTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        };
        // D200 uses 15000 ms; other models take the interval from NovaXudongModelUtil, and zero or
        // less schedules nothing. Otherwise the first heartbeat goes out immediately.
        long intervalMs = LingduD200ModelUtil.isD200() ? 15_000L : NovaXudongModelUtil.heartbeatIntervalMs();
        if (intervalMs <= 0) return;
        timer.schedule(task, 0, intervalMs);
        if (NovaXudongModelUtil.isM2S()) {
            LogHelper.INSTANCE.logDebug("NovaMessageService M2S heartbeat scheduled intervalMs=" + intervalMs);
        }
    }


    private void sendHeartbeat() {
        // The outcome is only logged; a failure does not cancel later ticks.
        repository.getSettingNova(1,3016, new ResponseSubscriber<NovaCamGetBean>() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                Log.d(TAG,"heartbeat failed: " + throwable.getMessage());
            }

            @Override
            public void onNextResponse(NovaCamGetBean novaCamGetBean) {
                Log.d(TAG,"heartbeat success");
            }
        });
    }

    /**
     * Removes the first run of whitespace-only lines. MULTILINE lets ^ match after any newline, so
     * if the text does not start with blank lines, the first interior blank line is removed
     * instead. Examples: "\r\n\r\n<?xml" becomes "<?xml", and "a\n\nb" becomes "a\nb".
     */
    private String stripLeadingBlankLines(String message) {
        Pattern pattern = Pattern.compile("^\\s*[\r\n]+", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(message);
        return matcher.replaceFirst("");
    }

    /**
     * Fires when the whole app moves to the background (process ON_STOP), not when a single
     * activity does. A null modelName is normalized to "" in the shared config, and the two listed
     * model names skip the 6812 request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppToBackground() {
        if(AppConfig.SettingsState.modelName == null){
            AppConfig.SettingsState.modelName = "";
        }
        if(AppConfig.SettingsState.modelName.contains("GS63H Pro") || AppConfig.SettingsState.modelName.contains("M580")){
            return;
        }
        requestWifiCmd6812();
    }

    /**
     * Counterpart of onAppToBackground for process ON_START. addObserver brings a new observer up
     * to the current state, so registering in onCreate while the app is already visible triggers
     * this at once and sends 6811.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppToForeground() {
        if(AppConfig.SettingsState.modelName == null){
            AppConfig.SettingsState.modelName = "";
        }
        if(AppConfig.SettingsState.modelName.contains("GS63H Pro") || AppConfig.SettingsState.modelName.contains("M580")){
            return;
        }
        requestWifiCmd6811();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Heartbeat only for models that need it; otherwise no Timer exists and onDestroy finds
        // timer null.
        if (NovaXudongModelUtil.needsHeartbeat() || LingduD200ModelUtil.isD200()) {
            startHeartbeatTimer();
        }
    }

    @Override
    public void onDestroy() {
        // 停止心跳包
        if (timer != null) {
            timer.cancel();
            // Nulled because a cancelled Timer rejects new tasks; a later startHeartbeatTimer then
            // creates a new one.
            timer = null;
        }
        // 清除缓存数据
        synchronized (this) {
            // Drops any partial message left from the last read, under the same lock that
            // parseBufferedMessages holds.
            receiveBuffer.setLength(0);
        }
        // 移除生命周期监听
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);

        // Set before the socket is closed, so the reader exits after its failing read instead of
        // reconnecting.
        stopped = true;

        try {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
            if (messageThread.isAlive()) {
                // The interrupt cuts short the 1 s reconnect sleep.
                messageThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The isAlive guard keeps start() from being called twice on the same Thread object, which
        // Thread forbids. START_STICKY has the system recreate the service after it is killed.
        stopped = false;
        if (!messageThread.isAlive()) {
            messageThread.start();
        }
        return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
