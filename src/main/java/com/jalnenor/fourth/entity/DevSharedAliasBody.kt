package com.jalnenor.fourth.entity

/**
 * Body of renaming one share of a device.
 */
data class DevSharedAliasBody(
    val deviceId: Int,
    val shareAlias: String,
    val shareId: Int,
)
