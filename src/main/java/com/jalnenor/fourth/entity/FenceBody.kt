package com.jalnenor.fourth.entity

/**
 * Body that creates (id 0) or updates a virtual fence; radius is in metres, location is "longitude,latitude".
 */
data class FenceBody(
    val deviceSn: String,
    val fenceName: String,
    val fenceType: Int,
    val fenceAddress: String,
    val id: Int = 0,
    val location: String,
    val plateNo: String,
    val radius: Int,
    val terminalPhone: String,
)
