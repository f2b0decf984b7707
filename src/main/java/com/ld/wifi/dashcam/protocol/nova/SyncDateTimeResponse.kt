/*
 * Reports a date and time sync request to an optional IProtocolCallBack and tags each log entry
 * with the source text given at construction. With a null callback the result is only logged.
 * Otherwise any delivered response becomes a success, and an error goes to onFail.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class SyncDateTimeResponse(
    private val source: String,
    private val callBack: IProtocolCallBack?
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "sync_time",
            "nova/getDel",
            "key=sync_time $source date+time status=${camListCmdBean?.status}"
        )
        callBack?.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logFailure(
            "sync_time",
            "nova/getDel",
            "key=sync_time $source time err=${throwable?.message ?: "network error"}"
        )
        callBack?.onFail(throwable!!)
    }
}
