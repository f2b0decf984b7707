/*
 * Handles the reply to the NORM_REC work-mode request that CamChannelCallback issues. Success
 * clears isHi, re-enables HiMessageService error reports, records connect type 1 and the HAI_SI
 * protocol, and logs the model and RTSP URL. It then opens LDDashCamLiveActivity with that URL and
 * finishes this activity. Failure logs the error and shows a toast.
 */
package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import com.ld.wifi.dashcam.R
import cn.com.jalnenor.dashcam.service.HiMessageService
import com.ld.wifi.dashcam.util.DashcamConnectOpLogger
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppConfig
import unnamed.ResponseSubscriber
import unnamed.ToastUtils2

class RegisterCallback(private val activity: LDConnectDialogActivity) : ResponseSubscriber<String?>() {
    override fun onErrorResponse(e: Throwable?) {
        // A null throwable or message falls back to fixed text in the log.
        val message = e?.message ?: "setworkmode fail"
        DashcamConnectOpLogger.logFailure(
            "connect_fail",
            "hisnet/setworkmode",
            "err=$message"
        )
        ToastUtils2.show(activity.resources.getString(R.string.dash_cam_registered))
    }

    override fun onNextResponse(s: String?) {
        activity.isHi = false
        HiMessageService.skipErrorReport = false
        AppConfig.connectType = 1
        AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.HAI_SI
        DashcamConnectOpLogger.logSuccess(
            "connect_ok",
            "hisnet/register",
            "model=${AppConfig.model} rtsp=${AppConfig.rtspUrl}"
        )
        val intent = Intent(
            activity.applicationContext,
            LDDashCamLiveActivity::class.java
        ).also {
            it.putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
        }
        // hasOpenedLive is set before startActivity and finish, so the activity's own teardown can
        // see that live view was opened.
        activity.hasOpenedLive = true
        activity.startActivity(intent)
        activity.finish()
    }
}
