/*
 * Connects the native ad load to NewFindFragment's banner. Both callbacks end in showBanner: a
 * failed load shows the fetched list unchanged, and a loaded ad is added to that list first.
 */
package cn.com.jalnenor.community.ui.fragment

import android.util.Log

import cn.com.jalnenor.community.bean.BannerData

import com.yd.saas.api.mixNative.NativeAd
import com.yd.saas.api.mixNative.NativeLoadListener
import com.yd.saas.config.exception.YdError

import unnamed.DebugLog3

class AdBannerLoadListener(private val fragment: NewFindFragment, private val list: ArrayList<BannerData>) : NativeLoadListener {

    override fun onAdFailed(error: YdError?) {
        DebugLog3.log("onAdFailed---setAdBanner")
        Log.i("biejiAd", "setAdBanner onAdFailed:" + error?.code.toString())
        fragment.showBanner(list)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        DebugLog3.log("onNativeAdLoaded---setAdBanner")
        Log.i("biejiAd", "onNativeAdLoaded")
        val url = nativeAd.adMaterial.mainImageUrl

        DebugLog3.log("loadAdMain广告图片：$url")

        // If the ad has no main image URL, nothing is added. Otherwise the ad goes last with type
        // 1, and onBannerClick ignores that type.
        url?.apply {
            list.add(BannerData(this, this, 1, nativeAd, fragment.activity))
        }
        fragment.showBanner(list)
    }
}
