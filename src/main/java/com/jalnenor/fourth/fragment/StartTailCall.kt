/*
 * Starts a tail call for a device-list item, first resolving an unknown protocol (-1) from the
 * MonetEntity's device type when one is given.
 */
package com.jalnenor.fourth.fragment

import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.getDeviceProtocol
import unnamed.LogHelper

internal suspend fun DeviceFragment.startTailCall(
    item: DeviceListItemEntity,
    monet: MonetEntity?
) {
    LogHelper.logDebug("start tailCall1")
    // The resolved protocol is written back into the item, so later reads see it.
    if (item.protocol == -1 && monet != null) {
        item.protocol = getDeviceProtocol(monet.deviceType)
        LogHelper.logDebug("protocol = -1 check Protocol = ${item.protocol}")
    }
    // Requires a non-null wifiSSID, and a null value throws here.
    sendTailCall(item.protocol, item.wifiSSID!!)
}
