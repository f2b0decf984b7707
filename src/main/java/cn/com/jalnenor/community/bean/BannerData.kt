package cn.com.jalnenor.community.bean

import android.app.Activity

import com.yd.saas.api.mixNative.NativeAd

/**
 * One banner page. imageRes is the page opened on click, imageUrl the picture shown. Type 0 is a
 * server item, type 1 the native ad item, which carries nativeAd and the activity it renders in.
 */
data class BannerData(
    val imageRes: String?,
    val imageUrl: String?,
    val type: Int,
    val nativeAd: NativeAd?,
    val activity: Activity?
)
