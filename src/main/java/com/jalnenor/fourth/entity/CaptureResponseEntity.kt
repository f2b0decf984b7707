package com.jalnenor.fourth.entity

/**
 * Answer of the snapshot request: the event whose result is then polled.
 */
data class CaptureResponseEntity(
    val eventId: Int,
)
