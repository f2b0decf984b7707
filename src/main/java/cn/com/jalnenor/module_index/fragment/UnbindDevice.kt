/*
 * Deletes the device's local rows by deviceSn under two user IDs: domainIndex (default 1000)
 * followed by f_acc, and domainIndex alone.
 */
package cn.com.jalnenor.module_index.fragment

import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.SpUtil

/**
 * 解绑
 */
private suspend fun DeviceFragment.unbindDevice(device: DeviceListItemEntity) {
    deviceDao.deleteByDeviceSnUserId(
        device.deviceSn!!, listOf(
            "${SpUtil.decodeIntWithDefault("domainIndex", 1000)}${
                SpUtil.decodeString(
                    "f_acc"
                )
            }", "${SpUtil.decodeIntWithDefault("domainIndex", 1000)}"
        )
    )
}
