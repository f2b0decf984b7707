package com.jalnenor.fourth.entity

/**
 * Online state of a device: 1 online.
 */
data class OnlineStateEntity(
    val deviceSn: String?,
    val status: Int, // 0 offline, 1 online, 3 sleep (both home pages read status)
)
