/*
 * Immutable value grouping an account, password, registration ID and token, all non-null strings.
 */
package com.jalnenor.repository.entity

data class LoginRequestEntity(
    val account: String,
    val password: String,
    val registrationId: String,
    val fcmToken: String,
)
