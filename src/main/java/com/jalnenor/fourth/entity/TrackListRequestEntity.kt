package com.jalnenor.fourth.entity

/**
 * The parameters of one track-list page request: device, page (from 1), SIM iccid and the
 * optional filter range (empty = no filter); the last field is sent empty by the list.
 */
data class TrackListRequestEntity(
    val deviceSn: String,
    val pageNumber: Int,
    val iccid: String,
    val startTime: String,
    val endTime: String,
    val trackId: String,
)
