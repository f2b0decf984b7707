/*
 * Looks up Wi-Fi device info by querying two device-specific implementations at once and returning
 * the first answer with a non-blank serial, or null. The caller suspends while an IO coroutine
 * races both queries under a one-second limit.
 */
package cn.com.jalnenor.module_index.wifi

import android.util.Log
import com.jalnenor.repository.entity.Monet
import com.jalnenor.util.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RequestWifiDevProxy(private val targetDev: String) : RequestWifiDev {

    val devDai170c = DevDai170c()
    val devS27 = DevS27()

    override suspend fun getWifiDevInfo(): Monet? {
        Log.i("bieji","getWifiDevInfo 38")
        return suspendCoroutine { cont ->
            LogHelper.d("device stalk: start")
            var continuation = cont
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Null if no accepted answer arrives within 1000 ms. For example, a serial at
                    // 300 ms wins, but both queries still pending at 1000 ms give null.
                    val result = withTimeoutOrNull(1000) {
                        // Query both device types concurrently and take the first answer with a serial number
                        val mFlow = flowOf<RequestWifiDev>(
                            devDai170c,devS27
                        ).flatMapMerge(2) { dev ->
                            flow {
                                // Each device query runs in its own flow, two at a time, so a slow
                                // device does not hold back the other.
                                emit(dev.getWifiDevInfo())
                            }
                        }
                        // The predicate resumes the caller when it accepts a value, then
                        // firstOrNull stops and cancels the other query.
                        mFlow.firstOrNull {
                            if (it != null && !it.deviceSn.isNullOrBlank()) {
                                LogHelper.d("device stalk: ${it.deviceSn}")
                                continuation.resume(it)
                            }
                            it != null && !it.deviceSn.isNullOrBlank()
                        }
                    }
                    // This means time ran out or every answer was null or had a blank serial.
                    if (result == null) {
                        continuation.resume(null)
                    }
                } catch (e: TimeoutCancellationException) {
                    LogHelper.d("device stalk Timeout")
                    continuation.resume(null)
                }
            }
        }
    }
}
