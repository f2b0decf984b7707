package unnamed

import android.content.Context

/**
 * The device manager the devices tab talks to (DeviceFragment.deviceManagerMiddleware): the
 * Wi-Fi checks plus opening the add-device flow.
 */
interface DeviceManagerMiddleware : WifiDeviceMiddleware {
    fun openAddDevice(context: Context)
}
