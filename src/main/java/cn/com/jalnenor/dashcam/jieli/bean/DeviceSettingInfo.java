package cn.com.jalnenor.dashcam.jieli.bean;

/**
 * Settings last reported by the connected Jieli dashcam. The application keeps one instance for
 * the whole process (DashCamApplication.getDeviceSettingInfo()); the Jieli screens read and update
 * its values.
 */
public class DeviceSettingInfo extends com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo {
    /** Parking (sentry) recording switch as the old JieLi settings screens keep it. */
    private boolean videoParCar;

    public boolean isVideoParCar() { return videoParCar; }
    public void setVideoParCar(boolean videoParCar) { this.videoParCar = videoParCar; }
}
