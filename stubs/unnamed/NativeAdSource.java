// Stand-in for the app's splash-ad glue over the ad SDK, which Maven Central does not serve.
// No paid ad is ever shown: show() reports at once that no ad could be had, so the caller
// moves on as it does when the SDK fails.
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;

public class NativeAdSource {
    private Activity activity;

    public NativeAdSource(Activity activity) {
        this.activity = activity;
    }

    /** Would load a splash ad into container; here no ad is available. */
    public void show(ViewGroup container, AdViewSpreadListener listener) {
        if (listener != null) {
            listener.onAdFailed(new YdError(-1, "no ad"));
        }
    }

    /** Would load a native ad; here no ad is available. */
    public void load(NativeLoadListener listener) {
        if (listener != null) {
            listener.onAdFailed(new YdError(-1, "no ad"));
        }
    }

    public void release() {
        activity = null;
    }
}
