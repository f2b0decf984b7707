package com.jalnenor.fourth.entity

/**
 * Body of changing the car name (plate) of a device.
 */
data class PlateNumberEntity(
    val carNumber: String,
    val sn: String,
)
