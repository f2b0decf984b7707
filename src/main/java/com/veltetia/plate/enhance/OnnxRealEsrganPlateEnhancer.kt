/*
 * Upscales a bitmap through a super-resolution ONNX session. enhance shrinks the input so its
 * longer side is at most MAX_INPUT_SIDE, packs red, green and blue into planar floats of 0..1,
 * runs the model, and toBitmap turns the output planes back into an opaque bitmap. openSession
 * loads the model on the first enhance and caches the session and environment; a failed load makes
 * every later call return null without retrying. enhance and release are synchronized on the
 * instance, so release cannot close the session during a run, and the next enhance after a release
 * opens it again.
 */
package com.veltetia.plate.enhance

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.graphics.Bitmap
import java.nio.FloatBuffer
import unnamed.Logger4
import unnamed.PlateEnhancer

/**
 * Upscales plate crops for display with a Real-ESRGAN super-resolution model run by ONNX Runtime
 * (RGB float input 0..1 in NCHW, output the same layout at the model's scale). Crops larger than
 * MAX_INPUT_SIDE are scaled down first, so the cost stays bounded. The session is opened on first
 * use; when the model asset is missing or the session fails, enhance returns null and the caller
 * keeps the original crop.
 */
class OnnxRealEsrganPlateEnhancer(
    context: Context,
    private val modelAssetName: String = MODEL_ASSET,
) : PlateEnhancer {
    private val appContext = context.applicationContext
    private var environment: OrtEnvironment? = null
    private var session: OrtSession? = null
    /**
     * Set once a model load fails; nothing here clears it, not even release.
     */
    private var unavailable = false

    @Synchronized
    override fun enhance(bitmap: Bitmap): Bitmap? {
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return null
        val current = openSession() ?: return null
        val env = environment ?: return null
        // A 512x128 crop gives scale min(1, 128/512) = 0.25 and a 128x32 input; a 100x40 crop
        // gives scale 1 and is used unscaled.
        val scale = minOf(1f, MAX_INPUT_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        // maxOf(1, …) keeps a very thin side from truncating to zero, as with 1000x5, whose
        // 0.64-pixel height becomes 1.
        val inW = maxOf(1, (bitmap.width * scale).toInt())
        val inH = maxOf(1, (bitmap.height * scale).toInt())
        val input = if (inW == bitmap.width && inH == bitmap.height) bitmap else Bitmap.createScaledBitmap(bitmap, inW, inH, true)
        val pixels = IntArray(inW * inH)
        input.getPixels(pixels, 0, inW, 0, 0, inW, inH)
        // Only the temporary scaled copy is recycled; the caller's bitmap is left intact.
        if (input !== bitmap) input.recycle()
        val plane = inW * inH
        val data = FloatBuffer.allocate(3 * plane)
        for (c in 0 until 3) {
            // Channels 0, 1 and 2 read bits 16, 8 and 0, so the planes are red, green and blue;
            // alpha is dropped.
            val shift = 16 - 8 * c
            // Absolute put leaves the buffer position at 0, so the tensor sees the whole buffer.
            for (i in 0 until plane) data.put(c * plane + i, ((pixels[i] shr shift) and 0xFF) / 255f)
        }
        // Any failure in tensor creation, the run or the readback is logged by exception class
        // only and gives null; use closes the tensor and the result either way.
        return runCatching {
            OnnxTensor.createTensor(env, data, longArrayOf(1, 3, inH.toLong(), inW.toLong())).use { tensor ->
                current.run(mapOf(current.inputNames.first() to tensor)).use { result ->
                    val output = result.get(0) as OnnxTensor
                    val dims = output.info.shape
                    // The last two dimensions are height and width; a model that upscales four
                    // times turns a 128x32 input into a 512x128 output.
                    val outH = dims[dims.size - 2].toInt()
                    val outW = dims[dims.size - 1].toInt()
                    val values = FloatArray(3 * outW * outH).also { output.floatBuffer.get(it) }
                    toBitmap(values, outW, outH)
                }
            }
        }.onFailure { error ->
            Logger4.log("Real-ESRGAN plate enhance failed: ${error.javaClass.simpleName}")
        }.getOrNull()
    }

    @Synchronized
    override fun release() {
        runCatching { session?.close() }
        session = null
    }

    private fun openSession(): OrtSession? {
        session?.let { return it }
        if (unavailable) return null
        return runCatching {
            val bytes = appContext.assets.open(modelAssetName).use { it.readBytes() }
            val env = OrtEnvironment.getEnvironment()
            // The environment is stored before the session is created, and enhance reads it only
            // after openSession has returned a session.
            environment = env
            env.createSession(bytes, OrtSession.SessionOptions())
        }.onFailure { error ->
            unavailable = true
            Logger4.log("Real-ESRGAN plate model unavailable: ${error.message}")
        }.getOrNull()?.also { session = it }
    }

    private fun toBitmap(values: FloatArray, width: Int, height: Int): Bitmap {
        val plane = width * height
        val pixels = IntArray(plane)
        for (i in 0 until plane) {
            // Values are clamped, then truncated: 0.999 gives 254, and anything above 1 gives 255.
            val r = (values[i].coerceIn(0f, 1f) * 255f).toInt()
            val g = (values[plane + i].coerceIn(0f, 1f) * 255f).toInt()
            val b = (values[2 * plane + i].coerceIn(0f, 1f) * 255f).toInt()
            // Alpha is always 255, so the result is fully opaque.
            pixels[i] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        const val MODEL_ASSET = "realesrgan_x4_plate.onnx"
        private const val MAX_INPUT_SIDE = 128
    }
}
