package com.jalnenor.fourth.entity

/**
 * One virtual fence of a device; opened 1 when it is switched on.
 */
data class FenceEntity(
    val id: Int,
    val fenceName: String?,
    val fenceType: Int,
    val formattedAddress: String?,
    val location: String,
    val radius: Int,
    var opened: Int,
)
