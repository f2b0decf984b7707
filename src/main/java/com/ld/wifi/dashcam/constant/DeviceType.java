/*
 * Keeps one process-wide device kind in a static field shared by all callers; it is null until
 * setDevice runs.
 */
package com.ld.wifi.dashcam.constant;

public class DeviceType {

    public enum  Devices
    {
        SPORT_CAMERA,//运动相机
        DRIVING_RECORD,//行车记录仪
        VR_CAMERA//VR相机
    }

    private static Devices device ;

    public static Devices getDevice() {
        return device;
    }

    public static void setDevice(Devices devices) {
        device = devices;
    }

}
