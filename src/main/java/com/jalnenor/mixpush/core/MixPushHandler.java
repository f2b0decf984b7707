package com.jalnenor.mixpush.core;

import android.content.Context;

/**
 * Where the platform receivers (vivo, oppo, ...) hand what they get: {@link #getPushReceiver()}
 * passes every callback on to the receiver the app set on {@link MixPushClient}, and keeps the
 * registered platform for {@link MixPushClient#getRegisterId}.
 */
public class MixPushHandler {
    private final MixPushClient client;
    MixPushReceiver pushReceiver;
    MixPushPassThroughReceiver passThroughReceiver;

    private final MixPushReceiver dispatcher = new MixPushReceiver() {
        @Override
        public void onRegisterSucceed(Context context, MixPushPlatform platform) {
            pushReceiver.onRegisterSucceed(context, platform);
            client.onRegistered(platform);
        }

        @Override
        public void onNotificationMessageClicked(Context context, MixPushMessage message) {
            pushReceiver.onNotificationMessageClicked(context, message);
        }

        @Override
        public void onNotificationMessageArrived(Context context, MixPushMessage message) {
            pushReceiver.onNotificationMessageArrived(context, message);
        }

        @Override
        public void openAppCallback(Context context) {
            pushReceiver.openAppCallback(context);
        }
    };

    MixPushHandler(MixPushClient client) {
        this.client = client;
    }

    public MixPushReceiver getPushReceiver() {
        return dispatcher;
    }
}
