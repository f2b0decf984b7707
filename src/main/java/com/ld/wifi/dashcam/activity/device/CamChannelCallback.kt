/*
 * Handles the camera channel reply by appending the camchnl value to the live RTSP base URL, then
 * requests NORM_REC work mode with RegisterCallback. A missing camchnl stops the chain; errors
 * show a toast.
 */
package com.ld.wifi.dashcam.activity.device

import com.ld.wifi.dashcam.R
import unnamed.AppConfig
import unnamed.DashcamModelUtil
import unnamed.ResponseSubscriber
import unnamed.ToastUtils2

class CamChannelCallback(private val activity: LDConnectDialogActivity) : ResponseSubscriber<String?>() {
    override fun onErrorResponse(e: Throwable) {
        ToastUtils2.show(activity.resources.getString(R.string.dash_cam_registered) + " : " + e)
    }

    override fun onNextResponse(response: String?) {
        DashcamModelUtil.parseParamValue(response, "camchnl") ?: return
        AppConfig.rtspUrl = AppConfig.NetworkUrls.LIVESTREAM_RTSP_URL + DashcamModelUtil.parseParamValue(response, "camchnl")
        activity.repository.setWorkMode("NORM_REC", RegisterCallback(activity))
    }
}
