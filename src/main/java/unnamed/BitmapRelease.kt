@file:JvmName("BitmapRelease")

package unnamed

import android.graphics.Bitmap

/** Recycles the bitmap unless it is already recycled; a failure to recycle is ignored. */
fun Bitmap.releaseSafely() {
    if (isRecycled) return
    runCatching { recycle() }
}
