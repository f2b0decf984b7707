package com.jalnenor.repository.entity

/**
 * Answer of login and of password reset: the token later requests send as "Authorization".
 */
data class LoginResponseEntity(
    val token: String?,
)
