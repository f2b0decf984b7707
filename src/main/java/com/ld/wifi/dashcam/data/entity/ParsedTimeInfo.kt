package com.ld.wifi.dashcam.data.entity

/**
 * Date and time read from a dashcam file name: full date (yyyy-MM-dd), short date (MM-dd) and
 * time (HH:mm:ss).
 */
data class ParsedTimeInfo(
    val fullDate: String,
    val shortDate: String,
    val time: String
)
