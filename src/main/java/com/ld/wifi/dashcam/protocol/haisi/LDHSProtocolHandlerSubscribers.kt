package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.haisi.HiGetSettingBean
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import io.reactivex.ObservableEmitter
import java.util.TreeMap
import unnamed.AppConfig
import unnamed.FormatUtils
import unnamed.ResponseSubscriber
import unnamed.ScriptVarUtils
import unnamed.getStringById

// Subscribers and init-chain steps of LDHSProtocolHandler that have no extracted counterpart.
// HaiSi (hisnet) replies are script var declarations (var name="value";), parsed with
// ScriptVarUtils.

private fun parseHiVars(raw: String?): Map<String, String> {
    val map = TreeMap<String, String>()
    if (raw != null) {
        ScriptVarUtils.parseVarDeclarations(raw, map)
    }
    return map
}

/** getcamparam list: stores the current values, then gives mic state (AUDIO 1009) and speed unit (SPEED_UNITS 1020). */
class AllSettingDataSubscriber(private val callback: (DashCamParamBean?) -> Unit) :
    ResponseSubscriber<HiGetSettingBean>() {
    override fun onNextResponse(result: HiGetSettingBean?) {
        val values = result?.currentValues
        if (values == null) {
            callback.invoke(null)
            return
        }
        GlobalApplication.hiCurrentValues = values
        val bean = DashCamParamBean()
        values.forEach {
            when (it.cmd) {
                1009 -> bean.isMicOn = it.id == "1"
                1020 -> bean.mSpeedUnit = it.id ?: ""
            }
        }
        callback.invoke(bean)
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.invoke(null)
    }
}

/** NORM_REC BLACK_VIEW: the preview camera can be switched unless the value is "OFF". */
class CanSwitchSubscriber(private val callback: (Boolean) -> Unit) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        callback.invoke(parseHiVars(result)["value"] != "OFF")
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.invoke(false)
    }
}

/** getworkstate: brecing and emrrecord ("true"/"false"). */
class RecordStatusSubscriber(private val callback: (DashCamParamBean?) -> Unit) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        val vars = parseHiVars(result)
        val bean = DashCamParamBean()
        bean.isRecording = vars["brecing"] == "true"
        bean.emergencyStatus = vars["emrrecord"] == "true"
        AppConfig.recording = bean.isRecording
        callback.invoke(bean)
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.invoke(null)
    }
}

/** getswitchstatus: previewcamid "0" is the front camera ("f"), any other id the rear ("r"). */
class SwitchStatusSubscriber(private val callback: (DashCamParamBean) -> Unit) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        val bean = DashCamParamBean()
        val camId = parseHiVars(result)["previewcamid"]
        if (camId != null) {
            bean.mPipResId = if (camId == "0") "f" else "r"
        }
        callback.invoke(bean)
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.invoke(DashCamParamBean())
    }
}

/** getsdstatus: the sdstatus value ("0" no card, "1" usable, "2" to "4" card problem); "" on error. */
class TfCardSubscriber(private val callback: (String) -> Unit) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        callback.invoke(parseHiVars(result)["sdstatus"] ?: "")
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.invoke("")
    }
}

/** Refreshes the current values the setting list is built from. */
class DeviceSettingInfoSubscriber(private val back: IProtocolCallBack) : ResponseSubscriber<HiGetSettingBean>() {
    override fun onNextResponse(result: HiGetSettingBean?) {
        if (result?.currentValues != null) {
            GlobalApplication.hiCurrentValues = result.currentValues
        }
        back.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(e: Throwable?) {
        back.onFail(e ?: Throwable("fail"))
    }
}

/** getsdstatus: free and total space (bytes) as a DashCamSDBean; fails without a usable card. */
class SdCardInfoSubscriber(private val callBack: IProtocolCallBack) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        val vars = parseHiVars(result)
        val free = vars["sdfreespace"]?.toLongOrNull()
        if ((vars["sdstatus"] ?: "1") != "1" || free == null) {
            callBack.onFail(Throwable("no sd card"))
            return
        }
        val total = vars["sdtotalspace"]?.toLongOrNull()
        val bean = DashCamSDBean(
            remainSize = FormatUtils.formatSize(free),
            remainUnit = FormatUtils.getSizeUnit(free)
        )
        if (total != null && total > 0) {
            bean.hasTotal = true
            bean.totalSize = FormatUtils.formatSize(total)
            bean.totalUnit = FormatUtils.getSizeUnit(total)
            bean.usedSize = FormatUtils.formatSize(total - free)
            bean.usedUnit = FormatUtils.getSizeUnit(total - free)
            bean.percent = SettingSdCardDisplayUtil.calculateRemainingPercent(free, total)
        }
        callBack.onSuccess(ProtocolResult.success(bean))
    }

    override fun onErrorResponse(e: Throwable?) {
        callBack.onFail(e ?: Throwable("fail"))
    }
}

/** getswitchstatus: the previewed camera id is the checked PiP position. */
class SwitchPipCheckedPositionSubscriber(private val callBack: IProtocolCallBack) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        val position = parseHiVars(result)["previewcamid"]?.toIntOrNull() ?: 0
        callBack.onSuccess(ProtocolResult.success(position))
    }

    override fun onErrorResponse(e: Throwable?) {
        callBack.onFail(e ?: Throwable("fail"))
    }
}

/** NORM_REC BLACK_VIEW: front and rear entries (position = camera id); front only when switching is off. */
class SwitchPipListSubscriber(private val callback: IProtocolCallBack) : ResponseSubscriber<String>() {
    override fun onNextResponse(result: String?) {
        val names = arrayListOf(getStringById(R.string.pip_1T1F))
        if (parseHiVars(result)["value"] != "OFF") {
            names.add(getStringById(R.string.pip_2T2F))
        }
        callback.onSuccess(ProtocolResult.success(names))
    }

    override fun onErrorResponse(e: Throwable?) {
        callback.onFail(e ?: Throwable("fail"))
    }
}

/** getcamparam list: the Wi-Fi password entry. */
class WifiInfoSubscriber(private val callBack: IProtocolCallBack) : ResponseSubscriber<HiGetSettingBean>() {
    override fun onNextResponse(result: HiGetSettingBean?) {
        val password = result?.currentValues?.firstOrNull { !it.password.isNullOrEmpty() }?.password
        if (password == null) {
            callBack.onFail(Throwable("no wifi info"))
        } else {
            callBack.onSuccess(ProtocolResult.success(password))
        }
    }

    override fun onErrorResponse(e: Throwable?) {
        callBack.onFail(e ?: Throwable("fail"))
    }
}

/** Init step 1: the previewed camera; the handler turns it into the PiP resource id. */
class InitSwitchStatusCallback(
    private val previewBean: DashCamParamBean,
    private val handler: LDHSProtocolHandler,
    private val emitter: ObservableEmitter<Any>
) : (DashCamParamBean) -> Unit {
    override fun invoke(result: DashCamParamBean) {
        val pip = handler.getPipResInfo(emptyMap(), if (result.mPipResId == "f") 0 else 1)
        previewBean.mPipResId = pip.mPipResId
        previewBean.isPipResVisible = pip.isPipResVisible
        emitter.onNext(previewBean)
        emitter.onComplete()
    }
}

/** Init step 2: the camera switch has no data to keep; the shared bean is passed on. */
class InitSwitchCallback(
    private val previewBean: DashCamParamBean,
    private val emitter: ObservableEmitter<Any>
) : (DashCamParamBean?) -> Unit {
    override fun invoke(result: DashCamParamBean?) {
        emitter.onNext(previewBean)
        emitter.onComplete()
    }
}

/** Init step 3: SD-card state ("1" = usable). */
class InitTfCardCallback(
    private val emitter: ObservableEmitter<Any>,
    private val previewBean: DashCamParamBean
) : (String) -> Unit {
    override fun invoke(status: String) {
        AppConfig.sdStatus = status
        AppConfig.sdCardReady = status == "1"
        emitter.onNext(previewBean)
        emitter.onComplete()
    }
}

/** Each init step's item needs nothing more: the shared bean is reported once the chain completes. */
object InitDashParamNext : (Any) -> Unit {
    override fun invoke(item: Any) {
    }
}

/** An init step failed: logged, then reported to the caller. */
class InitDashParamError(
    private val callBack: IProtocolCallBack,
    private val handler: LDHSProtocolHandler
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_init",
            "hisnet/init_chain",
            "key=preview err=${t.message ?: "network error"} tag=${handler.TAG}"
        )
        callBack.onFail(t)
    }
}
