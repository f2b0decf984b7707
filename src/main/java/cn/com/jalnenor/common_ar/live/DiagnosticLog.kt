package cn.com.jalnenor.common_ar.live

import unnamed.LogHelper
import unnamed.isSupportArLndu

/**
 * Log lines of the live AR session under one "LiveArDiag" prefix (scheduler, SDK start, toggle,
 * frames), and the gate that says whether a connected device may run live AR.
 */
object DiagnosticLog {
    private const val TAG = "LiveArDiag"

    /** What the gate looks at: the device's Wi-Fi name and its model, either may be unknown. */
    data class WifiGateContext(val wifiName: String?, val model: String?)

    /** The gate's answer; reason says what decided it. */
    data class GateResult(val supportedValue: Boolean, val reason: String)

    /** Live AR is allowed for the AR models only; an unknown model is refused. */
    fun resolveGate(context: WifiGateContext): GateResult {
        val model = context.model.orEmpty().trim()
        val result = when {
            model.isEmpty() -> GateResult(false, "model_unknown")
            isSupportArLndu(model) -> GateResult(true, "model_supported")
            else -> GateResult(false, "model_unsupported")
        }
        LogHelper.logDebug("$TAG gate wifi=${context.wifiName} model=$model supported=${result.supportedValue} reason=${result.reason}")
        return result
    }

    fun logScheduler(host: String, event: String, intervalMs: Long? = null) {
        LogHelper.logDebug("$TAG scheduler host=$host event=$event" + (intervalMs?.let { " intervalMs=$it" } ?: ""))
    }

    fun logSdkStart(success: Boolean, detail: String) {
        if (success) {
            LogHelper.logDebug("$TAG sdkStart ok $detail")
        } else {
            LogHelper.logError("$TAG sdkStart failed $detail")
        }
    }

    fun logToggle(host: String, enabled: Boolean, playing: Boolean, gate: GateResult?) {
        LogHelper.logDebug(
            "$TAG toggle host=$host enabled=$enabled playing=$playing " +
                "gate=${gate?.let { "${it.supportedValue}/${it.reason}" } ?: "none"}"
        )
    }

    fun logFrameOk(tick: Int, width: Int, height: Int, rgbaSize: Int, videoStarted: Boolean) {
        LogHelper.logDebug("$TAG frame ok tick=$tick size=${width}x$height rgba=$rgbaSize videoStart=$videoStarted")
    }

    fun logFrameSkip(reason: String, tick: Int, detail: String = "") {
        LogHelper.logDebug("$TAG frame skip tick=$tick reason=$reason" + if (detail.isEmpty()) "" else " $detail")
    }
}
