package unnamed;

import com.google.gson.Gson;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.config.exception.YdError;

/**
 * Each callback only logs the event. The listener keeps no state and reacts to nothing.
 */
public final class AdEventLogger implements NativeEventListener {
    AdEventLogger(){}

    @Override
    public void onAdClicked(@Nullable3 NativeAdView nativeAdView) {
        DebugLog3.log("onAdClicked()");
    }

    @Override
    public void onAdClose(@Nullable3 NativeAdView nativeAdView) {
        DebugLog3.log("onAdClose()");
    }

    @Override
    public void onAdFailed(@Nullable3 NativeAdView nativeAdView, @Nullable3 YdError ydError) {
        // The error is serialized with Gson, so a null error logs as "null".
        DebugLog3.log("onAdFailed(): " + new Gson().toJson(ydError));
    }

    @Override
    public void onAdImpressed(@Nullable3 NativeAdView nativeAdView) {
        DebugLog3.log("onAdImpressed()");
    }

    @Override
    public void onAdVideoEnd(@Nullable3 NativeAdView nativeAdView) {
        DebugLog3.log("onAdVideoEnd()");
    }

    @Override
    public void onAdVideoProgress(@Nullable3 NativeAdView nativeAdView, long progress) {
        DebugLog3.log("onAdVideoProgress():" + progress);
    }

    @Override
    public void onAdVideoStart(@Nullable3 NativeAdView nativeAdView) {
        DebugLog3.log("onAdVideoStart()");
    }
}
