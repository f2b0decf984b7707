package com.jalnenor.mixpush.core;

import java.io.Serializable;

/**
 * A push platform this device registered with ("vivo", "oppo", ...) and the registration id it
 * handed back.
 */
public class MixPushPlatform implements Serializable {
    private final String platformName;
    private final String regId;

    public MixPushPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getRegId() {
        return regId;
    }

    @Override
    public String toString() {
        return "MixPushPlatform(platformName='" + platformName + "', regId='" + regId + "')";
    }
}
