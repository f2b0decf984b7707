/*
 * Contract for drawing a banner's ad into a container view and releasing it afterwards.
 */
package com.jalnenor.fourth.ad

import android.content.Context
import android.view.ViewGroup

interface IAdRenderer {
    fun renderAdView(container: ViewGroup,data: BaseBannerData,context: Context)
    fun releaseAdView(data: BaseBannerData)
}
