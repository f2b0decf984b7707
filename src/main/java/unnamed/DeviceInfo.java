package unnamed;

import android.os.Build;

/**
 * The phone's model name and Android version, as sent with a feedback form.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
