package com.jalnenor.fourth.entity

/**
 * Bind state of a serial: bindState 0 not bound, 1 bound, 2 no such device; deviceModel is its model.
 */
data class BindStateResponseEntity(
    val bindState: Int,
    val deviceModel: String?,
)
