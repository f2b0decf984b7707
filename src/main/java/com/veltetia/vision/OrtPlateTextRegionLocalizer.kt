/*
 * Locates the text band inside a plate crop. process stretches the crop to the model input size
 * found in create, normalizes each channel with MEAN and STD into planar floats, runs the session
 * and reads the first output as a probability map whose size comes from its last two dimensions.
 * largestRegion flood-fills the pixels of at least PIXEL_THRESHOLD with an explicit stack, keeps
 * the blob with the most pixels, and turns its bounding box into fractions of the map. Instances
 * come only from create, which returns null when loading fails.
 */
package com.veltetia.vision

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import ai.onnxruntime.TensorInfo
import android.content.Context
import android.graphics.Bitmap
import java.nio.FloatBuffer
import unnamed.BitmapProcessor
import unnamed.Logger4
import unnamed.PlateTextRegion

/**
 * Finds the text band of a plate crop with the ONNX text detection model (pp_ocrv6_tiny_det.onnx,
 * a probability-map detector): the crop is scaled to the model input, normalized with the ImageNet
 * mean/std, and the pixels of the output map above PIXEL_THRESHOLD form the region. The largest
 * 4-connected blob gives the box (normalized to 0..1 of the crop) and its mean probability the
 * confidence. No blob, or a confidence under MIN_CONFIDENCE, gives null.
 */
class OrtPlateTextRegionLocalizer private constructor(
    private val environment: OrtEnvironment,
    private val session: OrtSession,
    private val inputName: String,
    private val inputWidth: Int,
    private val inputHeight: Int,
) : BitmapProcessor {

    /**
     * The key is built from the MODEL_ASSET constant and the input size.
     */
    override fun getCacheKey(): String = "$MODEL_ASSET:${inputWidth}x$inputHeight"

    override fun process(bitmap: Bitmap): PlateTextRegion? {
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return null
        val scaled = Bitmap.createScaledBitmap(bitmap, inputWidth, inputHeight, true)
        val pixels = IntArray(inputWidth * inputHeight)
        scaled.getPixels(pixels, 0, inputWidth, 0, 0, inputWidth, inputHeight)
        // createScaledBitmap can return the source itself at the input size, so only a separate
        // copy is recycled.
        if (scaled !== bitmap) scaled.recycle()
        val plane = inputWidth * inputHeight
        val input = FloatBuffer.allocate(3 * plane)
        for (c in 0 until 3) {
            val shift = 16 - 8 * c
            for (i in 0 until plane) {
                val v = ((pixels[i] shr shift) and 0xFF) / 255f
                // A green value of 255 gives (1 - 0.456) / 0.224 ≈ 2.43.
                input.put(c * plane + i, (v - MEAN[c]) / STD[c])
            }
        }
        val shape = longArrayOf(1, 3, inputHeight.toLong(), inputWidth.toLong())
        OnnxTensor.createTensor(environment, input, shape).use { tensor ->
            session.run(mapOf(inputName to tensor)).use { result ->
                val output = result.get(0) as? OnnxTensor ?: return null
                val map = output.floatBuffer
                val info = output.info
                val dims = info.shape
                val mapHeight = if (dims.size >= 2) dims[dims.size - 2].toInt() else inputHeight
                // A map of lower rank falls back to the input size for the missing dimensions.
                val mapWidth = if (dims.isNotEmpty()) dims[dims.size - 1].toInt() else inputWidth
                // A map smaller than its stated size gives null instead of a partial read.
                if (mapWidth <= 0 || mapHeight <= 0 || map.remaining() < mapWidth * mapHeight) return null
                val probs = FloatArray(mapWidth * mapHeight)
                // A [1, 1, 64, 192] output fills all 12288 values.
                map.get(probs)
                return largestRegion(probs, mapWidth, mapHeight)
            }
        }
    }

    override fun release() {
        runCatching { session.close() }
    }

    private fun largestRegion(probs: FloatArray, width: Int, height: Int): PlateTextRegion? {
        // visited is shared by every blob, so each pixel is taken into at most one blob over the
        // whole scan.
        val visited = BooleanArray(probs.size)
        // A pixel is marked visited when pushed, so it is pushed at most once and the stack never
        // holds more than probs.size entries.
        val stack = IntArray(probs.size)
        var best: IntArray? = null
        var bestCount = 0
        var bestSum = 0f
        for (start in probs.indices) {
            if (visited[start] || probs[start] < PIXEL_THRESHOLD) continue
            var top = 0
            stack[top++] = start
            visited[start] = true
            // These sentinels are replaced by the first pixel, as every blob has at least its
            // start pixel.
            var minX = width; var minY = height; var maxX = -1; var maxY = -1
            var count = 0
            var sum = 0f
            while (top > 0) {
                val p = stack[--top]
                val x = p % width
                val y = p / width
                count++
                sum += probs[p]
                if (x < minX) minX = x
                if (x > maxX) maxX = x
                if (y < minY) minY = y
                if (y > maxY) maxY = y
                // Only the four direct neighbours count; -1 marks a neighbour off the map, and the
                // x checks stop p - 1 and p + 1 from wrapping onto another row.
                val neighbours = intArrayOf(
                    if (x > 0) p - 1 else -1,
                    if (x < width - 1) p + 1 else -1,
                    if (y > 0) p - width else -1,
                    if (y < height - 1) p + width else -1,
                )
                for (n in neighbours) {
                    if (n >= 0 && !visited[n] && probs[n] >= PIXEL_THRESHOLD) {
                        visited[n] = true
                        stack[top++] = n
                    }
                }
            }
            // A strict comparison keeps the earlier blob in scan order when two blobs have the
            // same pixel count.
            if (count > bestCount) {
                bestCount = count
                bestSum = sum
                best = intArrayOf(minX, minY, maxX, maxY)
            }
        }
        val box = best ?: return null
        // bestCount is at least 1 here, because best is set only together with it.
        val confidence = bestSum / bestCount
        // A blob summing to 60 over 100 pixels has confidence 0.6 and is kept.
        if (confidence < MIN_CONFIDENCE) return null
        // Right and bottom get one added so the box covers the last pixel: a blob over x 10..49 in
        // a width of 192 spans 10/192 ≈ 0.052 to 50/192 ≈ 0.26.
        return PlateTextRegion(
            box[0].toFloat() / width,
            box[1].toFloat() / height,
            (box[2] + 1).toFloat() / width,
            (box[3] + 1).toFloat() / height,
            confidence,
        )
    }

    companion object {
        const val MODEL_ASSET = "pp_ocrv6_tiny_det.onnx"
        private const val DEFAULT_WIDTH = 192
        private const val DEFAULT_HEIGHT = 64
        private const val PIXEL_THRESHOLD = 0.3f
        private const val MIN_CONFIDENCE = 0.5f
        private val MEAN = floatArrayOf(0.485f, 0.456f, 0.406f)
        private val STD = floatArrayOf(0.229f, 0.224f, 0.225f)

        /** The localizer, or null when the model asset is missing or cannot be loaded. */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, modelAssetName: String = MODEL_ASSET): BitmapProcessor? {
            // Any Throwable, from a missing asset to a session error, is logged by class and gives
            // null.
            return try {
                val bytes = context.applicationContext.assets.open(modelAssetName).use { it.readBytes() }
                val environment = OrtEnvironment.getEnvironment()
                val session = environment.createSession(bytes, OrtSession.SessionOptions())
                val inputName = session.inputNames.first()
                val shape = (session.inputInfo[inputName]?.info as? TensorInfo)?.shape
                // A fixed input size of the model is used as is; dynamic sizes take the default.
                val height = shape?.getOrNull(2)?.takeIf { it > 0 }?.toInt() ?: DEFAULT_HEIGHT
                val width = shape?.getOrNull(3)?.takeIf { it > 0 }?.toInt() ?: DEFAULT_WIDTH
                Logger4.log("Plate text localizer ready asset=$modelAssetName input=${width}x$height")
                OrtPlateTextRegionLocalizer(environment, session, inputName, width, height)
            } catch (error: Throwable) {
                Logger4.log("Plate text localizer unavailable: ${error.javaClass.simpleName}")
                null
            }
        }
    }
}
