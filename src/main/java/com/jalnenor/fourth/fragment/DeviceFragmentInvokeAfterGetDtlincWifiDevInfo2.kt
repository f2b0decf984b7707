/*
 * Saves a DT-LINC Wi-Fi device to the local device list unless the DAO reports that serial already
 * stored for the given user ids, then updates the fragment on the main thread. Database work runs
 * in the caller's context, and only the fragment callbacks switch to Dispatchers.Main. Both paths
 * reload the list and dismiss the progress dialog, but only a fresh insert also passes the SSID to
 * onNewDeviceAdded.
 */
package com.jalnenor.fourth.fragment

import android.content.Context
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.getDeviceProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeDtlincWifiDevice(
    ctx: Context,
    deviceSn: String,
    userIds: List<String>,
    monet: MonetEntity,
    networkingType: Int,
    userId: String,
    fragment: DeviceFragment
) {
    val dao = DatabaseSingleton.getDatabase(ctx).deviceListItemDao()
    if (dao.hasDeviceByDeviceSn(deviceSn, userIds)) {
        withContext(Dispatchers.Main) {
            onDtlincDeviceAlreadyStored(fragment)
        }
        return
    }
    // Fields the MonetEntity does not supply get zero, empty or false values, and the entry is
    // flagged as added locally.
    val entity = DeviceListItemEntity(
        0, monet.vendorId, "", deviceSn, 0, "", "", "", 0, "", "", 0, "",
        monet.imei,
        monet.iccid,
        carLifeKey,
        false,
        monet.exist,
        monet.wifiSSID,
        monet.wifiPWD,
        networkingType,
        userId,
        monet.wifiPrefix,
        0,
        mIsLocalAddDevice = true
    )
    // Protocol is set after construction, derived from the device type.
    entity.protocol = getDeviceProtocol(monet.deviceType)
    dao.insertDevices(entity)
    withContext(Dispatchers.Main) {
        onDtlincDeviceStored(fragment, monet, ctx)
    }
}

/**
 * The DT-LINC device was stored already: the list is reloaded and the loading closes.
 */
private suspend fun onDtlincDeviceAlreadyStored(fragment: DeviceFragment) {
    fragment.onInitDeviceList()
    fragment.progressDialog?.dismiss()
}

/**
 * The DT-LINC device was just stored: its SSID is remembered, the list is reloaded and the
 * loading closes.
 */
private suspend fun onDtlincDeviceStored(fragment: DeviceFragment, monet: MonetEntity, ctx: Context) {
    fragment.onNewDeviceAdded(monet.wifiSSID)
    fragment.onInitDeviceList()
    fragment.progressDialog?.dismiss()
}
