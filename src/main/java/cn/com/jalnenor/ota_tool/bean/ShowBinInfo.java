package cn.com.jalnenor.ota_tool.bean;

/**
 * A cloud entry next to the device's current version; the boolean is true when the entry is
 * newer.
 */
public class ShowBinInfo {
    private final boolean isNew;
    private final UpdateInfoItem updateInfoItem;
    private final VersionInfoBean versionInfoBean;

    public ShowBinInfo(boolean isNew, UpdateInfoItem updateInfoItem, VersionInfoBean versionInfoBean) {
        this.isNew = isNew;
        this.updateInfoItem = updateInfoItem;
        this.versionInfoBean = versionInfoBean;
    }

    public boolean getBoolean() {
        return isNew;
    }

    public UpdateInfoItem getUpdateInfoItem() {
        return updateInfoItem;
    }

    public VersionInfoBean getVersionInfoBean() {
        return versionInfoBean;
    }
}
