/*
 * Immutable user profile held as strings; only headImage may be null, and dates and time zone stay
 * unparsed text.
 */
package com.jalnenor.repository.entity

data class UserInfoEntity(
    val account: String,
    val birthday: String,
    val headImage: String?,
    val lastLogin: String,
    val nickname: String,
    val receiptDate: String,
    val registrationId: String,
    val serverTimeZone: String,
){
}
