package cn.com.jalnenor.common_ar.live

import android.graphics.Bitmap
import kotlin.math.min

/**
 * Turns a captured frame into the RGBA bytes the AR data source takes. The frame is first scaled
 * down to fit the limits (a limit of 0 or less means no limit). The pixel and RGBA buffers are
 * kept between frames of the same size and dropped by releasePixelBuffer.
 */
class BitmapToRgbaConverter {

    /** One converted frame; rgba may be longer than rgbaSize, only the first rgbaSize bytes count. */
    class RgbaFrame(
        val width: Int,
        val height: Int,
        val rgba: ByteArray,
        val rgbaSize: Int,
        val sourceBitmapBytes: Int,
        val scaledBitmapBytes: Int,
        val pixelBufferBytes: Int
    ) {
        /** The most memory the conversion held at once. */
        val totalBytes: Long
            get() = sourceBitmapBytes.toLong() + scaledBitmapBytes + pixelBufferBytes + rgbaSize
    }

    private var pixels: IntArray? = null
    private var rgba: ByteArray? = null

    @Synchronized
    fun convert(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): RgbaFrame {
        val limitWidth = if (maxWidth > 0) maxWidth else bitmap.width
        val limitHeight = if (maxHeight > 0) maxHeight else bitmap.height
        val scale = min(1f, min(limitWidth.toFloat() / bitmap.width, limitHeight.toFloat() / bitmap.height))
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        val scaled = if (width != bitmap.width || height != bitmap.height) {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } else {
            null
        }
        val source = scaled ?: bitmap
        val count = width * height
        val pixelBuffer = pixels?.takeIf { it.size >= count } ?: IntArray(count).also { pixels = it }
        val rgbaBuffer = rgba?.takeIf { it.size >= count * 4 } ?: ByteArray(count * 4).also { rgba = it }
        source.getPixels(pixelBuffer, 0, width, 0, 0, width, height)
        for (i in 0 until count) {
            val color = pixelBuffer[i]
            val offset = i * 4
            rgbaBuffer[offset] = (color shr 16).toByte()
            rgbaBuffer[offset + 1] = (color shr 8).toByte()
            rgbaBuffer[offset + 2] = color.toByte()
            rgbaBuffer[offset + 3] = (color ushr 24).toByte()
        }
        val scaledBytes = scaled?.byteCount ?: 0
        scaled?.recycle()
        return RgbaFrame(width, height, rgbaBuffer, count * 4, bitmap.byteCount, scaledBytes, pixelBuffer.size * 4)
    }

    @Synchronized
    fun releasePixelBuffer() {
        pixels = null
        rgba = null
    }
}
