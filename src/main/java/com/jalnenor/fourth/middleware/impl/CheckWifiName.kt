/*
 * Decides whether the phone's current Wi-Fi matches a stored device. It returns true when the SSID
 * starts with the device's wifiPrefix or when the device is marked as existing.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.dao.DatabaseSingleton
import unnamed.LogHelper
import unnamed.NetworkUtils2
import unnamed.PreferenceStore

suspend fun checkWifiName(
    context: Context,
    sn: String
): Boolean {
    val dao = DatabaseSingleton.getDatabase(context).deviceListItemDao()
    // Looks the device up under two keys built from preferences. For example, domainIndex 3 and
    // f_acc "ab" give "3ab" and "3". domainIndex falls back to 1000.
    val deviceEntity = dao.getDeviceByDeviceSn(sn,
        listOf(
            "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}",
            PreferenceStore.getInt("domainIndex", 1000).toString())
    )
    val entityWifiPrefix = deviceEntity.wifiPrefix
    val entityExist = deviceEntity.exist
    val wifiSsid = NetworkUtils2.getWifiSsid(context)
    LogHelper.logDebug("xxx wifiName = $wifiSsid")

    // A missing prefix returns false before the exist flag is checked, so exist == 1 does not help
    // in that case.
    if (entityWifiPrefix == null) {
        LogHelper.logDebug("wifiPrefix == null")
        return false
    }


    var isWifiNameMatchEntity = false

    // Requires a non-null SSID, because the !! throws otherwise.
    if (wifiSsid!!.startsWith(entityWifiPrefix)) {
        LogHelper.logDebug("${"wifi 名匹配"}")
        isWifiNameMatchEntity = true
    } else isWifiNameMatchEntity = false

    // A device marked as existing counts as matching whatever the SSID is
    isWifiNameMatchEntity =  isWifiNameMatchEntity || (entityExist == 1)
    return isWifiNameMatchEntity
}
