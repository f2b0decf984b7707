/*
 * Mutable holder for application and device state: the app's name, numeric version and version
 * label, a UUID, a search mode, and flags for abnormal exit, SD card presence and an upgrade in
 * progress. Nothing is validated or synchronized, and unset fields stay null, 0 or false.
 */
package cn.com.jalnenor.dashcam.jieli.bean;

public class JieLiInfo {

    private String appName;
    /**
     * Numeric version kept apart from the display label in appVersionName; nothing here keeps the
     * two in step.
     */
    private int appVersion;
    private String appVersionName;
    private String UUID;
    /**
     * Plain int; this class accepts any value without checking it.
     */
    private int searchMode;
    private boolean isAbnormalExitThread;
    private boolean sdcardExist;
    private boolean isUpgrading;

    public boolean isUpgrading() {
        return isUpgrading;
    }

    /**
     * The isUpgrading/setUpgrading pair follows the JavaBeans boolean pattern, so introspection
     * sees a property named upgrading.
     */
    public void setUpgrading(boolean upgrading) {
        isUpgrading = upgrading;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public boolean isAbnormalExitThread() {
        return isAbnormalExitThread;
    }

    public void setAbnormalExitThread(boolean abnormalExitThread) {
        isAbnormalExitThread = abnormalExitThread;
    }

    public boolean isSdcardExist() {
        return sdcardExist;
    }

    public void setSdcardExist(boolean sdcardExist) {
        this.sdcardExist = sdcardExist;
    }
}
