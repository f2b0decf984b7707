/*
 * Opens the system Wi-Fi network picker and finishes this activity, so returning from the picker
 * does not come back here.
 */
package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import unnamed.ConfirmDialog

class OpenWifiSettingsListener(private val activity: LDConnectDialogActivity) : ConfirmDialog.OpenSettingsListener {
    override fun onOpenSettings() {
        activity.startActivity(Intent("android.net.wifi.PICK_WIFI_NETWORK"))
        activity.finish()
    }
}
