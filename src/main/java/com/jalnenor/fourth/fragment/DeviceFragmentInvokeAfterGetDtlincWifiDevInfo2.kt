package com.jalnenor.fourth.fragment

import android.content.Context
import com.jalnenor.fourth.carLifeKey
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.protocolCode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun INVOKE_AFTER_GET_DTLINC_WIFI_DEV_INFO2(
    ctx: Context,
    deviceSn: String,
    userIds: List<String>,
    monet: MonetEntity,
    networkingType: Ref.IntRef,
    userId: String,
    fragment: DeviceFragment
) {
    val dao = DatabaseSingleton.getDatabase(ctx).deviceListDao()
    if (dao.hasDeviceByDeviceSn(deviceSn, userIds)) {
        withContext(Dispatchers.Main) {
            INVOKE_AFTER_GET_DTLINC_WIFI_DEV_INFO_UPDATE(fragment)
        }
        return
    }
    val entity = DeviceListItemEntity(
        0, monet.vendorId, "", deviceSn, 0, "", "", "", 0, "", "", 0, "",
        monet.imei,
        monet.iccid,
        carLifeKey,
        false,
        monet.exist,
        monet.wifiSSID,
        monet.wifiPWD,
        networkingType.element,
        userId,
        monet.wifiPrefix,
        0,
        is4gDevice = true
    )
    entity.protocol = monet.deviceType.protocolCode()
    dao.insertDevices(entity)
    withContext(Dispatchers.Main) {
        INVOKE_AFTER_GET_DTLINC_WIFI_DEV_INFO_ADD(fragment, monet, ctx)
    }
}
