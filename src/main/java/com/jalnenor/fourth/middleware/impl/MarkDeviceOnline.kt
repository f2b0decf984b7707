package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity

/**
 * Sets the stored status of [device] to 1. Any failure, including a missing serial number,
 * is returned as a failed [Result].
 */
internal suspend fun DeviceManagerMiddlewareImpl.markDeviceOnline(
    context: Context,
    device: DeviceListItemEntity,
): Result<Unit> = runCatching {
    // The assertion throws inside runCatching, so a null serial writes nothing and returns a
    // failure.
    val deviceSn = device.deviceSn!!
    DatabaseSingleton.getDatabase(context).deviceListItemDao().updateStatus(deviceSn, 1)
}
