/*
 * Holds the active device family in one static field shared by the whole process; it is null until
 * set, and DashCamApplication.onCreate sets it to DRIVING_RECORD.
 */
package cn.com.jalnenor.dashcam.constant;

public class DeviceType {
    public static Devices getCurrentDevice() {
        return currentDevice;
    }

    public static void setCurrentDevice(Devices device) {
        currentDevice = device;
    }

    private static Devices currentDevice = null;

    public enum Devices{
        SPORT_CAMERA,
        DRIVING_RECORD,
        VR_CAMERA
    }

}
