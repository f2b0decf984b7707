package com.jalnenor.fourth.entity

/**
 * Body of the bind-device request: the device serial and the car name (plate) it is bound under.
 */
data class BindDevRequestResponseEntity(
    val sn: String,
    val carNumber: String,
)
