/*
 * Wraps a third-party splash SDK as a splash adapter and also exposes the ad's creative as JSON.
 * handle initialises the SDK, then creates a SplashAdLoader and calls loadAdOnly. When the ad is
 * ready, a click listener is attached and onSpreadLoadedEvent receives a callback that shows the
 * ad in whatever container the framework later supplies. getMaterialJson reads the ad's nested
 * native slot by reflection, maps its fields onto a MediaReturnMaterialBean and serialises it with
 * Yson.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.brasavik.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.brasavik.sdk.core.ad.splash.ISplashAd;
import cn.brasavik.sdk.core.ad.splash.SplashAdListener;
import cn.brasavik.sdk.core.ad.splash.SplashAdLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdMaterialJson;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {SplashAdLoader.class}, value = 27)
@SPI(AdapterAPI.class)
public class HYSpreadAdapter extends AdViewSpreadAdapter implements AdMaterial, AdMaterialJson {

    // Assigned in onAdReady even when the SDK passes null, so both material methods then see no
    // ad.
    private ISplashAd mSplashAd;

    @Nullable
    @Override
    public String getMaterialJson() {
        if (mSplashAd != null) {
            // Follows the field chain nativeAd, then adSlot, inside the splash ad; if the result
            // is not a NativeAdSlot the method falls through and returns "".
            Object nativeSlotObject = ReflectUtils.getFieldRecursionValue(mSplashAd, "nativeAd", "adSlot");
            if (nativeSlotObject instanceof NativeAdSlot) {
                NativeAdSlot nativeAdSlot = (NativeAdSlot) nativeSlotObject;
                MediaReturnMaterialBean mediaReturnMaterialBean = new MediaReturnMaterialBean();
                // Only the first image URL is kept; a null or empty array leaves the image unset.
                if (nativeAdSlot.getImageUrls() != null && nativeAdSlot.getImageUrls().length > 0) {
                    mediaReturnMaterialBean.setImageUrl(nativeAdSlot.getImageUrls()[0]);
                }
                mediaReturnMaterialBean.setVideoUrl(nativeAdSlot.getVideoUrl());
                mediaReturnMaterialBean.setDuration(nativeAdSlot.getVideo_duration());
                mediaReturnMaterialBean.setWidth(nativeAdSlot.getWidth());
                mediaReturnMaterialBean.setHeight(nativeAdSlot.getHeight());
                mediaReturnMaterialBean.setIcon(nativeAdSlot.getIconUrl());
                mediaReturnMaterialBean.setTitle(nativeAdSlot.getTitle());
                mediaReturnMaterialBean.setDesc(nativeAdSlot.getDesc());


                mediaReturnMaterialBean.setDeeplinkUrl(nativeAdSlot.getDeep_link());
                // Only the first entry of dUrl is used, and only when the array is present and
                // non-empty; otherwise neither download nor landing URL is set.
                if (!(nativeAdSlot.getdUrl() == null || nativeAdSlot.getdUrl().length <= 0)) {

                    // A non-empty app size marks the ad as a download, so the URL goes to
                    // downloadUrl; an empty or null size sends it to landingPageUrl instead.
                    if (!TextUtils.isEmpty(nativeAdSlot.getApp_size())) {
                        mediaReturnMaterialBean.setDownloadUrl(nativeAdSlot.getdUrl()[0]);
                    } else {
                        mediaReturnMaterialBean.setLandingPageUrl(nativeAdSlot.getdUrl()[0]);
                    }
                }
                Yson yson = new Yson();
                return yson.toJson(mediaReturnMaterialBean);
            }
        }
        // Returned both when no ad is held and when the native slot cannot be resolved.
        return "";
    }


    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d("YdSDK-HY-Spread", "handle");
        // Loading starts only when init reports Boolean.TRUE. A null or FALSE result is reported
        // as an error.
        HYAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(20412, "HY:init failed"));
                return;
            }
            // The second argument is null and the last is 5000; loadAdOnly is used, and the ad is
            // displayed later through the callback given to onSpreadLoadedEvent.
            new SplashAdLoader(activity, null, getAdSource().tagid, new SplashAdListener() {
                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HY-Spread", "onAdShowEnd");
                    onClosedEvent();
                }

                @Override
                public void onAdError() {
                    LogcatUtil.d("YdSDK-HY-Spread", "onAdError");
                    disposeError(new YdError(20412, "HY:onAdError"));
                }

                @Override
                public void onAdExposure() {
                    LogcatUtil.d("YdSDK-HY-Spread", "onAdShowStart");
                    onShowEvent();
                }

                @Override
                public void onAdLoaded(ISplashAd ad) {
                }

                @Override
                public void onAdPlatformError(AdPlatformError error) {

                }

                @Override
                public void onAdPresent(ISplashAd ad) {

                }

                @Override
                public void onAdReady(ISplashAd ad) {
                    mSplashAd = ad;
                    LogcatUtil.d("YdSDK-HY-Spread", "onADLoaded");
                    if (getAdSource().isC2SBidAd && ad != null) {
                        try {
                            int eCpm = Integer.parseInt(ad.getData().getEcpm());
                            // The splash adapter records the bid through setECPM instead of
                            // writing the price field; a non-numeric eCPM is printed and ignored.
                            setECPM(eCpm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ad != null) {
                        ad.setInteractionListener(() -> {
                            LogcatUtil.d("YdSDK-HY-Spread", "onAdClicked");
                            onClickedEvent();
                        });
                        // The first argument is null; the lambda defers ad.showAd until the
                        // framework calls it with its own container.
                        onSpreadLoadedEvent(null, container -> ad.showAd(container));

                    }
                }

                @Override
                public void onAdRenderFail(String message, int code) {
                    LogcatUtil.d("YdSDK-HY-Spread", "onAdRenderFail: " + new YdError(code, message));
                    // Render failures are reported with the SDK's code and message alongside
                    // 20412.
                    onAdFailed(new YdError(20412, code, message));
                }

                @Override
                public void onAdSkip(ISplashAd ad) {
                    LogcatUtil.d("YdSDK-HY-Spread", "onSkippedAd");
                }

                @Override
                public void onAdTick(long remaining) {


                }

                @Override
                public void onAdTimeOver(ISplashAd ad) {

                }


            }, 5000).loadAdOnly();
        });
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Uses the same nativeAd then adSlot path that getMaterialJson follows by reflection.
        return HYAdManagerHolder.parseAdMaterialData(mSplashAd, "nativeAd", "adSlot");
    }
}
