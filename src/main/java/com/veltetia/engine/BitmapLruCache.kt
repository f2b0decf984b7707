/*
 * Caches bitmaps by string key, evicting the least recently used once their combined byte counts
 * pass 4 MiB.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import android.util.LruCache

private class BitmapLruCache : LruCache<String, Bitmap>(4 * 1024 * 1024) {
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        return bitmap.byteCount
    }
}
