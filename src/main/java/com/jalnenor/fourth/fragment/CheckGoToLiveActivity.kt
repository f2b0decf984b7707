/*
 * Sends the tail call only for the device the user last tapped, and only when going live is
 * allowed.
 */
package com.jalnenor.fourth.fragment

import unnamed.PreferenceStore

private suspend fun DeviceFragment.checkGoToLiveActivity(wifiSSID: String, protocol: Int) {
    val clickWifiName = PreferenceStore.getString("CLICK_DEVICE_SSID") ?: ""
    // Clearing before the checks means the tapped name is consumed even when a check fails.
    PreferenceStore.putValue("CLICK_DEVICE_SSID", "")
    if (!wifiSSID.contains(clickWifiName)) return
    if (!canGoToLive()) return
    sendTailCall(protocol, wifiSSID)
}
