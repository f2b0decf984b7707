package com.jalnenor.fourth.entity

/**
 * Push client info reported at start; the field names are the JSON keys.
 */
data class ReportPushInfoEntity(
    val client_id: String?,
    val app_version: String?,
    val manufacturer_type: String?,
    val os_version: String?,
    val package_name: String?
)
