package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    @r17
    String getCacheKey();

    @a67
    PlateTextRegion process(@r17 Bitmap bitmap);

    void release();

    public final class Utils {

        /**
         * Empty body: nothing is called on the processor, release() included.
         */
        public static void dispose(@r17 BitmapProcessor processor) {
        }
    }
}
