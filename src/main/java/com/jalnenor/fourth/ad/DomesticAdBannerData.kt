/*
 * Holds the data for one banner ad whose type defaults to 1 and which can also carry a native ad
 * object.
 */
package com.jalnenor.fourth.ad

import android.app.Activity

data class DomesticAdBannerData(

    override val adId: Int,
    override val id: Int,
    override val imageUrl: String,
    override val linkTitle: String,
    override val linkUrl: String,
    override val type: Int = 1,
    override val activity: Activity? = null,
    val nativeAd: Any? = null
) : BaseBannerData()
