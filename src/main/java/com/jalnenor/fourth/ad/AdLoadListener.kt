package com.jalnenor.fourth.ad

/**
 * Told once per load: the loaded ad, or that none could be had.
 */
interface AdLoadListener {
    fun onAdLoaded(data: BaseBannerData)
    fun onAdFailed()
}
