package com.jalnenor.common_repository.entity

/**
 * Where a phone number is registered (ApiService2.phoneAddress): province, city and carrier.
 */
data class PhoneInfo(
    val province: String?,
    val city: String?,
    val carrier: String?,
)
