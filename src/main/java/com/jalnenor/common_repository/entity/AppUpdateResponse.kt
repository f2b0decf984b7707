package com.jalnenor.common_repository.entity

/**
 * Answer to the app update query: the newest version name.
 */
data class AppUpdateResponse(
    val latestVersion: String?
)
