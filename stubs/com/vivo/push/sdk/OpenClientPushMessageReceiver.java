// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// The stand-in turns the broadcast the vivo push service sends into the receiver callbacks:
// action "com.vivo.pushclient.action.RECEIVE", extra "method" = "onReceiveRegId" (extra "regId"),
// "onNotificationMessageClicked" / "onForegroundMessageArrived" (extras "title", "content",
// "skipContent") or "onTransmissionMessage" (extras "message", "tragetContent"). The callbacks are
// handed the application's context, which the app's click routing starts its screens from.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Context context = receiverContext.getApplicationContext();
        String method = intent.getStringExtra("method");
        if ("onReceiveRegId".equals(method)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if ("onNotificationMessageClicked".equals(method) || "onForegroundMessageArrived".equals(method)) {
            UPSNotificationMessage message = new UPSNotificationMessage();
            message.setTitle(intent.getStringExtra("title"));
            message.setContent(intent.getStringExtra("content"));
            message.setSkipContent(intent.getStringExtra("skipContent"));
            if ("onNotificationMessageClicked".equals(method)) {
                onNotificationMessageClicked(context, message);
            } else {
                onForegroundMessageArrived(message);
            }
        } else if ("onTransmissionMessage".equals(method)) {
            UnvarnishedMessage message = new UnvarnishedMessage();
            message.setMessage(intent.getStringExtra("message"));
            message.setTragetContent(intent.getStringExtra("tragetContent"));
            onTransmissionMessage(context, message);
        }
    }

    public void onForegroundMessageArrived(UPSNotificationMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }
}
