/*
 * Reports the result of a snapshot trigger sent through hisnet/trigger, logging under
 * preview_snapshot. Only a reply containing Success is reported as success; other replies fail
 * with a Throwable whose message is fail. followed by the reply text.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

class TakeSnapshotSubscriber(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String?>() {
    /**
     * Network errors pass the original throwable to the callback after their message is logged.
     */
    override fun onErrorResponse(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_snapshot",
            "hisnet/trigger",
            "key=preview err=${throwable.message ?: "network error"}"
        )
        callBack.onFail(throwable)
    }

    override fun onNextResponse(response: String?) {
        // A null reply also fails, producing the message fail.null through string interpolation.
        if (response?.contains("Success") == true) {
            DashcamPreviewOpLogger.logSuccess(
                "preview_snapshot",
                "hisnet/trigger",
                "key=preview resp=${DashcamPreviewOpLogger.describeResult(response)}"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamPreviewOpLogger.logFailure(
                "preview_snapshot",
                "hisnet/trigger",
                "key=preview err=device reject resp=${DashcamPreviewOpLogger.describeResult(response)}"
            )
            callBack.onFail(Throwable("fail.$response"))
        }
    }
}
