/*
 * Grabs one bitmap from an AR renderer view, scaled down to the config's frame limits, and passes
 * it to onFrame or a reason string to onFailure. TextureView frames are read at once on the
 * calling thread; SurfaceView frames go through PixelCopy, whose result runs on the handler passed
 * in. pending and generation share the instance lock: pending allows one copy in flight, and
 * invalidateFrames bumps generation so earlier copies are dropped. captureFrame returns false only
 * when a copy is already pending, and a stale copy ends with neither callback.
 */
package cn.com.jalnenor.common_ar.live

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import unnamed.LiveArConfig2
import kotlin.math.min

class LiveArFrameCapture(private val handler: Handler) {
    private var pending = false
    /**
     * Each PixelCopy request records this value; a mismatch when the result arrives marks it
     * stale.
     */
    private var generation = 0

    @Synchronized
    fun invalidateFrames() {
        generation++
    }

    fun captureFrame(
        renderer: View?,
        config: LiveArConfig2,
        targetWidth: Int = 0,
        targetHeight: Int = 0,
        onFrame: (Bitmap) -> Unit,
        onFailure: (String) -> Unit
    ): Boolean {
        if (renderer == null) {
            onFailure("renderer_null")
            return true
        }
        // Positive target sizes stand in for the view's own size, which may be zero before layout.
        val sourceWidth = if (targetWidth > 0) targetWidth else renderer.width
        val sourceHeight = if (targetHeight > 0) targetHeight else renderer.height
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            onFailure("renderer_size_${sourceWidth}x$sourceHeight")
            return true
        }
        val maxWidth = config.frameWidth.takeIf { it > 0 } ?: sourceWidth
        val maxHeight = config.frameHeight.takeIf { it > 0 } ?: sourceHeight
        // Scale down to fit the configured limits, never up.
        val scale = min(1f, min(maxWidth.toFloat() / sourceWidth, maxHeight.toFloat() / sourceHeight))
        // Example: source 1280x720 with frameWidth 640 and frameHeight 0 gives maxHeight 720 and
        // scale min(1, 0.5, 1) = 0.5, so 640x360; the floor of 1 keeps an extreme scale from
        // yielding a zero-sized bitmap.
        val width = (sourceWidth * scale).toInt().coerceAtLeast(1)
        val height = (sourceHeight * scale).toInt().coerceAtLeast(1)
        return when (renderer) {
            is TextureView -> {
                val bitmap = if (renderer.isAvailable) renderer.getBitmap(width, height) else null
                if (bitmap == null) onFailure("texture_unavailable") else onFrame(bitmap)
                true
            }
            is SurfaceView -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    onFailure("pixel_copy_requires_api_26")
                    return true
                }
                if (!renderer.holder.surface.isValid) {
                    onFailure("surface_invalid")
                    return true
                }
                val requestGeneration: Int
                synchronized(this) {
                    // Only one PixelCopy request may be in flight at a time.
                    if (pending) return false
                    pending = true
                    requestGeneration = generation
                }
                val bitmap = try {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } catch (e: RuntimeException) {
                    // Clearing pending on allocation failure keeps one failed capture from
                    // blocking every later SurfaceView capture.
                    synchronized(this) {
                        pending = false
                    }
                    onFailure("bitmap_${e.javaClass.simpleName}")
                    return true
                }
                try {
                    android.view.PixelCopy.request(renderer, bitmap, { result ->
                        deliverFrame(bitmap, onFrame, onFailure, requestGeneration, result)
                    }, handler)
                } catch (e: RuntimeException) {
                    // If request throws, the callback never runs, so pending and the bitmap are
                    // released here instead.
                    synchronized(this) {
                        pending = false
                    }
                    bitmap.recycle()
                    onFailure("pixel_copy_${e.javaClass.simpleName}")
                }
                true
            }
            else -> {
                onFailure("renderer_${renderer.javaClass.simpleName}_unsupported")
                true
            }
        }
    }

    private fun deliverFrame(
        bitmap: Bitmap,
        onFrame: (Bitmap) -> Unit,
        onFailure: (String) -> Unit,
        requestGeneration: Int,
        result: Int
    ) {
        // Frames requested before the last invalidateFrames() call are dropped.
        val stale = synchronized(this) {
            // pending is cleared before either callback, so onFrame or onFailure may start the
            // next capture.
            pending = false
            requestGeneration != generation
        }
        if (stale) {
            bitmap.recycle()
            return
        }
        if (result == PixelCopy.SUCCESS) {
            // On success the bitmap passes to onFrame, which owns it from then on; every other
            // path recycles it.
            onFrame(bitmap)
        } else {
            bitmap.recycle()
            onFailure("pixel_copy_$result")
        }
    }

    companion object {
        /**
         * Created on the first handler() call and shared by every capture that uses it.
         */
        private val backgroundHandler: Handler by lazy {
            HandlerThread("LiveArPixelCopy").also { it.start() }.let { Handler(it.looper) }
        }

        fun handler(): Handler = backgroundHandler
    }
}
