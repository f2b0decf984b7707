package com.jalnenor.fourth.entity

/**
 * App update query: the installed version name and the account name (null when not logged in).
 */
data class CheckUpdateEntity(
    val version: String?,
    val accountName: String?
)
