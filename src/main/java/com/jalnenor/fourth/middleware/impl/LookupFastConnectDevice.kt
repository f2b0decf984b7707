package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.entity.DeviceListItemEntity

/**
 * Looks up the stored device for the clicked SSID during fast connect.
 */
internal suspend fun DeviceManagerMiddlewareImpl.lookupFastConnectDevice(
    context: Context,
    clickSSID: String
): DeviceListItemEntity? = findDeviceBySsidFor(context, clickSSID)
