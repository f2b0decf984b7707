package com.jalnenor.fourth.entity

/**
 * Body of ending one share of a device.
 */
data class UnbindSharedBody(
    val shareId: Int,
)
