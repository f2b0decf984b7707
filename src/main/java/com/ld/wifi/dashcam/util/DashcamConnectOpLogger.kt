package com.ld.wifi.dashcam.util

import unnamed.AppConfig
import unnamed.LogHelper

/**
 * Writes each step of connecting to a Wi-Fi dashcam (Wi-Fi bind, protocol probes, connect ok /
 * fail / timeout) as one line tagged "DASHCAM_CONNECT", like the device, preview and setting
 * op loggers next to it.
 */
object DashcamConnectOpLogger {

    private const val TAG = "DASHCAM_CONNECT"

    @JvmStatic
    @JvmOverloads
    fun logSuccess(opId: String, step: String, extra: String = "") {
        write(opId, step, true, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun logFailure(opId: String, step: String, extra: String = "") {
        write(opId, step, false, extra)
    }

    private fun write(opId: String, step: String, ok: Boolean, extra: String) {
        val line = "DASHCAM [action=$opId] protocol=${AppConfig.currentProtocol?.name} step=$step $extra result=" +
            (if (ok) "OK" else "FAIL")
        LogHelper.logInfoTagged(TAG, line.replace(Regex("[\\r\\n\\t]+"), " ").replace(Regex(" +"), " "))
    }
}
