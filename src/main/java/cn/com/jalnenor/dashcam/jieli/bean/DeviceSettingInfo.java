package cn.com.jalnenor.dashcam.jieli.bean;

/**
 * Settings last reported by the connected Jieli dashcam. The application keeps one instance for
 * the whole process (DashCamApplication.getDeviceSettingInfo()); the Jieli screens read and update
 * its values.
 */
public class DeviceSettingInfo {
}
