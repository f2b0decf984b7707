package com.jalnenor.mixpush.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the mixed push: the app sets its receivers, registers, and asks for the registration id;
 * the platform receivers reach the app's receiver through {@link #getHandler()}.
 */
public class MixPushClient {
    private static final MixPushClient INSTANCE = new MixPushClient();

    private final MixPushHandler handler = new MixPushHandler(this);
    private final List<GetRegisterIdCallback> waiting = new ArrayList<>();
    private MixPushPlatform platform;

    private MixPushClient() {
    }

    public static MixPushClient getInstance() {
        return INSTANCE;
    }

    public MixPushHandler getHandler() {
        return handler;
    }

    public void setPushReceiver(MixPushReceiver receiver) {
        handler.pushReceiver = receiver;
    }

    public void setPassThroughReceiver(MixPushPassThroughReceiver receiver) {
        handler.passThroughReceiver = receiver;
    }

    /**
     * The platform SDK (declared in the manifest) registers the device itself; its receiver reports
     * the registration id through the handler, which answers {@link #getRegisterId}.
     */
    public void register(Context context) {
    }

    public void getRegisterId(Context context, GetRegisterIdCallback callback) {
        MixPushPlatform known;
        synchronized (waiting) {
            known = platform;
            if (known == null) {
                waiting.add(callback);
                return;
            }
        }
        callback.callback(known);
    }

    void onRegistered(MixPushPlatform platform) {
        List<GetRegisterIdCallback> callbacks;
        synchronized (waiting) {
            this.platform = platform;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (GetRegisterIdCallback callback : callbacks) {
            callback.callback(platform);
        }
    }
}
