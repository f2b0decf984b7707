package com.jalnenor.fourth.entity

/**
 * One account a device is shared with; shareAlias is the name given to that share, null when none.
 */
data class DevSharedEntity(
    val shareId: Int,
    val deviceId: Int,
    val account: String?,
    var shareAlias: String?,
)
