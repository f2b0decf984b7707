package com.jalnenor.fourth.entity

/**
 * Body of the bind-device request: the device serial and the car name (plate) it is bound under,
 * or, for a device shared by QR code, the serial with the share code (and addr) instead.
 */
data class BindDevRequestResponseEntity(
    val sn: String,
    val carNumber: String? = null,
    val addr: String? = null,
    val shareCode: String? = null,
)
