/*
 * Ad strategy that loads a native ad through a NativeAdSource built for the given activity and
 * reports the outcome, via LoadCallback, to the caller's listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.fourth.ad.AdLoadListener;
import com.jalnenor.fourth.ad.IAdStrategy;

public final class NativeAdLoader implements IAdStrategy {
    @NonNull
    private final Context context;
    @Nullable
    private final Activity activity;
    @Nullable
    private NativeAdSource nativeAdSource;
    @Nullable
    private AdLoadListener listener;

    public NativeAdLoader(@NonNull Context context, @Nullable Activity activity) {
        this.context = context;
        this.activity = activity;
        nativeAdSource = new NativeAdSource(activity);
    }

    /**
     * Static accessor that lets LoadCallback read the private activity it passes into the banner
     * data.
     */
    public static final Activity getActivity(NativeAdLoader loader) {
        return loader.activity;
    }

    @Override
    public void loadAd(@NonNull AdLoadListener listener) {
        this.listener = listener;
        // After release the source is null, so a later loadAd only stores the listener and loads
        // nothing.
        if (nativeAdSource != null) {
            nativeAdSource.load(new LoadCallback(listener, this));
        }
    }

    @Override
    public void release() {
        if (nativeAdSource != null) {
            nativeAdSource.release();
        }
        // Nulling the source makes release idempotent: a second call skips the release step.
        nativeAdSource = null;
    }
}
