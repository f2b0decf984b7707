/*
 * Handles the RTSP-only Nova probe. Success marks Nova connected, stops NovaMessageService, stores
 * the live link, requests the version and schedules Wi-Fi init and time sync. A null reply leaves
 * the RTSP URL null. Failure is logged under nova/getRtsp.
 */
package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import android.util.Log
import com.ld.wifi.dashcam.data.bean.nova.CamRtspBean
import com.ld.wifi.dashcam.service.NovaMessageService
import com.ld.wifi.dashcam.util.DashcamConnectOpLogger
import unnamed.AppConfig
import unnamed.ResponseSubscriber

class NovaRtspFallbackCallback(private val activity: LDConnectDialogActivity) :
    ResponseSubscriber<CamRtspBean>() {
    override fun onNextResponse(camRtspVideoCmdBean: CamRtspBean?) {
        Log.e("AsherNova:", "getNovaClient_Success")
        AppConfig.novaConnected = true
        activity.stopService(Intent(activity, NovaMessageService::class.java))
        AppConfig.rtspUrl = camRtspVideoCmdBean?.movieLiveViewLink
        activity.getVersion()
        // initWifi and syncTime run 500 ms after getVersion is issued, on the activity's handler.
        activity.mHandler.postDelayed({
            activity.initWifi()
            activity.syncTime()
        }, 500)
    }

    override fun onErrorResponse(e: Throwable) {
        Log.e("AsherNova:", "getNovaClient_error:" + e.message)
        // isNova is set before checkWiFi, so the flag is already updated when that check runs.
        activity.isNova = true
        DashcamConnectOpLogger.logFailure(
            "connect_probe",
            "nova/getRtsp",
            "err=" + (e.message ?: "network error")
        )
        activity.checkWiFi()
    }
}
