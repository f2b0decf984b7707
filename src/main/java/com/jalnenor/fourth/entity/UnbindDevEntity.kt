package com.jalnenor.fourth.entity

/**
 * Unbind request for the device with this serial number.
 */
data class UnbindDevEntity(
    val sn: String
)
