/*
 * Turns a camera frame into at most one left and one right lane line. process scales the frame to
 * the model input size found in create, normalizes each channel with MEAN and STD into planar
 * floats, runs the session and gives its first two outputs to decode. decode scores each query
 * with a two-class softmax, keeps those of at least MIN_SCORE, samples their curves through
 * curvePoints into normalized 0..1 points, and picks the innermost line on each side. Instances
 * come only from create, which returns null when the asset or the session cannot be loaded.
 */
package com.veltetia.vision

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import ai.onnxruntime.TensorInfo
import android.content.Context
import android.graphics.Bitmap
import java.nio.FloatBuffer
import kotlin.math.abs
import kotlin.math.exp
import unnamed.LaneCandidate
import unnamed.LanePoint
import unnamed.LaneRecord
import unnamed.Logger4
import unnamed.ModelRunner
import unnamed.VisionFrame

/**
 * Lane lines from the ONNX LSTR model (lane shape prediction with a transformer). The frame is
 * scaled to the model input and normalized with the ImageNet mean/std. The model gives, per query,
 * class logits [no lane, lane] and 8 curve parameters [lower, upper, k, f, m, n, b, b2]; a lane
 * query's x at a normalized y in lower..upper is k/(y-f)^2 + m/(y-f) + n + b*y - b2. The lane whose
 * near end lies closest to the centre on each side becomes the left and the right lane line.
 */
class OrtLstrLaneDetector private constructor(
    private val environment: OrtEnvironment,
    private val session: OrtSession,
    private val inputName: String,
    private val inputWidth: Int,
    private val inputHeight: Int,
) : ModelRunner {

    override fun getName(): String = MODEL_TAG

    override fun process(frame: VisionFrame): LaneRecord {
        val bitmap = frame.bitmap
        // An unusable bitmap still gives a record with the frame's time and no lanes.
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) {
            return LaneRecord(frame.timeMs, emptyList())
        }
        // The frame is stretched to the exact input size, so its aspect ratio is not kept.
        val scaled = Bitmap.createScaledBitmap(bitmap, inputWidth, inputHeight, true)
        val pixels = IntArray(inputWidth * inputHeight)
        scaled.getPixels(pixels, 0, inputWidth, 0, 0, inputWidth, inputHeight)
        // createScaledBitmap can return the source itself when it already has the input size, so
        // only a separate copy is recycled.
        if (scaled !== bitmap) scaled.recycle()
        val plane = inputWidth * inputHeight
        val input = FloatBuffer.allocate(3 * plane)
        for (c in 0 until 3) {
            val shift = 16 - 8 * c
            for (i in 0 until plane) {
                val v = ((pixels[i] shr shift) and 0xFF) / 255f
                // A red value of 128 gives 0.502, then (0.502 - 0.485) / 0.229 ≈ 0.074.
                input.put(c * plane + i, (v - MEAN[c]) / STD[c])
            }
        }
        val shape = longArrayOf(1, 3, inputHeight.toLong(), inputWidth.toLong())
        val lanes = OnnxTensor.createTensor(environment, input, shape).use { tensor ->
            session.run(mapOf(inputName to tensor)).use { result ->
                val logits = result.get(0) as? OnnxTensor
                val curves = result.get(1) as? OnnxTensor
                // Missing outputs, or outputs that are not tensors, give no lanes instead of an
                // exception.
                if (logits == null || curves == null) emptyList() else decode(logits, curves)
            }
        }
        return LaneRecord(frame.timeMs, lanes)
    }

    override fun release() {
        runCatching { session.close() }
    }

    private fun decode(logitsTensor: OnnxTensor, curvesTensor: OnnxTensor): List<LaneCandidate> {
        val logitDims = logitsTensor.info.shape
        val curveDims = curvesTensor.info.shape
        // Queries come from the second-to-last logits dimension and classes from the last, so a
        // [1, 7, 2] shape gives 7 queries of 2 classes.
        val queries = if (logitDims.size >= 2) logitDims[logitDims.size - 2].toInt() else 0
        val classes = logitDims.lastOrNull()?.toInt() ?: 0
        val params = curveDims.lastOrNull()?.toInt() ?: 0
        // Fewer than two classes or eight curve parameters leaves nothing that can be decoded.
        if (queries <= 0 || classes < 2 || params < CURVE_PARAMS) return emptyList()
        val logits = FloatArray(queries * classes).also { logitsTensor.floatBuffer.get(it) }
        val curves = FloatArray(queries * params).also { curvesTensor.floatBuffer.get(it) }
        val found = mutableListOf<Pair<Float, List<LanePoint>>>()
        for (q in 0 until queries) {
            val noLane = logits[q * classes]
            val lane = logits[q * classes + 1]
            // Softmax of the two classes: the lane probability.
            val score = 1f / (1f + exp(noLane - lane))
            // Logits of 0 for no lane and 2 for lane give 1 / (1 + e^-2) ≈ 0.88, which is kept;
            // equal logits give exactly 0.5, which also passes.
            if (score < MIN_SCORE) continue
            // Each query's row is params long; only its first eight values are read.
            val c = q * params
            val points = curvePoints(
                lower = curves[c], upper = curves[c + 1],
                k = curves[c + 2], f = curves[c + 3], m = curves[c + 4],
                n = curves[c + 5], b = curves[c + 6], b2 = curves[c + 7],
            )
            // A curve with fewer than two sampled points inside the frame is dropped.
            if (points.size >= 2) found += score to points
        }
        // Points run far to near, so the last point is the near end of the line.
        val left = found.filter { it.second.last().x < 0.5f }.maxByOrNull { it.second.last().x }
        // Right takes the smallest near-end x of at least 0.5, so a near end exactly at 0.5 counts
        // as right.
        val right = found.filter { it.second.last().x >= 0.5f }.minByOrNull { it.second.last().x }
        // Left comes before right; either can be absent, and each keeps its score.
        return listOfNotNull(
            left?.let { LaneCandidate(LaneSide.Left, it.second, it.first) },
            right?.let { LaneCandidate(LaneSide.Right, it.second, it.first) },
        )
    }

    private fun curvePoints(
        lower: Float, upper: Float, k: Float, f: Float, m: Float, n: Float, b: Float, b2: Float,
    ): List<LanePoint> {
        val top = lower.coerceIn(0f, 1f)
        val bottom = upper.coerceIn(0f, 1f)
        // Bounds are clamped to 0..1 first; an empty or inverted span gives no points.
        if (bottom <= top) return emptyList()
        val points = ArrayList<LanePoint>(SAMPLE_COUNT)
        for (i in 0 until SAMPLE_COUNT) {
            // Samples run evenly from top to bottom with both ends included; with top 0.4 and
            // bottom 0.9 the step is 0.5 / 23 ≈ 0.022.
            val y = top + (bottom - top) * i / (SAMPLE_COUNT - 1)
            val d = y - f
            // Samples next to the pole at y = f are skipped, where the k and m terms would grow
            // without bound.
            if (abs(d) < 1e-4f) continue
            // With k = 0, m = 0, n = 0.3, b = 0.2, b2 = 0 and y = 0.5, x = 0.3 + 0.1 = 0.4.
            val x = k / (d * d) + m / d + n + b * y - b2
            // Points outside the frame are skipped, so the list keeps its top-to-bottom order but
            // can have gaps.
            if (x in 0f..1f) points += LanePoint(x, y)
        }
        return points
    }

    companion object {
        const val MODEL_ASSET = "lstr_lane_360x640.onnx"
        const val MODEL_TAG = "lstr-onnx"
        private const val CURVE_PARAMS = 8
        private const val SAMPLE_COUNT = 24
        private const val MIN_SCORE = 0.5f
        private const val DEFAULT_WIDTH = 640
        private const val DEFAULT_HEIGHT = 360
        private val MEAN = floatArrayOf(0.485f, 0.456f, 0.406f)
        private val STD = floatArrayOf(0.229f, 0.224f, 0.225f)

        /** The detector, or null when the model asset is missing or the session cannot start. */
        fun create(context: Context, modelAssetName: String = MODEL_ASSET): OrtLstrLaneDetector? {
            val bytes = runCatching {
                context.applicationContext.assets.open(modelAssetName).use { it.readBytes() }
            }.getOrNull()
            // A read failure of any kind leaves bytes null and is reported as a missing asset.
            if (bytes == null) {
                Logger4.log("LSTR lane model asset missing: $modelAssetName")
                return null
            }
            return runCatching {
                val environment = OrtEnvironment.getEnvironment()
                val session = environment.createSession(bytes, OrtSession.SessionOptions())
                val inputName = session.inputNames.first()
                val dims = (session.inputInfo[inputName]?.info as? TensorInfo)?.shape
                // Dimensions 2 and 3 are taken as height and width; a missing or non-positive
                // size, as with a dynamic axis, falls back to 360x640.
                val height = dims?.getOrNull(2)?.toInt()?.takeIf { it > 0 } ?: DEFAULT_HEIGHT
                val width = dims?.getOrNull(3)?.toInt()?.takeIf { it > 0 } ?: DEFAULT_WIDTH
                OrtLstrLaneDetector(environment, session, inputName, width, height)
            }.onFailure { error ->
                Logger4.log("LSTR lane detector setup failed: ${error.message}")
            }.getOrNull()
        }
    }
}
