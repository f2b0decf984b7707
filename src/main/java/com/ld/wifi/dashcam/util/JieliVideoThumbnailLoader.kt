package com.ld.wifi.dashcam.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Thumbnails of JieLi videos, which come without a preview image: one frame is taken from the
 * video (device URL or downloaded file) with MediaMetadataRetriever and kept as a JPEG in the app
 * cache (jieli_thumbs/<md5 of the source>.jpg). The gallery and download lists show the cached
 * file when there is one, else ask for it and get the file on the main thread once it is made.
 */
object JieliVideoThumbnailLoader {
    private const val TAG = "JieliVideoThumbnail"
    private const val DIR = "jieli_thumbs"

    /** One frame at a time; a second request for the same video finds the file made by the first. */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Cache file of a video given by URL or path (it may not exist yet). */
    @JvmStatic
    fun getThumbnailFile(context: Context, source: String): File =
        File(File(context.cacheDir, DIR), md5(source) + ".jpg")

    @JvmStatic
    fun getCachedFile(context: Context, source: String): File = getThumbnailFile(context, source)

    @JvmStatic
    fun getCachedThumbnailFile(context: Context, video: File): File = getThumbnailFile(context, video.absolutePath)

    /** Makes the thumbnail if needed; onReady gets the file on the main thread (never on failure). */
    @JvmStatic
    fun loadThumbnail(context: Context, source: String, onReady: (File) -> Unit) {
        val target = getThumbnailFile(context, source)
        if (isUsable(target)) {
            mainHandler.post { onReady(target) }
            return
        }
        executor.execute {
            if (isUsable(target) || extractFrame(source, target)) {
                mainHandler.post { onReady(target) }
            }
        }
    }

    @JvmStatic
    fun loadThumbnail(context: Context, video: File, onReady: (File) -> Unit) =
        loadThumbnail(context, video.absolutePath, onReady)

    @JvmStatic
    fun requestThumbnail(context: Context, source: String, onReady: (File) -> Unit) =
        loadThumbnail(context, source, onReady)

    private fun isUsable(file: File) = file.isFile && file.length() > 0L

    private fun extractFrame(source: String, target: File): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            if (source.startsWith("http", ignoreCase = true)) {
                retriever.setDataSource(source, HashMap())
            } else {
                retriever.setDataSource(source)
            }
            val frame = retriever.getFrameAtTime(0) ?: return false
            target.parentFile?.mkdirs()
            val tmp = File(target.path + ".tmp")
            FileOutputStream(tmp).use { frame.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            frame.recycle()
            tmp.renameTo(target)
        } catch (e: Exception) {
            Log.e(TAG, "thumbnail failed source=$source msg=${e.message}")
            false
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
