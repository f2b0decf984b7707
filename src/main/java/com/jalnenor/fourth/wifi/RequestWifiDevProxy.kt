/*
 * Asks five device sources for Wi-Fi device info at once and returns the first result with a
 * non-blank serial number. The suspending getWifiDevInfo hands its continuation to a coroutine on
 * the default dispatcher, and that coroutine resumes it with the first match, with null when no
 * source matches, or with null after one second.
 */
package com.jalnenor.fourth.wifi

import android.util.Log
import com.jalnenor.fourth.entity.MonetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.AppLogger
import unnamed.WifiDevice
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RequestWifiDevProxy(private val targetDev: String) : WifiDevice {

    /**
     * Each source is created once per proxy and reused on every call.
     */
    private val gsDevice = DevGs()
    private val novaDevice = DevNova()
    private val haiSiDevice = DevHaiSi()
    private val mStarDevice = DevMStar()
    private val mStarFhDevice = DevMStarFH()

    override suspend fun getWifiDevInfo(): MonetEntity? {
        val devices = listOf(
            gsDevice, novaDevice, haiSiDevice,
            mStarDevice, mStarFhDevice
        )

        return suspendCoroutine { continuation ->
            AppLogger.logDebug("device stalk: start")
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    // The timeout covers the whole merged flow, so one slow source cannot hold the
                    // caller past 1000 ms. When it expires, the device calls still running are
                    // cancelled.
                    val result = withTimeout(1000L) { // 设置 1 秒超时
                        // Concurrency equals the list size of 5, so every source runs in parallel.
                        // Results are checked in the order they finish, not in array order.
                        arrayOf(
                            gsDevice,
                            novaDevice,
                            haiSiDevice,
                            mStarDevice,
                            mStarFhDevice
                        ).asFlow().flatMapMerge(devices.size) { device ->
                            flow {
                                emit(device.getWifiDevInfo())
                            }
                        }.firstOrNull { result ->
                            if (result != null && !result.deviceSn.isNullOrBlank()) {
                                Log.d("bieji","device stalk: ${result.deviceSn}")
                                // The match is delivered here, inside the predicate. Returning
                                // true ends firstOrNull, which cancels the other sources.
                                continuation.resume(result)
                                true // 符合条件的结果会终止流
                            } else {
                                Log.d("bieji","device is Blank:")
                                false
                            }


                        }
                    }

                    // 如果没有找到符合条件的结果，返回 null
                    if (result == null) {
                        // This is null only when the flow finished without a match, for example
                        // when all five sources gave null or a blank serial.
                        continuation.resume(null) // 没有符合条件的结果，返回 null
                    }
                } catch (e: TimeoutCancellationException) {
                    AppLogger.logDebug("device stalk Timeout")// 超时后返回 null
                    continuation.resume(null)
                }
            }
        }
    }
}
