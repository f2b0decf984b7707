/*
 * Wraps a third-party interstitial SDK as an interstitial adapter. handle initialises the SDK,
 * then builds a loader, sets from the slot's auto-close flag whether a click closes the ad, and
 * starts loading. The listener maps SDK callbacks to base-class events and stores the ready ad.
 * showInterstitial later displays that stored ad on a given activity, and selfCloseInterstitialAd
 * reports the same auto-close flag to the framework.
 */
package com.yd.saas.hy;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.brasavik.sdk.core.ad.interstitial.InterstitialAd;
import cn.brasavik.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.brasavik.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.brasavik.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {cn.brasavik.sdk.core.ad.interstitial.InterstitialAd.class}, value = 27)
@SPI(AdapterAPI.class)
public class HYInterstitialAdapter extends AdViewInterstitialAdapter implements AdMaterial {

    // Set in onAdReady; until then showInterstitial does nothing and getAdMaterialData passes null
    // to the helper.
    private cn.brasavik.sdk.core.ad.interstitial.InterstitialAd mInterstitialAd;


    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-HY-Interstitial", "showInterstitialAd activity");
        // With no ready ad the call returns silently, without an error event.
        if (mInterstitialAd != null) {
            mInterstitialAd.showAd(activity);
        }
    }

    @Override
    public void handle(final Activity activity) {
        // Loading starts only when init reports Boolean.TRUE. A null or FALSE result is reported
        // as an error.
        HYAdManagerHolder.init(getContext(), getAdSource().app_id, aBoolean -> {
            if (aBoolean != Boolean.TRUE) {
                disposeError(new YdError(20412, "HY:init failed"));
                return;
            }
            // The loader is held only in this local variable, so destroy has no loader reference
            // to release and only drops the ad.
            InterstitialAdLoader loader = new InterstitialAdLoader(activity, getAdSource().tagid, new InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HY-Interstitial", "onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onAdError() {
                    LogcatUtil.d("YdSDK-HY-Interstitial", "onError");
                    disposeError(new YdError(20412,
                            "HY onAdError"));
                }

                @Override
                public void onAdExposure() {
                    LogcatUtil.d("YdSDK-HY-Interstitial", "onAdShow");
                    onShowEvent();
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {

                }

                @Override
                public void onAdPlatformError(AdPlatformError error) {


                }



                @Override
                public void onAdReady(InterstitialAd interstitialAd) {
                    LogcatUtil.d("YdSDK-HY-Interstitial", "onAdReady");
                    if (interstitialAd != null) {
                        mInterstitialAd = interstitialAd;

                        if (getAdSource().isC2SBidAd) {
                            try {

                                // For client-side bidding the eCPM string is parsed as an int and
                                // stored as the price, e.g. "80" gives 80; a parse failure is
                                // printed and the price is left unchanged.
                                double price = Integer.parseInt(interstitialAd.getData().getEcpm());
                                getAdSource().price = (int) price;
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        interstitialAd.setInteractionListener(() -> {
                            LogcatUtil.d("YdSDK-HY-Interstitial", "onAdClicked");
                            onClickedEvent();
                            // After the click is reported, checkReRequest receives the activity
                            // that was passed to handle.
                            checkReRequest(activity);
                        });

                        onLoadedEvent();
                    }
                }

                @Override
                public void onAdRenderFail(String message, int code) {
                    // Render failures carry the SDK's code and message alongside 20412.
                    onAdFailed(new YdError(20412, code, message));
                }
            });
            // Uses the same flag that selfCloseInterstitialAd returns, so the loader's
            // click-to-close setting and what the framework is told stay in step.
            loader.setClickToCloseAd(getAdSource().isAutoClose());
            loader.loadAd();
        });
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes three field names to the helper, where the other adapters pass only "adSlot" or
        // "nativeAd" and "adSlot".
        return HYAdManagerHolder.parseAdMaterialData( mInterstitialAd,"apiAdListener", "loader", "adSlot");
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        return getAdSource().isAutoClose();
    }

    @Override
    public void destroy(){
        super.destroy();
        // A cached adapter keeps the ad so it can still be shown after destroy.
        if (mInterstitialAd != null && !isCache()){
            mInterstitialAd = null;
        }
    }
}
