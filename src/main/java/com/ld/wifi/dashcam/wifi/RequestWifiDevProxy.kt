/*
 * Races five device probes on the IO dispatcher and gives the suspended caller the first entity
 * whose deviceSn is non-blank, or null when none matches within one second. suspendCoroutine
 * bridges the launched job back to the caller, so every path must resume the continuation exactly
 * once.
 */
package com.ld.wifi.dashcam.wifi

import com.jalnenor.fourth.entity.MonetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppLogger
import unnamed.MonetDataSource

class RequestWifiDevProxy(private val targetDev: String) : MonetDataSource {

    private val gsDevice = DevGs()
    private val novaDevice = DevNova()
    private val haiSiDevice = DevHaiSi()
    private val mStarDevice = DevMStar()
    private val yiZhiDevice = DevYiZhi()

    override suspend fun fetchMonet(): MonetEntity? = suspendCoroutine { continuation ->
        val all = listOf(
            gsDevice, novaDevice, haiSiDevice,
            mStarDevice, yiZhiDevice,
        )

        AppLogger.logDebug("device stalk: start")

        // The launched job is not tied to the caller, so cancelling the caller does not stop the
        // probes.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Query all devices concurrently; the first one reporting a serial number wins.
                val result = withTimeout(1_000) {
                    flowOf(
                        gsDevice, novaDevice, haiSiDevice,
                        mStarDevice, yiZhiDevice,
                    ).flatMapMerge(all.size) {
                        flow { emit(it.fetchMonet()) }
                    }.firstOrNull { entity ->
                        if (entity != null) {
                            entity.deviceSn?.takeIf { sn -> sn.isNotBlank() }?.let {
                                AppLogger.logDebug("device stalk: ${entity.deviceSn}")
                                // Resumes as soon as a match is seen. The predicate then returns
                                // true, firstOrNull stops collecting and cancels the other probes,
                                // and the result is non-null, so the null branch is skipped.
                                continuation.resume(entity)
                            }
                        }
                        !entity?.deviceSn.isNullOrBlank()
                    }
                }
                // A null result means every probe finished without a non-blank serial, for example
                // when all of them returned null.
                if (result == null) {
                    continuation.resume(null)
                }
            } catch (e: TimeoutCancellationException) {
                AppLogger.logDebug("device stalk Timeout")
                continuation.resume(null)
            }
        }
    }
}
