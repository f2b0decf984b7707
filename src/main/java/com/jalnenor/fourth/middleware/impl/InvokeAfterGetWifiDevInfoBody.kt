/*
 * Saves a device from a WiFi device-info response for the current account unless it is already
 * stored, then reports back on the main thread. The account key comes from preferences and is
 * checked against the device DAO. A new DeviceListItemEntity is inserted only when no match is
 * found. WifiModifyActivity opens only when the context allows it and the device type is a known
 * protocol. Both the duplicate path and the insert path end by calling onResult with
 * DeviceResult.deviceList on Dispatchers.Main.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.AppLogger
import unnamed.DeviceResult
import com.jalnenor.fourth.EventTracker
import unnamed.LnduWifiAddHostBridge
import com.jalnenor.fourth.activity.WifiModifyActivity
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.getCarLifeKey
import com.jalnenor.fourth.isKnownProtocol
import com.jalnenor.fourth.protocolCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the "get WiFi device info" response. If the device is not yet stored for the current
 * account, it is saved locally, [WifiModifyActivity] is opened when allowed, tracking events are
 * emitted, and the result is delivered via [onResult].
 */
internal suspend fun DeviceManagerMiddlewareImpl.invokeAfterGetWifiDevInfoBody(
    monet: MonetEntity,
    defaultNetworkingType: Int,
    context: Context,
    onResult: (DeviceResult) -> Unit,
) {
    AppLogger.logDebug("getWifiDevInfoRes = $monet")

    // A non-blank vendorId forces networking type 1, whatever default the caller passed in.
    var networkingType = defaultNetworkingType
    if (monet.vendorId.isNotBlank()) {
        networkingType = 1
    }

    val deviceListItemDao = DatabaseSingleton.getDatabase(context).deviceListItemDao()
    // The account key is the domain index (1000 when unset) followed by the "f_acc" string, so
    // index 1000 with "abc+x" gives "1000abc+x".
    val domainIndex = preferences.getInt(
        "domainIndex",
        1000,
    ).toString()
    val accountSuffix = preferences.getString("f_acc")
    val accText = domainIndex + accountSuffix
    // A serial of "0" falls back to the SSID, and that same key is used for both the duplicate
    // check and the insert.
    val deviceSn = if (monet.deviceSn == "0") monet.wifiSSID else monet.deviceSn

    // The account may be stored with or without the part after "+".
    if (deviceListItemDao.hasDeviceByDeviceSn(deviceSn, listOf(accText, accText.split("+")[0]))) {
        // The callback is switched to the main dispatcher here, the same as on the insert path.
        withContext(Dispatchers.Main) {
            onResult(DeviceResult.deviceList)
        }
        return
    }

    val deviceEntity = DeviceListItemEntity(
        id = 0,
        vendorId = monet.vendorId,
        vendorName = "",
        deviceSn = deviceSn,
        isRead = 0,
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        imei = monet.imei,
        iccid = monet.iccid,
        carLifeKey = getCarLifeKey(),
        false,
        isExist = monet.exist,
        wifiSSID = monet.wifiSSID,
        wifiPRD = monet.wifiPWD,
        deviceNetworkingType = networkingType,
        acc = accText,
        wifiPrefix = monet.wifiPrefix,
        0,
        isWifiDevice = true,
    )
    // The protocol is set after construction and is derived from the device type.
    deviceEntity.protocol = protocolCode(monet.deviceType)
    AppLogger.logDebug("new add card deviceEntity.protocol:${deviceEntity.protocol}")

    AppLogger.logDebug("mDeviceNetworkingType:$networkingType")
    // The row is written on the caller's dispatcher before switching to Main for the UI work.
    deviceListItemDao.insertDevices(deviceEntity)
    withContext(Dispatchers.Main) {
        if (isWifiModifyAllowedFor(context) &&
            isKnownProtocol(monet.deviceType)
        ) {
            EventTracker.track("add_wifi_modify_open", "invokeAfterGetWifiDevInfo",
                "type=${monet.deviceType}", deviceEntity.wifiSSID)
            // The add-host page is finished only when the modify page is about to open.
            LnduWifiAddHostBridge.finishWifiAddHostPage()
            context.startActivity(Intent(context, WifiModifyActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putString("wifiSSID", deviceEntity.wifiSSID)
                        putString("PROTOCOL_TYPE", monet.deviceType)
                    },
                )
            })
        }
        // These tracking events fire whether or not the modify page was opened.
        EventTracker.track("add_wifi_db_ok", "invokeAfterGetWifiDevInfo",
            "sn=$deviceSn netType=$networkingType", deviceEntity.wifiSSID)
        EventTracker.track("add_wifi_ok", "invokeAfterGetWifiDevInfo",
            "protocol=${deviceEntity.protocol}", deviceEntity.wifiSSID)
        onResult(DeviceResult.deviceList)
    }
}
