/*
 * Receives the native ad SDK's load result and relays it to an AdLoadListener. A loaded ad with a
 * main image becomes a DomesticAdBannerData that uses that image URL for all three image slots and
 * carries the loader's activity. A missing image and an SDK error both end in onAdFailed.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.fourth.ad.AdLoadListener;
import com.jalnenor.fourth.ad.DomesticAdBannerData;

import kotlin.Unit;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.config.exception.YdError;

public final class LoadCallback implements NativeLoadListener {
    final NativeAdLoader loader;
    final AdLoadListener listener;
    LoadCallback(AdLoadListener listener, NativeAdLoader loader) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        AdLog.log("loadAdDevice--onNativeAdLoaded");
        NativeMaterial nativeMaterial = nativeAd.getAdMaterial();
        String mainImage = nativeMaterial.getMainImageUrl();
        AdLog.log("loadAdMain广告图片："+mainImage);
        // loaded stays null unless the image branch ran, which turns a null main image URL into a
        // failure.
        Unit loaded = null;
        if (mainImage!= null) {
            listener.onAdLoaded(new DomesticAdBannerData(-1,-1, mainImage, mainImage, mainImage, 1, NativeAdLoader.getActivity(this.loader), nativeAd));
            loaded = Unit.INSTANCE;
        }
            if (loaded == null) {
                this.listener.onAdFailed();
            }
    }

    @Override
    public void onAdFailed(@Nullable YdError ydError) {
            // Message and code are logged separately, and a null error logs null for both before
            // the failure is reported.
            Log.i("biejiAd", "onAdLoaded:"+(ydError != null ? ydError.getMsg() : null));
            Log.i("biejiAd", "onAdLoaded:"+(ydError != null ? ydError.getCode() : null));
            AdLog.log("loadAdDevice--onAdFailed");
            this.listener.onAdFailed();
        }
}
