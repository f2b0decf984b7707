package unnamed

import com.jalnenor.logmanager.util.isHuaweiEmui

/**
 * HarmonyOS check for the Wi-Fi dashcam preview: on Harmony phones the process-wide network bind
 * may never report a ready route, so the connect dialog arms a fallback that probes over the
 * default route.
 */
object HarmonyNetworkHelper {

    /** Whether this phone runs HarmonyOS (Huawei/Honor with the Harmony or EMUI OS brand). */
    @JvmStatic
    fun isHarmonyDevice(packageName: String?): Boolean = isHuaweiEmui()

    /** The fallback is armed on Harmony once the phone has an address on the dashcam's Wi-Fi. */
    @JvmStatic
    fun shouldArmFallback(packageName: String?, ipAddress: String?): Boolean =
        isHarmonyDevice(packageName) && !ipAddress.isNullOrBlank() && ipAddress != "0.0.0.0"
}
