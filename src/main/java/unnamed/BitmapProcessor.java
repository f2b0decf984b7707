/*
 * Contract for analysing a Bitmap into a PlateTextRegion or null, with a non-null cache key and a
 * release call for cleanup.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    @androidx.annotation.NonNull
    String getCacheKey();

    @androidx.annotation.Nullable
    PlateTextRegion process(@androidx.annotation.NonNull Bitmap bitmap);

    void release();

    public final class Utils {

        public static void dispose(@androidx.annotation.NonNull BitmapProcessor processor) {
        }
    }
}
