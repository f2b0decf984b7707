/*
 * Last step of the setting-entry chain. It turns the SD-card result into a text summary, saves it
 * under HI_SD_INFO, logs the earlier page response and reports success. A failed SD query is
 * logged and passed to the caller as a failure.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

internal class SettingSdInfoCallback constructor(
    private val handler: LDHSProtocolHandler,
    private val setPageResponse: String?,
    private val back: IProtocolCallBack
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        var sdInfo = ""
        if (result.data != null) {
            val sdCardBean: DashCamSDBean = result.data as DashCamSDBean
            // For example, with remainSize "12", remainUnit "GB", totalSize "32" and totalUnit
            // "GB", the result is "12GB/32GB" when hasTotal is true, and only "12GB" otherwise. A
            // null hasTotal is treated as false.
            sdInfo = if (sdCardBean.hasTotal == true) {
                sdCardBean.remainSize + sdCardBean.remainUnit + "/" + sdCardBean.totalSize + sdCardBean.totalUnit
            } else {
                sdCardBean.remainSize + sdCardBean.remainUnit
            }
        }
        // The summary is saved even when data is null, so an empty string overwrites any earlier
        // summary.
        handler.preferencesUtil!!.putString("HI_SD_INFO", sdInfo)
        DashcamSettingOpLogger.logSuccess(
            "setting_enter",
            "hisnet/setcommparam",
            "key=setting page=1 resp=" + DashcamSettingOpLogger.describeResult(setPageResponse)
        )
        back.onSuccess(ProtocolResult.success())
    }

    override fun onFail(e: Throwable) {
        val errorMessage = e.message
        DashcamSettingOpLogger.logFailure(
            "setting_enter",
            "hisnet/getsdinfo",
            "key=setting err=" + (errorMessage ?: "sd info fail")
        )
        back.onFail(
            e
        )
    }
}
