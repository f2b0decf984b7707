/*
 * Reconciles local device data with the given list: deletes local devices absent from it, keeps
 * adapter yId values, stamps userId, updates and inserts every item, then replaces dataList. A car
 * name change triggers carNameChangeAction on the main thread.
 */
package cn.com.jalnenor.module_index.fragment

import android.util.Log
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceFragment.syncDeviceList(items: MutableList<DeviceListItemEntity>?) {
    val itemsDeviceSnList =
        items?.map {
            it.deviceSn
        }
    val mine = dataList.filter {
        // Counts only type 0 devices, or type 1 devices already bound (non-blank bindTime).
        it.deviceNetworkingType == 0 || (it.deviceNetworkingType == 1 && it.bindTime!!.isNotBlank())
    }.map {
        it.deviceSn
    }
    // 本地有而服务端已不存在的设备，从数据库中删除
    val flag = mine.subtract(itemsDeviceSnList!!)
    for (stalker in flag) {
        LogHelper.d("list stalker:$stalker")
        deviceDao.deleteByDeviceSn(stalker!!)
    }

    // Copies yId from the adapter row with the same deviceSn, so the later update and insert keep
    // it; a differing carName sets mIsCarNameChange.
    for (item in items!!) {
        for (item2 in adapter.list) {
            if (item.deviceSn == item2.deviceSn) {
                if (!item.carName.equals(item2.carName)) {
                    Log.i(TAG, "车牌有变化")
                    mIsCarNameChange = true
                }
                LogHelper.d("item.deviceSn = ${item.deviceSn} item2.deviceSn = ${item2.deviceSn}")
                LogHelper.d("yid stalk:${item.yId}   ${item2.yId}")
                item.yId = item2.yId
                LogHelper.d("yid stalkx:${item.yId}   ${item2.yId}")
                break
            }
        }


    }

    // userId joins domainIndex (default 1000) and f_acc, so 1000 and "abc" give "1000abc".
    items!!.forEach {
        it.userId =
            "${SpUtil.decodeIntWithDefault("domainIndex", 1000)}${
                SpUtil.decodeString(
                    "f_acc"
                )
            }"
    }
    items.forEach {
        deviceDao.update(it)
    }

    deviceDao.insertAll(*items!!.toTypedArray())
    dataList = items!!.toMutableList()

    if (mIsCarNameChange) {
        withContext(Dispatchers.Main) {
            carNameChangeAction()
        }
    }
}
