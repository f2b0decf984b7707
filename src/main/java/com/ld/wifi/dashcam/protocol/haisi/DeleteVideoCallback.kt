/*
 * Turns the device's raw text reply to a delete request into a ProtocolResult. It logs success or
 * failure under the file name, which is the part of mLocal after the last '/'. Both outcomes are
 * delivered through onSuccess, so callers must check the result code.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.ResponseSubscriber

/**
 * `deleteVideo` 使用的 ResponseSubscriber：响应为 Success/ok 时视为成功。
 */
class DeleteVideoCallback(
    private val mLocal: String,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {

    override fun onErrorResponse(throwable: Throwable) {
        val fileName = mLocal.substringAfterLast('/')
        DashcamGalleryOpLogger.logFailure(
            "gallery_delete_api",
            "deleteVideo",
            "file=$fileName err=${throwable.message ?: "network error"}",
            "hisnet/deletefile"
        )
        // A network error is reported as a failed result, not through onFail.
        callBack.onSuccess(ProtocolResult.fail())
    }

    override fun onNextResponse(response: String) {
        // Only "Success" or "ok", ignoring case, count as deleted. Any other text is logged in its
        // described form and treated as a failure.
        if (response.equals("Success", ignoreCase = true) || response.equals("ok", ignoreCase = true)) {
            DashcamGalleryOpLogger.logSuccess(
                "gallery_delete_api",
                "deleteVideo",
                "file=${mLocal.substringAfterLast('/')}",
                "hisnet/deletefile"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamGalleryOpLogger.logFailure(
                "gallery_delete_api",
                "deleteVideo",
                "file=${mLocal.substringAfterLast('/')} resp=${DashcamGalleryOpLogger.describeResult(response)}",
                "hisnet/deletefile"
            )
            callBack.onSuccess(ProtocolResult.fail())
        }
    }
}
