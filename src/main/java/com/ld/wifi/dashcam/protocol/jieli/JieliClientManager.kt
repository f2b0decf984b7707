/*
 * Holds one lazily created DeviceClient built on the application context. Both methods are
 * synchronized, so after release the next get builds a fresh client.
 */
package com.ld.wifi.dashcam.protocol.jieli

import android.content.Context
import com.jieli.lib.dv.control.DeviceClient

/**
 * 进程内单例 [DeviceClient]，复用并在需要时 [release]。
 */
object JieliClientManager {
    @Volatile
    private var client: DeviceClient? = null

    @Synchronized
    fun get(context: Context): DeviceClient {
        return client ?: DeviceClient(context.applicationContext).also { client = it }
    }

    @Synchronized
    fun release() {
        client?.release()
        client = null
    }
}
