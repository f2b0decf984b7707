package com.jalnenor.fourth.entity;

import kotlin.Metadata;
import androidx.annotation.NonNull;

@Metadata(
   mv = {1, 9, 0},
   k = 2,
   d1 = "\u0000\n\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\"\u0011\u0010\u0000\u001a\u00020\u0001\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004",
   d2 = {"emptyDeviceListItemEntity", "Lcom/jalnenor/fourth/entity/DeviceListItemEntity;", "getEmptyDeviceListItemEntity", "()Lcom/jalnenor/fourth/entity/DeviceListItemEntity;", "module-fourth_domesticRelease"},
   xi = 48
)
public final class DeviceListItemEntityKt {
   @NonNull
   private static final DeviceListItemEntity emptyDeviceListItemEntity = new DeviceListItemEntity(0, "", "", "", 0, "", "", "", 0, "", "", 0, "", "", "", "", false, 0, "", "", 0, "", "", 0, 0, 0, "ecar", 0, 0, 0, 0, null, null, 0, 0, 0, 0, true);

   @NonNull
   public static final DeviceListItemEntity getEmptyDeviceListItemEntity() {
      return emptyDeviceListItemEntity;
   }
}
