/*
 * Reconciles the server's device list with the local one. Server-sourced local devices missing
 * from the response are deleted. Server devices inherit yId and firstUseTime from matching adapter
 * items and receive defaults. They are then stored, cached, shown on the main thread and saved.
 */
package com.jalnenor.fourth.fragment

import android.util.Log
import com.jalnenor.fourth.entity.DeviceListItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.PreferenceStore

/**
 * 同步从服务器获取的设备列表，与本地设备列表进行对比，处理新增/删除设备。
 *
 * 检测到车牌变化时设置 [pendingUpdateOnResume] 标记。
 */
internal suspend fun DeviceFragment.syncDeviceList(devicesFromServer: List<DeviceListItemEntity>?) {
    // A pull-to-refresh in progress is ended first, whatever the list holds.
    if (this.isRefreshing) {
        this.binding?.pullRefreshLayout?.setRefreshing(false)
        this.isRefreshing = false
    }

    val serverList: List<String?>? = devicesFromServer?.map { it.deviceSn }

    // Only server-sourced devices are compared: those not added locally, and either type 0 or type
    // 1 with a bind time. For example, a type 1 device without bindTime is never deleted here.
    val filteredDevices = this.dataList.filter {
        !it.mIsLocalAddDevice &&
                (it.deviceNetworkingType == 0 || (it.deviceNetworkingType == 1 && !it.bindTime.isNullOrBlank()))
    }
    val filteredList: List<String?> = filteredDevices.map { it.deviceSn }
    // devicesFromServer must be non-null; an empty list marks every filtered device as missing and
    // deletes it.
    val missingList = filteredList - serverList!!.toSet()

    for (sn in missingList) {
        AppLogger.logDebug("list stalker:" + sn)
        this.scanManager.deleteByDeviceSn(sn!!)
    }

    for (newD in devicesFromServer!!) {
        // Only devices already in the adapter carry over local fields; new ones are skipped.
        val origin = this.adapter.data.firstOrNull { it.deviceSn == newD.deviceSn } ?: continue
        // A change counts only when the new carName does not contain the old one; for example, old
        // "A1" and new "A12" is not a change.
        if (!newD.carName.orEmpty().contains(origin.carName.orEmpty())) {
            Log.i(this.logTag, "车牌有变化")
            this.pendingUpdateOnResume = true
        }
        AppLogger.logDebug("item.deviceSn = ${newD.deviceSn} item2.deviceSn = ${origin.deviceSn}")
        AppLogger.logDebug("yid stalk:" + newD.yId + "   " + origin.yId)
        newD.yId = origin.yId
        newD.firstUseTime = origin.firstUseTime
        AppLogger.logDebug("yid stalkx:" + newD.yId + "   " + origin.yId)
    }

    for (d in devicesFromServer) {
        // userId joins the stored domainIndex (default 1000) with f_acc; for example, 3 and "x"
        // give "3x".
        d.userId = "${PreferenceStore.getInt("domainIndex", 1000)}${PreferenceStore.getString("f_acc")}"
    }

    // Null image and manufacturer fields get defaults before each device is updated; every device
    // is then also inserted below.
    for (d in devicesFromServer) {
        if (d.simManufacturer == null) d.simManufacturer = "ecar"
        if (d.largeImage == null) d.largeImage = ""
        if (d.smallImage == null) d.smallImage = ""
        d.mIsLocalAddDevice = false
        this.scanManager.updateDevice(d)
    }

    this.scanManager.insertDevices(*devicesFromServer.toTypedArray())
    this.cachedDeviceList = devicesFromServer.toMutableList()
    // The UI refreshes only while the fragment is attached, switching to the main thread; saving
    // below runs either way.
    if (this.isAdded) {
        withContext(Dispatchers.Main) {
            this@syncDeviceList.refreshAdapterAndPending()
        }
    }
    this.saveDeviceListState(this.cachedDeviceList)
}
