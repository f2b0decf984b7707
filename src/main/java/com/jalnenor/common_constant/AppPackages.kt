package com.jalnenor.common_constant

/**
 * SIM manufacturer codes the 4G pages compare DeviceListItemEntity.simManufacturer with.
 * productCode is the platform's own card ("ecar", the column's default value); modelCode is the
 * partner card whose recharge page is the h5 URL the server sends.
 */
object AppPackages {
    object ProductCodes {
        const val productCode = "ecar"
        const val modelCode = "model"
    }
}
