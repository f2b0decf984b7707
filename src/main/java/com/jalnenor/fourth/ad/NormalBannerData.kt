/*
 * Holds the data for one banner ad whose type defaults to 0 and which carries no native ad.
 */
package com.jalnenor.fourth.ad

import android.app.Activity

data class NormalBannerData(

    override val adId: Int,
    override val id: Int,
    override val imageUrl: String,
    override val linkTitle: String,
    override val linkUrl: String,
    override val type: Int = 0,
    override val activity: Activity? = null,
) : BaseBannerData()
