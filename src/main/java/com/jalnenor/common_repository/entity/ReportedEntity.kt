package com.jalnenor.common_repository.entity

/**
 * Client facts reported when a banner link is opened.
 */
data class ReportedEntity(
    val version: String?,
    val ipAddress: String?,
    val osVersion: String?,
    val model: String?,
    val deviceType: String?,
    val networkType: Int?,
    val regionCode: String?,
    val language: String?,
    val accountId: String?
)
