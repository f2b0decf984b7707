package unnamed

import android.graphics.Bitmap

/** Scales a bitmap to a fixed size (map marker icons). */
object BitmapScaler {
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)
}
