/*
 * Handles the combined settings and RTSP probe for Nova devices. On success it marks Nova
 * connected, stops NovaMessageService, stores the live view link as the RTSP URL and requests the
 * version. On failure it sets isNova, logs a connect_probe failure and calls checkWiFi.
 */
package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import android.util.Log
import com.ld.wifi.dashcam.data.bean.nova.CamRtspBean
import com.ld.wifi.dashcam.service.NovaMessageService
import com.ld.wifi.dashcam.util.DashcamConnectOpLogger
import unnamed.AppConfig
import unnamed.ResponseSubscriber

class NovaRtspCallback(private val activity: LDConnectDialogActivity) :
    ResponseSubscriber<CamRtspBean>() {
    override fun onNextResponse(camRtspVideoCmdBean: CamRtspBean?) {
        Log.e("AsherNova:", "getNovaClient_Success")
        AppConfig.novaConnected = true
        activity.stopService(Intent(activity, NovaMessageService::class.java))
        AppConfig.rtspUrl = camRtspVideoCmdBean!!.movieLiveViewLink
        activity.getVersion()
        // This runs on the activity's handler, so initWifi and syncTime start 500 ms after
        // getVersion is issued, not after its reply arrives.
        activity.mHandler.postDelayed({
            activity.initWifi()
            activity.syncTime()
        }, 500)
    }

    override fun onErrorResponse(e: Throwable) {
        Log.e("AsherNova:", "getNovaClient_error:" + e.message)
        activity.isNova = true
        DashcamConnectOpLogger.logFailure(
            "connect_probe",
            "nova/getSetting+getRtsp",
            "err=" + (e.message ?: "network error")
        )
        activity.checkWiFi()
    }
}
