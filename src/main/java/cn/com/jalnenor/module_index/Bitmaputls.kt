package cn.com.jalnenor.module_index

import android.graphics.Bitmap

/**
 * Bitmap helpers of the older device module.
 */
object Bitmaputls {

    /** Scales the whole bitmap to exactly w x h pixels (the aspect ratio is not kept). */
    fun zoomImg(bitmap: Bitmap, w: Int, h: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
}
