package cn.com.jalnenor.community.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException

/**
 * Reads images packed in the app's assets (e.g. the comment emoticons under emoticons/).
 */
object AssetsUtil {
    /** The decoded image at path inside assets, or null when it is missing or unreadable. */
    fun getImageFromAssetsFile(context: Context, path: String): Bitmap? {
        return try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
