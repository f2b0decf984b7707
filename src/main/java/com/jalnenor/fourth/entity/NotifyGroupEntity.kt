package com.jalnenor.fourth.entity

import com.jalnenor.repository.entity.EventEntity

/**
 * One group of the notification centre list: the header text (event time to the minute) and the
 * events under it, as EventDataConverter.groupEventsByTime builds them.
 */
data class NotifyGroupEntity(
    val header: String,
    val eventList: List<EventEntity>,
)
