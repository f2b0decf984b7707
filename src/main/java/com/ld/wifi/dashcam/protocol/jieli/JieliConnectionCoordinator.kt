/*
 * Drives the device connection. It resets the media session flags, disconnects the shared client,
 * starts the message service with the IP, and requests device access when the listener reports
 * state 0. Separately, on fixed timers it runs two media file requests in sequence. It then skips
 * or sends stop-record and reports ready or failure; both outcomes unregister the state listener
 * first.
 */
package com.ld.wifi.dashcam.protocol.jieli

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import com.ld.wifi.dashcam.service.JieliMessageService
import unnamed.AppLogger

/**
 * Jieli 接入入口：统一连接、访问设备与媒体探测。
 */
object JieliConnectionCoordinator {
    private const val SEND_SUCCESS = 1
    private const val MEDIA_PROBE_DELAY_MS = 3000L
    private const val SECOND_MEDIA_PROBE_DELAY_MS = 700L

    private fun appVersionCode(context: Context): String =
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        }.getOrDefault("")

    /**
     * The comparison ignores case; an empty fwVersion never matches, so the stop-record request is
     * sent.
     */
    private fun shouldSkipStopRecordBeforeLive(): Boolean {
        val fw = JieliRuntime.deviceSettingInfo.fwVersion.orEmpty()
        val hit = fw.equals("M200L", true) || fw.equals("DJA2311-S1C", true)
        AppLogger.logDebug("JL skipStopRecord check hit=$hit fw=$fw")
        return hit
    }

    private fun tryEnterLive(
        client: DeviceClient,
        onReady: () -> Unit,
        onFailed: (Int) -> Unit
    ) {
        if (shouldSkipStopRecordBeforeLive()) {
            AppLogger.logDebug("JL connect skip stop-record (M200L/T630), enter live keep record state")
            onReady()
            return
        }
        // Only a code equal to SEND_SUCCESS counts as ready; any other code goes to onFailed.
        client.tryToRecordVideo(false) { code ->
            if (code == SEND_SUCCESS) {
                onReady()
            } else {
                AppLogger.logError("JL connect probe miss: stop-record code=$code")
                onFailed(code!!)
            }
        }
    }

    /**
     * 启动消息服务连接设备，成功后访问设备；延时探测后/前路媒体，再停止录像并进入预览。
     */
    fun connect(
        context: Context,
        ip: String,
        onReady: () -> Unit,
        onFailed: (Int) -> Unit = {}
    ) {
        val appCtx = context.applicationContext
        val client = JieliClientManager.get(appCtx)
        JieliRuntime.resetMediaSessionFlags()

        // Any failure to disconnect is ignored so the new connection attempt still proceeds.
        runCatching { client.disconnect() }

        val onState = OnConnectStateListener { state ->
            if (state == 0) {
                // The access result is only logged; it does not decide whether connect reports
                // ready or failure.
                client.tryToAccessDevice(appVersionCode(appCtx)) { code ->
                    AppLogger.logDebug("JL connect tryToAccessDevice code=$code")
                }
            }
        }

        // Both outcome paths remove the listener before reporting, so later state changes no
        // longer request access.
        fun readyOnly() {
            client.unregisterConnectStateListener(onState)
            onReady()
        }

        val doFail: (Int) -> Unit = { code ->
            client.unregisterConnectStateListener(onState)
            onFailed(code)
        }

        val msg = Intent(appCtx, JieliMessageService::class.java).apply {
            putExtra("service_command", 1)
            putExtra("connect_ip", ip)
        }
        // From Android O onward, the platform requires a service started from the background to be
        // started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appCtx.startForegroundService(msg)
        } else {
            appCtx.startService(msg)
        }

        client.registerConnectStateListener(onState)

        val main = Handler(Looper.getMainLooper())
        // The first probe runs 3000 ms after the call and the second 700 ms after the first one's
        // callback. Live entry therefore begins no sooner than about 3.7 s, whatever the
        // connection state is.
        main.postDelayed({
            client.tryToRequestMediaFiles(2) { backCode ->
                AppLogger.logDebug("JL connect rear media probe code=$backCode")
                main.postDelayed({
                    client.tryToRequestMediaFiles(1) { frontCode ->
                        AppLogger.logDebug("JL connect front media probe code=$frontCode")
                        tryEnterLive(client, ::readyOnly, doFail)
                    }
                }, SECOND_MEDIA_PROBE_DELAY_MS)
            }
        }, MEDIA_PROBE_DELAY_MS)
    }
}
