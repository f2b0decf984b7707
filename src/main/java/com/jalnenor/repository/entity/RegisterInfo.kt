package com.jalnenor.repository.entity

/**
 * Registration: the account (phone or e-mail), its password and the verification code sent to it.
 */
data class RegisterInfo(
    val account: String,
    val password: String,
    val code: String,
)
