package unnamed

import android.graphics.Bitmap

/** Sharpens or upscales a plate crop for display; returns the enhanced bitmap (or null when it fails). */
interface PlateEnhancer {
    fun enhance(bitmap: Bitmap): Bitmap?

    fun release()
}
