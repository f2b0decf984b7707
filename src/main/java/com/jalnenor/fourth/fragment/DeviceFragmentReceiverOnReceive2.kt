/*
 * Writes the given password to saved devices whose SSID or serial contains the given SSID,
 * ignoring case.
 */
package com.jalnenor.fourth.fragment

import unnamed.PreferenceStore

suspend fun RECEIVER_ON_RECEIVE2(fragment: DeviceFragment, ssid: String, pass: String) {
    // Queries two user ids built from domainIndex (default 1000), one with a stored string
    // appended.
    val list = listOf(
        "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("")}",
        PreferenceStore.getInt("domainIndex", 1000).toString()
    )
    val wifis = fragment.getScanManager().getDevicesByUserIds(list)
    val matchedDevices = wifis.filter { d -> d.wifiSSID.contains(ssid, true) || d.deviceSn.contains(ssid, true) }
    // Store the new password on every saved device matching the SSID
    matchedDevices.forEach { d -> fragment.getScanManager().updateDevice(d.copy(wifiPWD = pass)) }
}
