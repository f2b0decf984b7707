package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.activity.WifiConnectErrorActivity

fun openWifiConnectError(fragment: DeviceFragment, clickSSID: String) {
    val activity: Context? = fragment.activity
    // When the fragment has no activity, nothing starts.
    activity?.let {
        val bund = Bundle()
        bund.putString("wifiSSID", clickSSID)
        bund.putBoolean("isFirstConnect", false)
        val intent = Intent(it, WifiConnectErrorActivity::class.java)
        intent.putExtras(bund)
        // Starting from a non-activity context needs the new-task flag.
        if (it is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        it.startActivity(intent)
    }
}
