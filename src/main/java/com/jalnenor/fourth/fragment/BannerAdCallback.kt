package com.jalnenor.fourth.fragment

import com.jalnenor.fourth.ad.AdLoadListener
import com.jalnenor.fourth.ad.BaseBannerData
import unnamed.DebugLog3

/**
 * Shows the server banners once the ad load ends: a loaded ad is added after them, a failed load
 * shows them alone.
 */
internal class BannerAdCallback(
    private val fragment: DeviceFragment,
    private val bannerData: List<BaseBannerData>
) : AdLoadListener {

    override fun onAdLoaded(data: BaseBannerData) {
        DebugLog3.log("onAdLoaded---setAdBanner")
        fragment.showBanners(bannerData + data)
    }

    override fun onAdFailed() {
        DebugLog3.log("onAdFailed---setAdBanner")
        fragment.showBanners(bannerData)
    }
}
