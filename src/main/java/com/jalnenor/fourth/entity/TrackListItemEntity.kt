package com.jalnenor.fourth.entity

/**
 * One page of the track list.
 */
data class TrackListItemEntity(
    val totalPage: Int,
    val pageRecords: List<TrackItemEntity>?,
)
