/*
 * One step of the setting-entry chain. It stores the device's main topic list globally, then asks
 * the repository for the current values through SettingCurrentValuesSubscriber, which goes on to
 * fetch SD info. setPageResponse passes unchanged down the chain so the final log can use it.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.haisi.HiSettingListBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

internal class SettingMainTopicsSubscriber constructor(
    private val handler: LDHSProtocolHandler,
    private val setPageResponse: String?,
    private val back: IProtocolCallBack
) : ResponseSubscriber<HiSettingListBean?>() {
    override fun onNextResponse(result: HiSettingListBean?) {
        // A null body skips storing the topics but the chain still continues, so any earlier
        // hiMainTopics value is kept.
        if (result != null) {
            GlobalApplication.hiMainTopics = result.getMainTopic()
        }
        handler.repository.getCameravalues(
            SettingCurrentValuesSubscriber(
                handler,
                setPageResponse,
                back
            )
        )
    }

    override fun onErrorResponse(e: Throwable?) {
        val errorMessage = e?.message ?: "network error"
        DashcamSettingOpLogger.logFailure(
            "setting_enter",
            "hisnet/getcameracapability",
            "key=setting err=$errorMessage"
        )
        // A failure here ends the chain: the current-values and SD-info steps never run.
        back.onFail(e!!)
    }
}
