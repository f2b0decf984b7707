/*
 * Mutable holder with one getter and one setter per field and no validation, so string fields stay
 * null, numbers 0 and flags false until set; it has no synchronization.
 */
package com.ld.wifi.dashcam.protocol.jieli.support;

/**
 * Jieli device info
 */
public class JieLiInfo {
    private String appName;
    private String appVersionName;
    private String UUID;
    private int searchMode;
    /**
     * appVersion is the numeric version and appVersionName the text form; they are set separately
     * and nothing keeps the two in agreement.
     */
    private int appVersion;
    private boolean sdcardExist;
    /**
     * The three boolean state flags are only stored and read back; no method in this class changes
     * them on its own.
     */
    private boolean isUpgrading;
    private boolean isAbnormalExitThread;

    public String getAppName() {
        return appName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public String getUUID() {
        return UUID;
    }

    public boolean isAbnormalExitThread() {
        return isAbnormalExitThread;
    }

    public boolean isSdcardExist() {
        return sdcardExist;
    }

    public boolean isUpgrading() {
        return isUpgrading;
    }

    public void setAbnormalExitThread(boolean abnormalExitThread) {
        isAbnormalExitThread = abnormalExitThread;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setSdcardExist(boolean sdcardExist) {
        this.sdcardExist = sdcardExist;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }
}
