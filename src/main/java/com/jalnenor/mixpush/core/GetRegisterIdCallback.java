package com.jalnenor.mixpush.core;

/**
 * Answer of {@link MixPushClient#getRegisterId}: called once the device has registered with a push
 * platform (at once when it already has).
 */
public abstract class GetRegisterIdCallback {
    public abstract void callback(MixPushPlatform platform);
}
