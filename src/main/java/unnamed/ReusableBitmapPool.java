/*
 * Contract for a pool of reusable bitmaps: fetch by size and config, return them with put, and
 * control memory through clearMemory, trimMemory and a size multiplier.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface ReusableBitmapPool {
    void clearMemory();

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    long getMaxSize();

    void put(Bitmap bitmap);

    void setSizeMultiplier(float multiplier);

    void trimMemory(int level);
}
