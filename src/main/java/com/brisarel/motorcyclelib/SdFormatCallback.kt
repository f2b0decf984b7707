/*
 * Handles the reply to an SD format request. If the reply contains "success" and the model matches
 * the list, it calls getSdInfo(true) and checks the format status 500 ms later; for other models
 * it posts message 1162. A reply without "success" and any error both post 1172. path appears only
 * in the logged URL.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SdFormatCallback internal constructor(
    private val path: String,
    private val gbModel: String,
    private val model: String,
    private val cameraController: CameraController,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.v("sdFormat response url=http://192.168.169.1/$path, body=$result")
        Logger4.d("sdFormat:OnSuccess-》$result")
        if (result.toString().contains("success")) {
            // Matching is by substring. The first two markers are tested against gbModel and the
            // rest against model, so one match in either string selects the first path.
            val hotStartMode =
                (gbModel.contains("LNDU-GB-X9") || gbModel.contains("LNDU-GB-X10") ||
                        model.contains("LNDU-M2I") || model.contains("LNDU-M2J") ||
                        model.contains("LNDU-A901") || model.contains("M500S") ||
                        model.contains("M500") || model.contains("LNDU-HS880B-AIR") ||
                        model.contains("LNDU-M200S"))
            if (hotStartMode) {
                cameraController.getSdInfo(true)
                // The status check is posted 500 ms after getSdInfo is called and is not chained
                // to that call's result.
                cameraController.handler.postDelayed(Runnable {
                    cameraController.checkSdFormatStatus()
                }, 500)
            } else {
                cameraController.handler.sendEmptyMessageDelayed(
                    1162,
                    100L
                )
            }
        } else {
            cameraController.handler.sendEmptyMessageDelayed(
                1172,
                100L
            )
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.v("sdFormat error url=http://192.168.169.1/$path, code=$errorNo, message=$strMsg")
        Logger4.e("sdFormat-Error:${errorNo}-${strMsg}")
        cameraController.handler.sendEmptyMessageDelayed(
            1172,
            100L
        )
    }
}
