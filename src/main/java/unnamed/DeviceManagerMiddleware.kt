package unnamed

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * The device manager the devices tab talks to (DeviceFragment.deviceManagerMiddleware): the
 * Wi-Fi checks plus opening the add-device flow, and the two add flows of the add screen
 * (AddDeviceNewActivity), each answered once through onResult on the main thread.
 */
interface DeviceManagerMiddleware : WifiDeviceMiddleware {
    fun openAddDevice(context: Context)

    fun add4GDevice(context: Context, scope: CoroutineScope, onResult: (DeviceResult) -> Unit)

    fun addWifiDevice(context: Context, scope: CoroutineScope, view: View, onResult: (DeviceResult) -> Unit)
}
