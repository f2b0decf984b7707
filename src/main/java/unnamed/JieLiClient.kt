package unnamed

import android.content.Context
import com.jieli.lib.dv.control.DeviceClient

/**
 * The one JieLi DeviceClient of the process, created on the application context on first use.
 */
object JieLiClient {
    @Volatile
    private var client: DeviceClient? = null

    @JvmStatic
    fun get(context: Context): DeviceClient {
        return client ?: synchronized(this) {
            client ?: DeviceClient(context.applicationContext).also { client = it }
        }
    }
}
