/*
 * Handles a failed Wi-Fi connection: consumes the stored clicked SSID and, if forwardG3 allows,
 * shows the error screen on the main thread.
 */
package com.jalnenor.fourth.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PreferenceStore
import android.text.TextUtils

suspend fun onConnectWifiFail(fragment: DeviceFragment) {
    val clickSSID = PreferenceStore.getString("CLICK_DEVICE_SSID") ?: ""
    when {
        TextUtils.isEmpty(clickSSID) -> Unit
        else -> {
            // Cleared even when nothing opens, so a later call finds it empty.
            PreferenceStore.putValue("CLICK_DEVICE_SSID", "")
            when {
                !fragment.forwardG3() -> Unit
                else -> withContext(Dispatchers.Main) {
                    openWifiConnectError(fragment, clickSSID)
                }
            }
        }
    }
}
