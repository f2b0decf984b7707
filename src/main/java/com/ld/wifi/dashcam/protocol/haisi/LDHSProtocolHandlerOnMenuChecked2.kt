package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import kotlin.jvm.internal.Ref
import unnamed.ResponseSubscriber

/**
 * Same flow as the camera-parameter handler, but for the common-parameter endpoint. The references
 * are read at response time, not captured at construction.
 */
class LDHSProtocolHandlerOnMenuChecked2(
    private val itemBean: SettingItemBean,
    private val menuType: Ref.ObjectRef<String>,
    private val value: Ref.ObjectRef<String>,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamSettingOpLogger.logItemFailure(
            logTag = "setting_switch",
            item = itemBean,
            endpoint = "hisnet/setcommparam",
            detail = "type=${menuType.element} value=${value.element} err=${throwable?.message ?: "network error"}"
        )
        // The null error is logged above before this assertion throws.
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(t: String?) {
        // A null body throws. Any body without the case-sensitive text "Success" goes to the
        // rejection branch.
        if (t!!.contains("Success")) {
            DashcamSettingOpLogger.logItemSuccess(
                logTag = "setting_switch",
                item = itemBean,
                endpoint = "hisnet/setcommparam",
                detail = "type=${menuType.element} value=${value.element} resp=${DashcamSettingOpLogger.describeResult(t)}"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamSettingOpLogger.logItemFailure(
                logTag = "setting_switch",
                item = itemBean,
                endpoint = "hisnet/setcommparam",
                detail = "type=${menuType.element} value=${value.element} err=device reject"
            )
            callBack.onFail(Throwable("fail"))
        }
    }
}
