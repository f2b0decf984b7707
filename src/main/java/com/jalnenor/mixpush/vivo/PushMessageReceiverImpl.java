/*
 * Adapts vivo push callbacks to the mix-push core. Notification arrivals and clicks are copied
 * into a MixPushMessage tagged "vivo", with the title as title, the content as description and the
 * skip content as payload. Each message goes to the push receiver of the handler that
 * MixPushClient supplied when this receiver was built. A registration ID becomes a MixPushPlatform
 * passed to onRegisterSucceed, while transmission messages are only logged.
 */
package com.jalnenor.mixpush.vivo;

import android.content.Context;
import android.util.Log;

import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.mixpush.core.MixPushClient;
import com.jalnenor.mixpush.core.MixPushHandler;
import com.jalnenor.mixpush.core.MixPushMessage;
import com.jalnenor.mixpush.core.MixPushPlatform;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo厂商通道
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static String TAG = "v-i-v-o";
    /**
     * Read once in the constructor, so a handler set on MixPushClient after this receiver exists
     * is never seen by it.
     */
    MixPushHandler handler;

    public PushMessageReceiverImpl() {
        handler = MixPushClient.getInstance().getHandler();
    }


    //通知栏消息
    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage notificationMessage) {
        super.onForegroundMessageArrived(notificationMessage);
        Log.i(TAG, "onForegroundMessageArrived");
        MixPushMessage message = new MixPushMessage();
        message.setPlatform("vivo");
        message.setTitle(notificationMessage.getTitle());
        // Content maps to description and skip content to payload, the same mapping the click
        // callback uses.
        message.setDescription(notificationMessage.getContent());
        message.setPayload(notificationMessage.getSkipContent());
        Log.i(TAG, "onForegroundMessageArrived" + notificationMessage.getSkipContent());
        // vivo hands no context with an arrival, so the application's is passed on.
        handler.getPushReceiver().onNotificationMessageArrived(AppHolder.Companion.getApplication(), message);
    }

    //通知消息被点击
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        Log.i(TAG, "onNotificationMessageClicked");
        MixPushMessage message = new MixPushMessage();
        message.setPlatform("vivo");
        message.setTitle(notificationMessage.getTitle());
        message.setDescription(notificationMessage.getContent());
        message.setPayload(notificationMessage.getSkipContent());
        // Unlike an arrival, a click comes with its own context, which is passed through.
        handler.getPushReceiver().onNotificationMessageClicked(context, message);
    }

    //返回regid

    @Override
    public void onReceiveRegId(Context context, String regid) {
        // The regid is forwarded as given, with the platform name fixed to "vivo".
        MixPushPlatform mixPushPlatform = new MixPushPlatform("vivo", regid);
        handler.getPushReceiver().onRegisterSucceed(context, mixPushPlatform);
    }

    /**
     * Transmission messages get base handling and logging only; nothing reaches the mix-push
     * handler.
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        Log.i(TAG, "onTransmissionMessage" + unvarnishedMessage.getParams());
        Log.i(TAG, "onTransmissionMessage" + unvarnishedMessage.getMessage());
        Log.i(TAG, "onTransmissionMessage" + unvarnishedMessage.getTragetContent());
    }
}
