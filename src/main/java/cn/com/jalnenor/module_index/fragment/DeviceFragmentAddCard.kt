/*
 * Builds a DeviceListItemEntity from a Monet record's serial, IMEI, ICCID and Wi-Fi fields, then
 * inserts it through the device list DAO unless the serial is already stored for the current
 * account.
 */
package cn.com.jalnenor.module_index.fragment

import com.jalnenor.repository.dao.DatabaseSingleton
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.Monet
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun DeviceFragment.addCardCoroutine(it: Monet) {
    LogHelper.d("getWifiDevInfoRes = " + it)
    // The `!!` throws if the fragment is not attached to an activity.
    val db = DatabaseSingleton.getDatabase(activity!!)
    val deviceListDao = db.deviceListDao()
    val mDeviceNetworkingType = 2
    // The owner key is domainIndex (default 1000) followed by f_acc: index 3 and "abc" give
    // "3abc", matching the first key in the duplicate check.
    val device = DeviceListItemEntity(
        0,
        it.vendorId,
        "",
        it.deviceSn,
        0,
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        it.imei,
        it.iccid,
        "",
        false,
        it.exist,
        it.wifiSSID,
        it.wifiPWD,
        mDeviceNetworkingType,
        SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()+SpUtil.decodeString("f_acc"),
        it.wifiPrefix,
        0
    )
    LogHelper.d("mDeviceNetworkingType:" + mDeviceNetworkingType.toString())
    // The duplicate check and the insert run on Dispatchers.Default, and a row under the bare
    // domainIndex key also blocks the insert.
    withContext(Dispatchers.Default) {
        // Insert only if this device is not yet stored for the current account
        if (!deviceListDao.hasDeviceByDeviceSn(it.deviceSn,
                listOf(
                    SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()+SpUtil.decodeString("f_acc"),
                    SpUtil.decodeIntWithDefault("domainIndex", 1000).toString()
                ))
        ) {
            deviceListDao.insertAll(device)
        }
    }
}
