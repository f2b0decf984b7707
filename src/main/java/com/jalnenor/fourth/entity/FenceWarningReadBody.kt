package com.jalnenor.fourth.entity

/**
 * Body that marks one fence alarm read (1).
 */
data class FenceWarningReadBody(
    val id: Int,
    val read: Int,
)
