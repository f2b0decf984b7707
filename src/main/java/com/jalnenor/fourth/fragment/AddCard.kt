/*
 * Registers a device described by a MonetEntity as a locally added device-list entry. The entity
 * is built on the caller's context. Then, on the IO dispatcher, the code checks whether the serial
 * is already stored under the current account keys. A known device is not inserted again, while a
 * new one triggers onNewDeviceAdded before the insert.
 */
package com.jalnenor.fourth.fragment

import com.jalnenor.fourth.R
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.getDeviceProtocol
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.PreferenceStore

internal suspend fun DeviceFragment.addCard2(monet: MonetEntity, isFourDev: Boolean) {
    LogHelper.logDebug("getWifiDevInfoRes = $monet")
    // Four-type devices are stored with networking type 1 and all others with 2.
    val networkingType = if (isFourDev) 1 else 2
    val userDao = DatabaseSingleton.getDatabase(requireContext()).deviceListItemDao()
    val mDeviceListItemEntity = DeviceListItemEntity(
        0, monet.vendorId, "",
        if (monet.deviceSn == "0") {
            monet.wifiSSID
        } else {
            monet.deviceSn
        },
        0, "", "", "",
        0, "", "",
        if (isFourDev) {
            0
        } else {
            1
        },
        "", monet.imei, monet.iccid, carLifeKey,false,monet.exist,
        monet.wifiSSID, monet.wifiPWD, networkingType,
        "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}", monet.wifiPrefix, 0,
        mIsLocalAddDevice = true
    )
    mDeviceListItemEntity.protocol = getDeviceProtocol(monet.protocol)
    LogHelper.logDebug("add card mDeviceListItemEntity.protocol:" + mDeviceListItemEntity.protocol)
    LogHelper.logDebug("mDeviceNetworkingType:$networkingType")
    withContext(Dispatchers.IO) {
        // The lookup matches either the full account key or the bare domain index, so entries
        // saved under either form count as present.
        val queryResult = userDao.hasDeviceByDeviceSn(
            monet.deviceSn, listOf(
                "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}"
                , PreferenceStore.getInt("domainIndex", 1000).toString()
            ))
        // For an existing device nothing is inserted: four-type devices only get a success toast,
        // and others go to the live-screen check and get scan status 1.
        if (queryResult) {
            if (isFourDev) {
                ToastUtils.showShort(R.string.wifi_connect_successful)
            } else {
                checkGoToLiveActivity(mDeviceListItemEntity.protocol, monet.deviceSn)
                scanManager.updateStatus(monet.deviceSn, 1)
            }
            return@withContext
        }
        // Runs before the insert and is given the SSID rather than the serial.
        onNewDeviceAdded(monet.wifiSSID)
        userDao.insertDevices(mDeviceListItemEntity)
    }
}
