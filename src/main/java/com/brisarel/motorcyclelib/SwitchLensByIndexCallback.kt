/*
 * Handles the reply to a request that switches to a given lens index. It logs the reply with the
 * elapsed time since startTime and the controller's current camera fields. On a reply containing
 * "success", it shows a saved toast and sends message 1002 with target in arg1 at once, not
 * delayed. Controller fields are not changed here, and an error is only logged.
 */
package com.brisarel.motorcyclelib

import android.os.Message
import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4
import unnamed.ToastUtils2

class SwitchLensByIndexCallback internal constructor(
    private val requestId: Int,
    private val target: Int,
    private val startTime: Long,
    private val cameraController: CameraController,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        val success = result.toString().contains("success")
        Logger4.v(
            "YIZHI_DIAG switchLensByIndex response requestId=" + requestId +
                ",target=" + target +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",success=" + success +
                ",response=" + result +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
        if (success) {
            ToastUtils2.show(cn.com.privemex.R.string.success_saved)
            // Message.obtain() takes a pooled Message, and arg1 carries the lens index so the
            // handler receives target without a separate field.
            val msg = Message.obtain()
            msg.what = 1002
            msg.arg1 = target
            cameraController.handler.sendMessage(msg)
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.v(
            "YIZHI_DIAG switchLensByIndex error requestId=" + requestId +
                ",target=" + target +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",code=" + errorNo +
                ",message=" + strMsg +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
    }
}
