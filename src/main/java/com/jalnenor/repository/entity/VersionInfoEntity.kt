package com.jalnenor.repository.entity

/**
 * The app version the server offers: its name, code and download address.
 */
data class VersionInfoEntity(
    val versionName: String?,
    val versionCode: Int,
    val downloadUrl: String?,
)
