package com.jalnenor.repository.entity

/**
 * Body of the nickname change.
 */
data class UpdateNicknameEntity(
    val nickname: String,
)
