package com.jalnenor.fourth.entity

/**
 * Body that switches a fence on (1) or off (0).
 */
data class FenceSwitchBody(
    val id: Int,
    val opened: Int,
)
