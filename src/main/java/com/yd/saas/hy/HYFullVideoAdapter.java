/*
 * Wraps a full-screen video SDK as a full-video adapter. handle initialises the SDK, then loads an
 * ad whose listener reports close, error, exposure, render-failure, click and loaded events to the
 * base class. The ready ad is only stored, not shown, and showRewardVideo later plays it, so a
 * show must follow a successful load. destroy releases the loader and the ad unless the adapter is
 * cached.
 */
package com.yd.saas.hy;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.brasavik.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import cn.brasavik.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import cn.brasavik.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {FullScreenVideoAdLoader.class}, value = 27)
@SPI(AdapterAPI.class)
public class HYFullVideoAdapter extends AdViewFullVideoAdapter implements AdMaterial {

    // Null until init succeeds; released and cleared in destroy when the adapter is not cached.
    private FullScreenVideoAdLoader fullScreenVideoAdLoader;

    // Set in onAdReady; both showRewardVideo and getAdMaterialData depend on it.
    private IFullScreenVideoAd fullScreenVideoAd;


    @Override
    public void handle(final Activity activity) {
        // Loading starts only when init reports Boolean.TRUE. A null or FALSE result is reported
        // as an error.
        HYAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(20412, "HY:init failed"));
                return;
            }
            fullScreenVideoAdLoader = new FullScreenVideoAdLoader(activity, getAdSource().tagid, new FullScreenVideoAdListener() {
                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HY-FullVideo", "onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onAdError() {
                    disposeError(new YdError(20412, "HY:loadRewardVideoAd，onError"));
                }

                @Override
                public void onAdExposure() {
                    LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayStart");
                    onShowEvent();
                }

                @Override
                public void onAdLoaded(IFullScreenVideoAd fullScreenVideoAd) {

                }

                @Override
                public void onAdRenderFail(String message, int code) {
                    LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayError: " + code + ", extra: " + message);
                    // Render failures go through onAdFailed with the SDK's own code and message
                    // next to 20412, unlike onAdError, which uses disposeError with a fixed
                    // message.
                    onAdFailed(new YdError(20412, code, message));
                }

                @Override
                public void onAdReady(IFullScreenVideoAd ad) {
                    LogcatUtil.d("YdSDK-HY-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad");
                    if (ad != null) {
                        // Clicks on the ad once it is played are forwarded as the framework's
                        // click event.
                        ad.setInteractionListener(() -> {
                            LogcatUtil.d("YdSDK-HY-FullVideo", "onAdClicked");
                            onClickedEvent();
                        });
                        fullScreenVideoAd = ad;
                        if (getAdSource().isC2SBidAd) {
                            try {
                                // The eCPM string is parsed as an int, widened to double and cast
                                // back, so "150" gives price 150; parse failures are swallowed and
                                // the price stays unchanged.
                                double price = Integer.parseInt(fullScreenVideoAd.getData().getEcpm());
                                getAdSource().price = (int) price;
                            } catch (Throwable throwable) {
                                // ignore
                            }
                        }
                        LogcatUtil.d("YdSDK-HY-FullVideo", "onRewardVideoAdLoad");
                        // Nothing is displayed yet; playback waits for showRewardVideo.
                        onLoadedEvent();
                    }
                }

                @Override
                public void onAdPlatformError(AdPlatformError error) {
                }
            });
            fullScreenVideoAdLoader.loadAd();
        });
        // Logged after init is requested, whether or not init succeeds.
        LogcatUtil.d("YdSDK-HY-FullVideo", "load");
    }


    @Override
    public void showRewardVideo() {
        super.showRewardVideo();
        // Calling this before onAdReady, or after a non-cached destroy has cleared the ad, reports
        // error 20407 instead of showing.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showAd();
        } else {
            onAdFailed(new YdError(20407, "HY:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenVideoAdLoader != null && !isCache()) {
            fullScreenVideoAdLoader.destroy();
            fullScreenVideoAdLoader = null;
        }
        // A cached adapter keeps both loader and ad, so showRewardVideo can still play the ad
        // later.
        if (!isCache()) {
            fullScreenVideoAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return HYAdManagerHolder.parseAdMaterialData(fullScreenVideoAd, "adSlot");
    }
}
