package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.haisi.HiGetSettingBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

internal class SettingCurrentValuesSubscriber constructor(
    private val handler: LDHSProtocolHandler,
    private val setPageResponse: String?,
    private val back: IProtocolCallBack
) : ResponseSubscriber<HiGetSettingBean?>() {
    /**
     * Second step: store the current values if present, then fetch SD info. A null body still
     * proceeds. setPageResponse is carried along unchanged for the final log.
     */
    override fun onNextResponse(result: HiGetSettingBean?) {
        if (result != null) {
            GlobalApplication.hiCurrentValues = result.getCurrentValues()
        }
        handler.getSDCardInfo(
            SettingSdInfoCallback(
                handler,
                setPageResponse,
                back
            )
        )
    }

    /**
     * Any capability error ends the chain here, so SD info is not requested.
     */
    override fun onErrorResponse(e: Throwable) {
        val errorMessage = e.message
        DashcamSettingOpLogger.logFailure(
            "setting_enter",
            "hisnet/getcamparam",
            "key=setting err=" + (errorMessage ?: "network error")
        )
        back.onFail(e)
    }
}
