package com.jalnenor.repository.entity

/**
 * Password reset: the account, its new password and the verification code sent to it.
 */
data class GetPasswordRequestEntity(
    val account: String,
    val password: String,
    val code: String,
)
