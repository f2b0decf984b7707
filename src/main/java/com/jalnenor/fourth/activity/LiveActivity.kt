package com.jalnenor.fourth.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.AppLogger

/**
 * Entry to a Wi-Fi dash cam's live view from the device tab. The caller passes the camera's
 * protocol (LIVE_PROTOCOL_TYPE), its hotspot name (wifiSSID) and is_carlife_mode. The live view
 * itself belongs to the Wi-Fi dash cam part, whose connect screen probes the camera, connects and
 * then opens the live picture; it is looked up by name (as FourthUtil and WifiConnectErrorActivity
 * do), so this screen only hands over and closes.
 */
class LiveActivity : Activity() {

    private companion object {
        private const val LD_CONNECT_DIALOG_ACTIVITY =
            "com.ld.wifi.dashcam.activity.device.LDConnectDialogActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val protocol = intent.getIntExtra("LIVE_PROTOCOL_TYPE", 0)
        val wifiSSID = intent.getStringExtra("wifiSSID").orEmpty()
        val carLifeMode = intent.getBooleanExtra("is_carlife_mode", false)
        AppLogger.logDebug("LiveActivity protocol=$protocol wifiSSID=$wifiSSID carLife=$carLifeMode")
        try {
            val liveIntent = Intent(this, Class.forName(LD_CONNECT_DIALOG_ACTIVITY))
            liveIntent.putExtras(intent)
            startActivity(liveIntent)
        } catch (e: ClassNotFoundException) {
            AppLogger.logError("LiveActivity: live view not available: ${e.message}")
        }
        finish()
    }
}
