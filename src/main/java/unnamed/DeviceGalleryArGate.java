/*
 * Singleton gate that asks ArLicensePolicy whether a firmware string supports online AR and logs
 * the protocol, firmware and result; the protocol is only logged and plays no part in the
 * decision.
 */
package unnamed;

import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

/**
 * 按固件判断设备图集是否支持在线 AR。
 */
public final class DeviceGalleryArGate {

    public static final DeviceGalleryArGate INSTANCE = new DeviceGalleryArGate();

    public static final boolean ALWAYS_ENABLED = true;

    private DeviceGalleryArGate() {
    }

    public final boolean isFirmwareSupported(TypeRecognitionUtil.Protocols protocol, String firmware) {
        boolean supported = ArLicensePolicy.isFirmwareSupported(firmware);
        AppLogger.INSTANCE.logDebug("DeviceGalleryOnlineArGate result protocol=" + protocol
                + " firmware=" + firmware
                + " supported=" + supported);
        return supported;
    }
}
