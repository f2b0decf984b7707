/*
 * Runs in the background and keeps a device connection alive. Start commands queue a connect or
 * cancel one and disconnect, and a handler performs the connect through JieLiClient.get(this).
 * When the connection state becomes 0, a UDP client is opened to the connected IP and device
 * access is requested; states -1, 1, 3 and 4 stop the heartbeat. Device notifications create the
 * heartbeat on the first interval message and feed it keep-alive pings. Listeners registered in
 * onCreate are removed, together with pending messages and the heartbeat, by release.
 */
package cn.com.jalnenor.ota_tool.jieli.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.udp.UdpClient;

import unnamed.HeartbeatTask;
import unnamed.JieLiClient;

public class CommunicationService extends Service {
    private static final String TAG = "CommunicationService";

    private static final int MSG_CONNECT = 0x0011;
    public static String deviceIp;
    public static String defaultIp = "";

    /**
     * Built on the thread that constructs the service, so queued connect and disconnect work runs
     * on that thread's looper.
     */
    private final Handler handler = new MessageHandler();
    /**
     * Stays null until the first KEEP_ALIVE_INTERVAL notification, and is reset to null whenever
     * the connection drops or the service is released.
     */
    private HeartbeatTask heartbeatTask = null;
    public static final int MSG_DISCONNECT = 0x0010;
    private static final int MSG_DISCONNECT_RETRY = 0x0012;

    private final OnNotifyListener notifyListener = new OnNotifyListener() {

        @Override
        public void onNotify(NotifyInfo info) {
            if (info == null) return;
            if (TextUtils.isEmpty(info.getTopic())) return;
            switch (info.getTopic()) {
                case "CTP_KEEP_ALIVE": {//心跳包
                    if (heartbeatTask != null) {
                        heartbeatTask.keepAlive();
                    }
                }
                break;
                case "KEEP_ALIVE_INTERVAL": {//心跳间隔
                    // parseInt throws NumberFormatException if the timeout parameter is absent or
                    // not a decimal integer.
                    int timeout = Integer.parseInt((String) info.getParams().get("timeout"));
                    if (heartbeatTask == null) {
                        heartbeatTask = new HeartbeatTask(handler, getApplicationContext());
                        heartbeatTask.start();
                    }
                    Log.i("ltnq", "Timeout interval:" + timeout);
                    // The timeout is split into six equal steps; for example a timeout of 30 gives
                    // setInterval(5, 6), and integer division turns a timeout of 5 into 0.
                    heartbeatTask.setInterval(timeout / 6, 6);
                }
                break;
            }
        }
    };

    private OnConnectStateListener connectStateListener = integer -> onConnectStateChanged(integer);

    private void onConnectStateChanged(Integer state) {
        switch (state) {
            case 0: {
                // The UDP client targets the address that JieLiClient reports as connected, on
                // port 2228.
                UdpClient.getInstance().createClient(JieLiClient.get(this).getConnectedIP(), 2228);
                JieLiClient.get(this).tryToAccessDevice("", new SendResponseHandler(this));
            }
            break;
            case -1:
            case 1:
            case 3:
            case 4: {
                LogUtils.e(TAG, "stop mHeartbeatTask");
                // The task is stopped only while it is running but is always dropped, so the next
                // interval notification starts a fresh one.
                if (heartbeatTask != null) {
                    if (heartbeatTask.isRunning()) {
                        heartbeatTask.stop();
                    }
                    heartbeatTask = null;
                }
            }
            break;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JieLiClient.get(this).registerNotifyListener(notifyListener);
        JieLiClient.get(this).registerConnectStateListener(connectStateListener);
    }


    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null == intent) {
            // A null intent arrives when the system restarts a sticky service; there is no command
            // to run, so it only stays alive.
            return START_STICKY;
        }
        int cmd = intent.getIntExtra("service_command", -1);
        LogUtils.e(TAG, "onStartCommand==========cmd=" + cmd);
        switch (cmd) {
            case 1: {
                String connectIp = intent.getStringExtra("connect_ip");
                // Dropping any pending connect first means rapid repeated connect commands
                // collapse into one attempt, made 300 ms after the last command.
                handler.removeMessages(MSG_CONNECT);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_CONNECT, connectIp), 300);
            }
            break;
            case 2: {
                // A pending connect is cancelled first so it cannot reconnect right after this
                // disconnect.
                handler.removeMessages(MSG_CONNECT);
                JieLiClient.get(this).disconnect();
            }
            break;
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // release can run twice, here and then in onDestroy; because heartbeatTask is nulled, the
        // second pass does not stop it again.
        release();
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.e(TAG, "-handleMessage- what : " + msg.what);
            switch (msg.what) {
                case MSG_DISCONNECT:
                case MSG_DISCONNECT_RETRY:
                    onDisconnect();
                    break;
                case MSG_CONNECT:
                    onTryToConnect((String) msg.obj);
                    break;
            }
        }
    }

    private void onDisconnect() {
        JieLiClient.get(this).disconnect();
    }

    private void onTryToConnect(String ip) {
        // An empty or null IP falls back to 192.168.1.1.
        if (TextUtils.isEmpty(ip)) {
            ip = "192.168.1.1";
        }
        // No connect call is made while JieLiClient already reports a connection.
        if (!JieLiClient.get(this).isConnected()) {
            JieLiClient.get(this).connect(ip, 3333);
        }
    }

    private void release() {
        LogUtils.e(TAG, "======= (( release )) =====");
        JieLiClient.get(this).unregisterNotifyListener(notifyListener);
        JieLiClient.get(this).unregisterConnectStateListener(connectStateListener);
        // Passing null clears every pending message, so no queued connect fires after release.
        handler.removeCallbacksAndMessages(null);
        if (heartbeatTask != null) {
            heartbeatTask.stop();
            heartbeatTask = null;
        }
    }
}
