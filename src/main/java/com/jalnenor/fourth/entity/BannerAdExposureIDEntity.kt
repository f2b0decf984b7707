package com.jalnenor.fourth.entity

/**
 * The ad ids shown by the last banner fetch, reported as one exposure.
 */
data class BannerAdExposureIDEntity(
    var advertisementIds: List<Int>?
)
