/*
 * Receives native ad callbacks (click, close, failure, impression, video start, progress and end)
 * and writes one debug line per event through DebugLog3. It keeps no state and never reads the ad
 * view argument.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.google.gson.Gson;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.config.exception.YdError;

public final class AdEventLogger implements NativeEventListener {
    /**
     * The package-private constructor means only code in this package, such as DomesticAdRenderer,
     * creates instances.
     */
    AdEventLogger(){}

    @Override
    public void onAdClicked(@Nullable NativeAdView nativeAdView) {
        DebugLog3.log("onAdClicked()");
    }

    @Override
    public void onAdClose(@Nullable NativeAdView nativeAdView) {
        DebugLog3.log("onAdClose()");
    }

    @Override
    public void onAdFailed(@Nullable NativeAdView nativeAdView, @Nullable YdError ydError) {
        // Gson turns the whole error object into JSON so all its fields appear in the log.
        DebugLog3.log("onAdFailed(): " + new Gson().toJson(ydError));
    }

    @Override
    public void onAdImpressed(@Nullable NativeAdView nativeAdView) {
        DebugLog3.log("onAdImpressed()");
    }

    @Override
    public void onAdVideoEnd(@Nullable NativeAdView nativeAdView) {
        DebugLog3.log("onAdVideoEnd()");
    }

    @Override
    public void onAdVideoProgress(@Nullable NativeAdView nativeAdView, long progress) {
        DebugLog3.log("onAdVideoProgress():" + progress);
    }

    @Override
    public void onAdVideoStart(@Nullable NativeAdView nativeAdView) {
        DebugLog3.log("onAdVideoStart()");
    }
}
