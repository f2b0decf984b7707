/*
 * Connects to the device through JieliConnectionCoordinator. Once the device is ready, it fills
 * the shared AppConfig connection fields from the current Wi-Fi SSID and the device firmware info.
 * It then opens the live preview activity with the stream URL and finishes the calling activity.
 * It also reports whether the current SSID belongs to a known model.
 */
package com.ld.wifi.dashcam.protocol.jieli

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import unnamed.AppConfig

/**
 * Jieli 品牌分支的连接与预览入口。
 */
object JieliActivityBridge {

    /**
     * The SSID is returned without its surrounding quotes. It is empty when the Wi-Fi service or
     * connection info is missing or any call throws, and that empty value goes straight into the
     * model lookups.
     */
    private fun currentSsid(context: Context): String {
        return runCatching {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return ""
            @Suppress("DEPRECATION")
            val raw = wm.connectionInfo?.ssid ?: ""
            raw.trim('"')
        }.getOrDefault("")
    }

    fun connectAndOpenPreview(
        activity: Activity,
        ip: String,
        onReady: () -> Unit = {},
        onFailed: (Int) -> Unit = {}
    ) {
        // AppConfig is filled before startActivity so the preview activity reads the new values;
        // the caller's onReady runs last, after finish. onFailed is passed through unchanged.
        JieliConnectionCoordinator.connect(
            context = activity,
            ip = ip,
            onReady = {
                AppConfig.connectType = 4
                AppConfig.currentProtocol = TypeRecognitionUtil.Protocols.JIE_LI
                val ssid = currentSsid(activity)
                AppConfig.deviceModel = JieliModelUtil.resolveDeviceModel(ssid)
                AppConfig.deviceName = AppConfig.deviceModel
                AppConfig.firmwareVersion = JieliRuntime.deviceSettingInfo.fwVersion?.takeIf { it.isNotBlank() }
                    ?: AppConfig.deviceModel
                AppConfig.rtspUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd"

                activity.startActivity(
                    Intent(activity, LDDashCamLiveActivity::class.java).apply {
                        putExtra("arg_key_file_browse_url", AppConfig.rtspUrl)
                        putExtra("is_enterrecorder", true)
                    }
                )
                activity.finish()
                onReady()
            },
            onFailed = onFailed
        )
    }

    fun isKnownJieliWifi(context: Context): Boolean {
        return JieliModelUtil.isKnownJieliSsid(currentSsid(context))
    }

    @Deprecated("Use isKnownJieliWifi")
    fun isM200Wifi(context: Context): Boolean = isKnownJieliWifi(context)
}
