package com.jalnenor.fourth.entity

import com.jalnenor.repository.entity.EventEntity

/**
 * One page of device events.
 */
data class EventResponseEntity(
    val timestamp: Long,
    val total: Int,
    val current: Int,
    val totalPage: Int,
    val pageRecords: List<EventEntity>,
)
