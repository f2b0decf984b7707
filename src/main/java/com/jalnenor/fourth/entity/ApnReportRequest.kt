package com.jalnenor.fourth.entity

/**
 * APN name reported by a 4G device once it is set up.
 */
data class ApnReportRequest(
    val apnName: String,
)
