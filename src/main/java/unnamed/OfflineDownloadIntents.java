package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.offline.OfflineRegionDefinition;
import com.mapbox.mapboxsdk.plugins.offline.model.NotificationOptions;
import com.mapbox.mapboxsdk.plugins.offline.model.OfflineDownloadOptions;
import com.mapbox.mapboxsdk.plugins.offline.model.RegionSelectionOptions;
import com.mapbox.mapboxsdk.plugins.offline.ui.OfflineActivity;

/**
 * Helper class to build intent objects for offline map downloads
 */
public class OfflineDownloadIntents {

    public static class OfflineActivityIntentBuilder {

        /**
         * Every builder method changes this same Intent, and createIntent returns it rather than a
         * copy.
         */
        Intent intent;

        public OfflineActivityIntentBuilder() {
            intent = new Intent();
        }

        public OfflineActivityIntentBuilder withSelectionOptions(RegionSelectionOptions options) {
            // This key must match the one OfflineActivity reads its selection options from.
            intent.putExtra("com.mapbox.mapboxsdk.plugins.offline:region_selection_options", options);
            return this;
        }

        public Intent createIntent(Activity activity) {
            // The target class is set last, so a builder can take options in any order before the
            // intent is created.
            intent.setClass(activity, OfflineActivity.class);
            return intent;
        }
    }

    /**
     * Create download options from intent
     *
     * @param intent extracted from the OfflineActivity result
     * @return download options
     */
    public static OfflineDownloadOptions buildDownloadOptions(
            Intent intent,
            NotificationOptions notificationOptions
    ) {
        // The three builders share the region definition and name steps. They differ only in
        // whether notificationOptions, metadata or both are passed on.
        return OfflineDownloadOptions.a()
                .b(getRegionDefinition(intent))
                .f(getRegionName(intent))
                .d(notificationOptions)
                .a();
    }

    public static OfflineDownloadOptions buildDownloadOptionsWithMetadata(
            Intent intent,
            NotificationOptions notificationOptions,
            byte[] metadata
    ) {
        return OfflineDownloadOptions.a()
                .b(getRegionDefinition(intent))
                .f(getRegionName(intent))
                .d(notificationOptions)
                .c(metadata)
                .a();
    }

    /**
     * Create options from intent but with bytes
     *
     * @param intent   extracted from the OfflineActivity result
     * @param metadata bytes attached to the download options
     * @return download options
     */
    public static OfflineDownloadOptions buildOptionsWithBytes(Intent intent, byte[] metadata) {
        return OfflineDownloadOptions.a()
                .b(getRegionDefinition(intent))
                .f(getRegionName(intent))
                .c(metadata)
                .a();
    }

    /**
     * Obtain an OfflineRegionDefinition from an intent.
     *
     * <p>
     * You can use this in conjunction with {@link OfflineActivity} to request Offline Pack regions.
     * </p>
     *
     * @param intent An intent object that was created and then passed into
     *               {@link android.app.Activity#onActivityResult(int, int, Intent)} after requesting a map
     *               region in {@link OfflineActivity}.
     * @return An OfflineRegionDefinition that was selected in {@link OfflineActivity}.
     */
    public static OfflineRegionDefinition getRegionDefinition(Intent intent) {
        // Returns null when the intent carries no definition under this exact key, for example
        // after a cancelled selection.
        return intent.getParcelableExtra("com.mapbox.mapboxsdk.plugins.offline.returning.definition");
    }

    /**
     * Obtain the region name from an intent.
     * <p>
     * You can use this in conjunction with {@link OfflineActivity} to request Offline Pack regions.
     * </p>
     *
     * @param intent An intent object that was created and then passed into
     *               {@link android.app.Activity#onActivityResult(int, int, Intent)} after requesting a map
     *               region in {@link OfflineActivity}.
     * @return A String containing the region name
     */
    public static String getRegionName(@NonNull Intent intent) {
        // The key is read exactly as written and must match the one the result intent was filled
        // with; a missing extra gives null.
        return intent.getStringExtra("com.mapbox.mapboxsdk.plugins.offline.returing.region.name");
    }

    private OfflineDownloadIntents() {
    }
}
