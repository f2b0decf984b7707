package com.jalnenor.fourth.entity

/**
 * A banner ad at one position, with its pages.
 */
data class BannerEntity(
    val imageList: List<BannerPage>?
)
