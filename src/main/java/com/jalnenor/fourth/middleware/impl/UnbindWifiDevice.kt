/*
 * Deletes a device's database rows for two user keys, then reports success on the main thread.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import kotlinx.coroutines.withContext
import unnamed.DeviceResult
import kotlinx.coroutines.Dispatchers

suspend fun unbindWifiDevice(
    context: Context,
    device: DeviceListItemEntity,
    impl: DeviceManagerMiddlewareImpl,
    onResult: (DeviceResult) -> Unit
) {
    val deviceDao = DatabaseSingleton.getDatabase(context).deviceListItemDao()
    val preferences = impl.preferences
    // The keys are the stored domain index (default 1000) joined with f_acc, plus the index alone;
    // for example, index 3 and account "ab" give "3ab" and "3".
    val domainIndex = impl.preferences.getInt("domainIndex", 1000).toString()
    val f_acc = preferences.getString("f_acc")
    // A null serial number throws here, before anything is deleted.
    val deviceSn = device.deviceSn!!

    deviceDao.deleteByDeviceSnUserId(
        deviceSn,
        listOf(domainIndex + f_acc, domainIndex)
    )

    // The callback runs on the main dispatcher, only after the deletion has finished.
    withContext(Dispatchers.Main) {
        notifyUnbindSuccess(onResult)
    }
}
