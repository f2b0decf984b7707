package com.jalnenor.fourth.entity

/**
 * One page of a banner ad: image and link.
 */
data class BannerPage(
    val adId: Int,
    val id: Int,
    val imageUrl: String,
    val linkTitle: String,
    val linkUrl: String
)
