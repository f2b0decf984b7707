// Stand-in for JPush's JPushMessageService (cn.jiguang.sdk:jpush, not served by Maven Central): the
// service the app extends to receive push callbacks. No JPush connection here: a message reaches it
// as an intent started at the service, with the SDK's action and extra names, and is turned into
// the matching callback on the main thread:
//   cn.jpush.android.intent.NOTIFICATION_OPENED + cn.jpush.android.EXTRA    -> onNotifyMessageOpened
//   cn.jpush.android.intent.MESSAGE_RECEIVED    + cn.jpush.android.EXTRA    -> onMessage
//   cn.jpush.android.intent.REGISTRATION + cn.jpush.android.REGISTRATION_ID -> onRegister
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageService extends Service {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_NOTIFICATION_OPENED:
                    onNotifyMessageOpened(this, new NotificationMessage(intent.getStringExtra(EXTRA_EXTRA)));
                    break;
                case ACTION_MESSAGE_RECEIVED:
                    onMessage(this, new CustomMessage(intent.getStringExtra(EXTRA_EXTRA)));
                    break;
                case ACTION_REGISTRATION_ID:
                    onRegister(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
