package com.ld.wifi.dashcam.data.entity;

import kotlin.Metadata;
import androidx.annotation.NonNull;

@Metadata(d1 = "\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\"\u0011\u0010\0\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"emptyDeviceListItemEntity", "Lcom/ld/wifi/dashcam/data/entity/DeviceListItemEntity;", "getEmptyDeviceListItemEntity", "()Lcom/ld/wifi/dashcam/data/entity/DeviceListItemEntity;", "module-wifi-dashcam_domesticRelease"}, k = 2, mv = {1, 9, 0}, xi = 48)
public final class DeviceListItemEntityKt {

    @NonNull
    private static final DeviceListItemEntity emptyDeviceListItemEntity = new DeviceListItemEntity(0, "", "", "", 0, "", "", "", 0, "", "", 0, "", "", "", "", false, 0, "", "", 0, "", "", 0, 0, 0, "ecar", 0, 0, 0, 0, null, null, 0, 0, 0, -134217728, 15, null);

    @NonNull
    public static final DeviceListItemEntity getEmptyDeviceListItemEntity() {
        return emptyDeviceListItemEntity;
    }
}
