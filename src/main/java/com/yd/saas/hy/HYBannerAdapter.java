/*
 * Wraps a third-party banner SDK as a banner adapter for the host ad framework. handle first
 * initialises the SDK through HYAdManagerHolder. It then builds a sized FrameLayout and a
 * BannerAdLoader whose listener turns SDK callbacks into the base class's close, error, show,
 * click and loaded events. When an ad is ready it is rendered straight into that container, which
 * is then passed to the framework as the banner view, and the stored ad also feeds
 * getAdMaterialData.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.brasavik.sdk.core.ad.banner.BannerAdListener;
import cn.brasavik.sdk.core.ad.banner.BannerAdLoader;
import cn.brasavik.sdk.core.ad.banner.IBannerAd;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {BannerAdLoader.class}, value = 27)
@SPI(AdapterAPI.class)
public class HYBannerAdapter extends AdViewBannerAdapter implements AdMaterial {


    // Created inside the init callback, so it stays null if init fails or has not yet called back;
    // destroy checks for that.
    private BannerAdLoader bannerLoader;
    // Sized from the slot's width and height, each converted from dp to pixels with
    // DeviceUtil.dip2px.
    private FrameLayout rlContainer;
    // Set only in onAdReady, so getAdMaterialData passes null to the helper until an ad is ready.
    private IBannerAd mBannerAd;

    @Override
    public void handle(final Activity activity) {
        // Loading starts only when init reports Boolean.TRUE. A null or FALSE result reports an
        // error and returns here without loading.
        HYAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(20412, "HY:init failed"));
                return;
            }
            rlContainer = new FrameLayout(getContext());
            rlContainer.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.dip2px(getWidth()),
                    DeviceUtil.dip2px(getHeight())));
            bannerLoader = new BannerAdLoader(activity, getAdSource().tagid, new BannerAdListener() {


                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HY-Banner", "onADClosed");
                    onClosedEvent();
                }

                @Override
                public void onAdError() {
                    disposeError(new YdError(20412, "HY:BannerAdLoader onAdError"));
                }


                @Override
                public void onAdExposure() {
                    LogcatUtil.d("YdSDK-HY-Banner", "onADExposure");
                    onShowEvent();
                }

                @Override
                public void onAdLoaded(IBannerAd bannerAd) {
                }

                @Override
                public void onAdReady(IBannerAd bannerAd) {
                    LogcatUtil.d("YdSDK-HY-Banner", "onADReceive");
                    // A null ad is ignored here, so neither a loaded nor an error event fires for
                    // it.
                    if (bannerAd != null) {
                        mBannerAd = bannerAd;
                        if (getAdSource().isC2SBidAd) {
                            try {
                                // For client-side bidding the SDK's eCPM string becomes the source
                                // price, e.g. "150" gives price 150; a non-numeric value throws,
                                // is caught, and leaves the price as it was.
                                int eCpm = Integer.parseInt(bannerAd.getData().getEcpm());
                                getAdSource().price = eCpm;
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        bannerAd.setInteractionListener(() -> {
                            LogcatUtil.d("YdSDK-HY-Banner", "onADClicked");
                            onClickedEvent();
                        });

                        // The ad is rendered into the container before onLoadedEvent hands that
                        // same container over, so the framework receives an already-filled view.
                        bannerAd.showAd(rlContainer);
                        onLoadedEvent(rlContainer);
                    }
                }

                @Override
                public void onAdPlatformError(AdPlatformError error) {

                }

                @Override
                public void onAdRenderFail(String message, int code) {

                }
            });
            bannerLoader.loadAd();
        });

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loader alive so the cached ad can still be used after this
        // adapter is destroyed.
        if (bannerLoader != null && !isCache()) {
            bannerLoader.destroy();
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Hands the ready ad and the field name "adSlot" to the shared helper.
        return HYAdManagerHolder.parseAdMaterialData(mBannerAd, "adSlot");
    }
}
