package com.jalnenor.fourth.ad

import android.app.Activity

/**
 * One banner item: a plain image link (NormalBannerData) or a loaded native ad
 * (DomesticAdBannerData).
 */
abstract class BaseBannerData {
    abstract val adId: Int
    abstract val id: Int
    abstract val imageUrl: String
    abstract val linkTitle: String
    abstract val linkUrl: String
    abstract val type: Int
    abstract val activity: Activity?
}
