package com.jalnenor.fourth.entity

/**
 * A click on one banner page: its ad id and page id.
 */
data class BannerClickEntity(
    val adId: Int,
    val id: Int
)
