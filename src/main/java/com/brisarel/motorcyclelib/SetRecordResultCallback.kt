/*
 * Maps a record request reply onto a ResultCallback. It calls onSuccess only when the reply
 * contains "success"; otherwise it calls onError with the reply text, or with strMsg on error, or
 * with "error" when strMsg is null.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetRecordResultCallback internal constructor(
    private val callback: CameraController.ResultCallback,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.d("setRec:OnSuccess-》" + result)
        if (result.toString().contains("success")) {
            callback.onSuccess()
        } else {
            callback.onError(result.toString())
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        callback.onError(strMsg ?: "error")
    }
}
