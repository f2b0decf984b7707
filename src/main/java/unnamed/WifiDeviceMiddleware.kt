package unnamed

import android.content.Context

/**
 * The Wi-Fi dashcam side as the 4G devices tab sees it: whether this app can open a Wi-Fi device
 * of the given protocol and model (answered as DeviceResult.enabled).
 */
interface WifiDeviceMiddleware {
    fun checkDevice(context: Context, protocol: Int, model: String, onResult: (DeviceResult) -> Unit)
}
