/*
 * Runs a TensorFlow Lite model that outputs a two-class road mask and a two-class lane mask for
 * every input pixel, then traces up to one left and one right lane line from the lane mask. Each
 * frame goes through the same steps: prepareInput letterboxes it into a reused float buffer, the
 * interpreter fills the two output buffers, decodeOutputs turns them into boolean masks, and
 * fitLane scans sampled rows from near the image bottom up to its middle, collecting lane centers
 * that it then fits with an outlier-trimmed quadratic. The bitmap, pixel array, input buffer and
 * output buffers are allocated once and rewritten on every call, so process calls must not
 * overlap. create is the only entry point, and release ends the detector's use.
 */
package com.veltetia.vision

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.Tensor
import unnamed.LaneCandidate
import unnamed.LanePoint
import unnamed.LaneRecord
import unnamed.ModelRunner
import unnamed.VisionFrame
import unnamed.DebugLog

/**
 * Built only through create, which returns null when the asset is missing or construction throws.
 */
class TfliteTwinLiteLaneLineDetector private constructor(
    context: Context,
    private val modelAssetName: String
) : ModelRunner {
    private val appContext = context.applicationContext
    private val interpreter: Interpreter
    private val inputTensor: Tensor
    private val inputShape: IntArray
    /**
     * Fixed-size drawing target for letterboxing. Its size matches the model input, and it is
     * reused for every frame.
     */
    private val inputBitmap: Bitmap
    private val inputCanvas: Canvas
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Holds three floats (R, G, B) per model-input pixel in native byte order, which is the layout
     * the FLOAT32 input tensor reads.
     */
    private val inputBuffer: ByteBuffer
    private val pixelBuffer: IntArray
    /**
     * Keyed by output tensor index 0 and 1, the form runForMultipleInputsOutputs expects.
     * decodeOutputs reads index 0 as the road mask and index 1 as the lane mask.
     */
    private val outputBuffers: Map<Int, Any>

    init {
        val modelBuffer = loadModelBuffer(modelAssetName)
        val options = Interpreter.Options().apply {
            numThreads = INTERPRETER_THREADS
            setUseXNNPACK(true)
        }
        interpreter = Interpreter(modelBuffer, options)
        inputTensor = interpreter.getInputTensor(0)
        // This must be assigned before getInputWidth and getInputHeight run, because both read
        // inputShape.
        inputShape = inputTensor.shape()
        inputBitmap = Bitmap.createBitmap(getInputWidth(), getInputHeight(), Bitmap.Config.ARGB_8888)
        inputCanvas = Canvas(inputBitmap)
        // For the default 640x384 input this is 640*384*3*4 = 2,949,120 bytes.
        inputBuffer = ByteBuffer.allocateDirect(getInputWidth() * getInputHeight() * CHANNEL_COUNT * BYTES_PER_FLOAT)
            .order(ByteOrder.nativeOrder())
        pixelBuffer = IntArray(getInputWidth() * getInputHeight())
        // This needs the interpreter, so it has to come after the interpreter is created.
        outputBuffers = createOutputBuffers()

        DebugLog.log(
            "TwinLite lane detector ready " +
                "asset=$modelAssetName " +
                "input=${inputShape.joinToString("x")} " +
                "outputs=${(0 until interpreter.outputTensorCount).joinToString { interpreter.getOutputTensor(it).shape().joinToString("x") }}"
        )
    }

    /**
     * Produces a LaneRecord stamped with the frame time. It holds zero to two candidates, and the
     * list is empty whenever the model contract or its outputs are rejected.
     */
    override fun process(frame: VisionFrame): LaneRecord {
        val start = SystemClock.elapsedRealtime()
        // The contract is checked on every frame rather than at construction, so an unsupported
        // model still constructs and only ever yields empty records.
        if (!isModelSupported()) {
            DebugLog.log("TwinLite lane detect skipped: unsupported model contract")
            return LaneRecord(frame.timeMs, emptyList())
        }

        val preparedInput = prepareInput(frame.bitmap)
        // Each output buffer's position is reset so the interpreter writes from the start. The
        // cast relies on createOutputBuffers having stored ByteBuffers.
        outputBuffers.values.forEach { output ->
            (output as ByteBuffer).clear()
        }

        interpreter.runForMultipleInputsOutputs(arrayOf(preparedInput.buffer), outputBuffers)
        val maskOutput = decodeOutputs(outputBuffers)
        if (maskOutput == null) {
            DebugLog.log("TwinLite lane detect skipped: invalid outputs")
            return LaneRecord(frame.timeMs, emptyList())
        }

        // The transform lets lane search stay inside the scaled image and ignore the gray padding.
        val lanes = detectLanes(maskOutput, preparedInput.transform)

        DebugLog.log(
            "TwinLite lane detector time=${frame.timeMs} " +
                "lanes=${lanes.size} " +
                "road=${maskOutput.roadCoverage} " +
                "lane=${maskOutput.laneCoverage} " +
                "elapsedMs=${SystemClock.elapsedRealtime() - start}"
        )
        return LaneRecord(frame.timeMs, lanes)
    }

    override fun getName(): String = defaultModelTag

    /**
     * After this the interpreter and bitmap are gone, so process must not be called again.
     */
    override fun release() {
        interpreter.close()
        inputBitmap.recycle()
        DebugLog.log("TwinLite lane detector released")
    }

    /**
     * Each side is fitted independently, so either side can be missing. The left candidate, when
     * present, comes first.
     */
    private fun detectLanes(mask: MaskOutput, transform: InputTransform): List<LaneCandidate> {
        return listOf(
            fitLane(mask, transform, LaneSide.Left),
            fitLane(mask, transform, LaneSide.Right)
        ).filterNotNull()
    }

    // Scans one row for runs of lane pixels and returns the center of the narrow run closest to expectedX.
    private fun findPeakOnRow(
        mask: MaskOutput,
        transform: InputTransform,
        row: Int,
        searchRadius: Int,
        side: LaneSide,
        expectedX: Float,
        maxDistance: Float,
        smoothValue: Float
    ): Float? {
        // With width 0 the loop below runs once at column 0, finds no lane there and returns null.
        if (transform.width < 0) return null

        var bestPeak: Float? = null
        var bestDistance = Float.MAX_VALUE
        var runStart = -1

        // The loop runs one column past the end on purpose. At col == width, hasLane is forced
        // false, which closes a run that touches the right edge.
        for (col in 0..transform.width) {
            val hasLane = col < transform.width && hasLaneNearby(mask, transform, col, row, searchRadius)
            if (hasLane && runStart < 0) {
                runStart = col
            } else if (!hasLane && runStart >= 0) {
                val runWidth = col - runStart
                // Center of the run. For a run over columns 10 to 13, runStart is 10 and col is
                // 14, so runWidth is 4 and the peak is (10+13)*0.5 = 11.5.
                val peak = (runStart + col - 1) * 0.5f
                val onExpectedSide = when (side) {
                    // The side limit widens as smoothValue grows. A left peak must lie at or below
                    // 0.55 to 0.78 of the width, and a right peak at or above 0.45 down to 0.22 of
                    // the width.
                    LaneSide.Left -> peak <= transform.width * (LEFT_CENTER_LIMIT + SIDE_SPREAD_FACTOR * smoothValue)
                    LaneSide.Right -> peak >= transform.width * (RIGHT_CENTER_LIMIT - SIDE_SPREAD_FACTOR * smoothValue)
                }
                val distance = abs(peak - expectedX)
                // Wide blobs are rejected. At width 640 a run may be at most 51 pixels. The strict
                // < means that on a tie the run further left is kept.
                if (runWidth <= transform.width * MAX_RUN_WIDTH_RATIO && onExpectedSide && distance <= maxDistance && distance < bestDistance) {
                    bestPeak = peak
                    bestDistance = distance
                }
                runStart = -1
            }
        }
        return bestPeak
    }

    /**
     * Row indices here count downwards from the image top. "top" is the larger index, near the
     * bottom of the scaled image, so the scan climbs from row 0.96h up to row 0.48h.
     */
    private fun fitLane(mask: MaskOutput, transform: InputTransform, side: LaneSide): LaneCandidate? {
        // At height 384 the step is 8, so rows 369, 361 and so on down to 185 are scanned, which
        // is 24 rows in total.
        val sampleStep = max(MIN_SAMPLE_STEP, transform.height / SAMPLE_STEP_DIVISOR)
        val top = (transform.height * LANE_POINT_MAX_Y).roundToInt()
        val bottom = (transform.height * Z_LANE_MIDPOINT).roundToInt()
        // The allowed distance from the predicted x is 20% of the width, which is 128 px at width
        // 640.
        val maxDistance = transform.width * MIN_LANE_SPAN_RATIO

        val samples = mutableListOf<FitPoint>()
        var sampleCount = 0
        var supportCount = 0

        for (row in top downTo bottom step sampleStep) {
            sampleCount++
            val ny = row.toFloat() / (transform.height - 1).coerceAtLeast(1)
            val basePrior = sideAdjustedX(side, ny)
            // smoothValue is 0 on the first (lowest) row and rises to 1 at mid-image. For example,
            // ny 0.72 gives 0.5.
            val smoothValue = ((LANE_POINT_MAX_Y - ny) / Z_LANE_MIDPOINT).coerceIn(0f, 1f)
            val pred = smoothLaneX(samples, ny, basePrior, smoothValue)
            // The search radius is half a step, so the vertical windows of neighboring sampled
            // rows just meet. A row with no peak is skipped but still counts in sampleCount, which
            // lowers inlierRatio.
            val peak = findPeakOnRow(
                mask = mask,
                transform = transform,
                row = row,
                searchRadius = sampleStep / 2,
                side = side,
                expectedX = pred * transform.width,
                maxDistance = maxDistance,
                smoothValue = smoothValue
            ) ?: continue

            val nx = peak / transform.width.coerceAtLeast(1)
            samples.add(FitPoint(ny, nx))

            // A lane line should have road just inside it, towards the image center.
            val laneOffset = if (side == LaneSide.Left) LANE_OFFSET_PIXELS else -LANE_OFFSET_PIXELS
            // The offset is 8 px towards the center, clamped to the scaled image. The check then
            // looks at one pixel there, while the detected lane pixel is not itself required to be
            // road.
            val laneCol = (peak.roundToInt() + laneOffset).coerceIn(0, transform.width - 1)
            // The offset uses the letterbox position because the mask covers the full model input,
            // padding included.
            val laneIndex = (transform.top + row) * mask.width + transform.left + laneCol
            if (laneIndex in mask.road.indices && mask.road[laneIndex]) {
                supportCount++
            }
        }

        // At least 6 accepted samples are needed.
        val fit = fitRobustQuadratic(samples) ?: return null
        val targetYs = fit.points.map(FitPoint::y)
        // The vertical span is taken from the inliers only and is then kept within the scanned
        // band of 0.48 to 0.96.
        val robustY0 = max(Z_LANE_MIDPOINT, targetYs.minOf { it })
        val robustY1 = min(LANE_POINT_MAX_Y, targetYs.maxOf { it })
        // A short trace is rejected. For example, inliers from ny 0.60 to 0.75 span 0.15, which is
        // below 0.20.
        if (robustY1 - robustY0 < LANE_SPAN_THRESHOLD) return null

        // Ten points are spaced evenly at t = idx/9, ordered from the upper end (robustY0) to the
        // near end (robustY1).
        val laneY = (0 until FIT_SAMPLE_COUNT).map { idx ->
            val t = idx.toFloat() / (FIT_SAMPLE_COUNT - 1).coerceAtLeast(1)
            robustY0 + t * (robustY1 - robustY0)
        }
        val lanePoints = laneY.map { y ->
            LanePoint(x = fit.evaluate(y).coerceIn(0f, 1f), y = y)
        }
        // The last point has the largest y, so it is the point nearest the camera.
        val xNear = lanePoints.last().x
        // A left line must end left of 0.55 at the near end, and a right line must end right of
        // 0.45.
        if (side == LaneSide.Left && xNear >= LEFT_DECISION_THRESHOLD) return null
        if (side == LaneSide.Right && xNear <= RIGHT_DECISION_THRESHOLD) return null

        // Coverage divides by accepted samples, while inlierRatio divides by every scanned row.
        // For example, 18 inliers out of 24 rows gives 0.75, and with coverage 0.8 the confidence
        // is 0.75*0.75 + 0.8*0.25 = 0.7625.
        val coverage = supportCount.toFloat() / samples.size.coerceAtLeast(1)
        val inlierRatio = fit.points.size.toFloat() / sampleCount.coerceAtLeast(1)
        val confidence = (inlierRatio * FIT_CONFIDENCE_WEIGHT + coverage * COVERAGE_CONFIDENCE_WEIGHT)
            .coerceIn(0f, 1f)
        return LaneCandidate(
            side = side,
            points = lanePoints,
            confidence = confidence
        )
    }

    // Expected lane x for a row: moves outwards from the center as the row nears the bottom.
    private fun sideAdjustedX(side: LaneSide, ny: Float): Float {
        // At ny 0.96 the span is 1, giving left 0.20 and right 0.80. At ny 0.72 the span is 0.5,
        // giving left 0.47 + 0.5*(0.20-0.47) = 0.335. At or above mid-image the priors stay at
        // 0.47 and 0.53.
        val span = (ny - Z_LANE_MIDPOINT) / Z_LANE_MIDPOINT
        return when (side) {
            LaneSide.Left -> LEFT_BASE_X + span.coerceIn(0f, 1f) * (LEFT_NEAR_X - LEFT_BASE_X)
            LaneSide.Right -> RIGHT_BASE_X + span.coerceIn(0f, 1f) * (RIGHT_NEAR_X - RIGHT_BASE_X)
        }
    }

    /**
     * Blends the prior with a linear extrapolation from the last two accepted samples, and returns
     * a normalized x.
     */
    private fun smoothLaneX(samples: List<FitPoint>, y: Float, basePrior: Float, confidence: Float): Float {
        if (samples.isEmpty()) return basePrior

        val last = samples.last()
        val extrapolated = if (samples.size >= 2) {
            val prev = samples[samples.lastIndex - 1]
            val denom = last.y - prev.y
            if (abs(denom) > SLOPE_EPSILON) {
                // Samples are added while moving up, so the numerator and denominator are both
                // negative and the ratio is positive. Clamping to 0..2 limits how far the step may
                // be extended.
                val raw = (y - last.y) / denom
                val ratio = raw.coerceIn(0f, MAX_EXTRAPOLATION_RATIO)
                last.x + (last.x - prev.x) * ratio
            } else {
                last.x
            }
        } else {
            last.x
        }

        // The blend weight runs from 0.65 to 0.90. For example, with prior 0.335, extrapolated
        // 0.30 and confidence 0.5, the blend is 0.775 and the result is 0.225*0.335 + 0.775*0.30 ≈
        // 0.308, which lies inside the ±0.30 band.
        val blend = BLEND_BASE_WEIGHT + confidence * 0.25f
        return ((1f - blend) * basePrior + blend * extrapolated)
            .coerceIn(basePrior - BLEND_CLAMP_RANGE, basePrior + BLEND_CLAMP_RANGE)
            .coerceIn(0f, 1f)
    }

    private fun hasLaneNearby(
        mask: MaskOutput,
        transform: InputTransform,
        col: Int,
        row: Int,
        radius: Int
    ): Boolean {
        // Looks only vertically in the same column, clamped to rows of the scaled image. The index
        // check skips positions that fall outside the mask.
        for (rr in max(0, row - radius)..min(transform.height - 1, row + radius)) {
            val index = (transform.top + rr) * mask.width + transform.left + col
            if (index in mask.lane.indices && mask.lane[index]) return true
        }
        return false
    }

    private fun prepareInput(bitmap: Bitmap): PreparedInput {
        val modelWidth = getInputWidth()
        val modelHeight = getInputHeight()
        // Fits the whole frame inside the model input while keeping its aspect ratio. For example,
        // 1280x720 into 640x384 gives scale min(0.5, 0.533) = 0.5, producing 640x360 at left 0,
        // top 12.
        val scale = min(
            modelWidth.toFloat() / bitmap.width.coerceAtLeast(1),
            modelHeight.toFloat() / bitmap.height.coerceAtLeast(1)
        )
        val scaledWidth = (bitmap.width * scale).roundToInt().coerceIn(1, modelWidth)
        val scaledHeight = (bitmap.height * scale).roundToInt().coerceIn(1, modelHeight)
        val left = (modelWidth - scaledWidth) / 2
        val top = (modelHeight - scaledHeight) / 2

        // Fills the padding and clears the previous frame before drawing.
        inputCanvas.drawColor(BACKGROUND_COLOR)
        val dst = RectF(left.toFloat(), top.toFloat(), (left + scaledWidth).toFloat(), (top + scaledHeight).toFloat())
        inputCanvas.drawBitmap(bitmap, null, dst, paint)

        inputBitmap.getPixels(pixelBuffer, 0, modelWidth, 0, 0, modelWidth, modelHeight)
        inputBuffer.clear()
        for (pixel in pixelBuffer) {
            // Channels are written in R, G, B order, scaled to 0..1, and alpha is dropped.
            inputBuffer.putFloat(((pixel shr 16) and 0xFF) / 255.0f)
            inputBuffer.putFloat(((pixel shr 8) and 0xFF) / 255.0f)
            inputBuffer.putFloat((pixel and 0xFF) / 255.0f)
        }
        // The buffer is rewound so the interpreter reads from the start. The returned buffer is
        // the shared field, so it is overwritten by the next call.
        inputBuffer.rewind()

        return PreparedInput(
            buffer = inputBuffer,
            transform = InputTransform(
                left = left,
                top = top,
                width = scaledWidth,
                height = scaledHeight
            )
        )
    }

    // Each output holds two class scores per pixel; the pixel is set when the second score wins.
    private fun decodeOutputs(outputs: Map<Int, Any>): MaskOutput? {
        val outputA = outputs[0] as? ByteBuffer ?: return null
        val outputB = outputs[1] as? ByteBuffer ?: return null
        val modelWidth = getInputWidth()
        val modelHeight = getInputHeight()
        val total = modelWidth * modelHeight
        val road = BooleanArray(total)
        val lane = BooleanArray(total)
        outputA.rewind()
        outputB.rewind()
        var roadCount = 0
        var laneCount = 0

        // Both outputs are read in the same row-major pixel order, so index i matches row*width +
        // col in the masks. This relies on isModelSupported having checked that the outputs have
        // shape 1xHxWx2.
        for (i in 0 until total) {
            val a0 = outputA.float
            val a1 = outputA.float
            road[i] = a1 > a0
            if (road[i]) roadCount++

            val b0 = outputB.float
            val b1 = outputB.float
            lane[i] = b1 > b0
            if (lane[i]) laneCount++
        }

        return MaskOutput(
            width = modelWidth,
            height = modelHeight,
            road = road,
            lane = lane,
            roadCoverage = roadCount.toFloat() / total.coerceAtLeast(1),
            laneCoverage = laneCount.toFloat() / total.coerceAtLeast(1)
        )
    }

    // Least-squares fit of x = a*y^2 + b*y + c, solved by Gauss-Jordan elimination with partial pivoting.
    private fun fitQuadratic(points: List<FitPoint>): QuadraticFit? {
        // These accumulate the sums for the 3x3 normal equations in y, and the right-hand sums use
        // x.
        var s4 = 0.0f
        var s3 = 0.0f
        var s2 = 0.0f
        var s1 = 0.0f
        var s0 = 0.0f
        var sxy = 0.0f
        var sx = 0.0f
        var sx2 = 0.0f

        for (point in points) {
            val y2 = point.y * point.y
            s4 += y2 * y2
            s3 += y2 * point.y
            s2 += y2
            s1 += point.y
            s0 += 1f
            sx += point.x
            sxy += point.x * point.y
            sx2 += point.x * y2
        }

        val matrix = arrayOf(
            floatArrayOf(s4, s3, s2, sx2),
            floatArrayOf(s3, s2, s1, sxy),
            floatArrayOf(s2, s1, s0, sx)
        )

        for (col in 0 until NUM_COEFFS) {
            var pivot = col
            for (row in col + 1 until NUM_COEFFS) {
                if (abs(matrix[row][col]) > abs(matrix[pivot][col])) pivot = row
            }
            // Returns null when the system is near singular, for example when fewer than three
            // distinct y values remain.
            if (abs(matrix[pivot][col]) < PIVOT_EPSILON) return null
            val tmp = matrix[col]
            matrix[col] = matrix[pivot]
            matrix[pivot] = tmp

            val diag = matrix[col][col]
            // Elimination starts at column col because earlier columns are already zero in every
            // row but their own pivot row.
            for (j in col until NUM_COEFFS + 1) {
                matrix[col][j] /= diag
            }

            for (row in 0 until NUM_COEFFS) {
                if (row == col) continue
                val factor = matrix[row][col]
                for (j in col until NUM_COEFFS + 1) {
                    matrix[row][j] -= factor * matrix[col][j]
                }
            }
        }

        // After elimination the left block is the identity, so the last column holds a, b and c in
        // order.
        return QuadraticFit(
            a = matrix[0][NUM_COEFFS],
            b = matrix[1][NUM_COEFFS],
            c = matrix[2][NUM_COEFFS],
            points = points
        )
    }

    // Refits after dropping points whose residual exceeds a multiple of the median residual.
    private fun fitRobustQuadratic(points: List<FitPoint>): QuadraticFit? {
        // Runs two trimming passes. It fails if fewer than 6 points remain at any stage.
        if (points.size < MIN_FIT_POINTS) return null
        var current = points
        repeat(FIT_ITERATIONS) {
            val fit = fitQuadratic(current) ?: return null
            val residuals = current.map { point -> abs(fit.evaluate(point.y) - point.x) }
            // For an even count this picks the upper of the two middle values.
            val medianResidual = residuals.sorted()[residuals.size / 2]
            // The tolerance never drops below 0.025 of the width. For example, a median of 0.004
            // gives 0.01, which is raised to 0.025.
            val tolerance = max(MIN_FIT_TOLERANCE, medianResidual * TOLERANCE_SCALE)
            current = current.indices
                .filter { index -> residuals[index] <= tolerance }
                .map { index -> current[index] }
            if (current.size < MIN_FIT_POINTS) return null
        }
        // The final fit is made on the survivors, and its points list is what fitLane treats as
        // inliers.
        return fitQuadratic(current)?.copy(points = current)
    }

    /**
     * The buffers are sized from each output tensor's byte count. The linked map keeps the key
     * order 0, 1.
     */
    private fun createOutputBuffers(): Map<Int, Any> {
        val buffers = linkedMapOf<Int, Any>()
        for (index in 0 until REQUIRED_OUTPUTS) {
            val tensor = interpreter.getOutputTensor(index)
            buffers[index] = ByteBuffer.allocateDirect(tensor.numBytes()).order(ByteOrder.nativeOrder())
        }
        return buffers
    }

    private fun isModelSupported(): Boolean {
        if (inputTensor.dataType() != DataType.FLOAT32) return false
        // Because of short-circuiting, inputShape[3] is read only once the rank is known to be 4.
        if (inputShape.size != RANK_COUNT || inputShape[3] != CHANNEL_COUNT) return false
        if (interpreter.outputTensorCount < MIN_OUTPUTS) return false

        for (index in 0 until REQUIRED_OUTPUTS) {
            val tensor = interpreter.getOutputTensor(index)
            val outputShape = tensor.shape()
            if (tensor.dataType() != DataType.FLOAT32 ||
                outputShape.size != RANK_COUNT ||
                outputShape[0] != 1 ||
                outputShape[1] != getInputHeight() ||
                outputShape[2] != getInputWidth() ||
                outputShape[3] != 2
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Reads the input shape in NHWC order, with width at index 2 and height at index 1. The
     * defaults apply only when the shape is too short, and isModelSupported rejects such a model
     * anyway.
     */
    private fun getInputWidth(): Int = if (COL_INDEX <= inputShape.lastIndex) inputShape[COL_INDEX] else DEFAULT_INPUT_WIDTH

    private fun getInputHeight(): Int = if (ROW_INDEX <= inputShape.lastIndex) inputShape[ROW_INDEX] else DEFAULT_INPUT_HEIGHT

    /**
     * Memory-maps the asset's region of the APK read-only. openFd requires the asset to be stored
     * uncompressed, and the mapping remains usable after the channel is closed.
     */
    private fun loadModelBuffer(assetName: String): ByteBuffer {
        return appContext.assets.openFd(assetName).use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).channel.use { channel ->
                channel.map(
                    FileChannel.MapMode.READ_ONLY,
                    fileDescriptor.startOffset,
                    fileDescriptor.declaredLength
                )
            }
        }
    }

    private data class PreparedInput(
        val buffer: ByteBuffer,
        val transform: InputTransform
    )

    /**
     * Position and size of the scaled frame inside the model input, in model pixels.
     */
    private data class InputTransform(
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int
    )

    /**
     * The road and lane arrays are row-major over the full model input, with width*height entries
     * each.
     */
    private data class MaskOutput(
        val width: Int,
        val height: Int,
        val road: BooleanArray,
        val lane: BooleanArray,
        val roadCoverage: Float,
        val laneCoverage: Float
    )

    private data class FitPoint(
        val y: Float,
        val x: Float
    )

    /**
     * Models x as a function of normalized y.
     */
    private data class QuadraticFit(
        val a: Float,
        val b: Float,
        val c: Float,
        val points: List<FitPoint>
    ) {
        fun evaluate(y: Float): Float = a * y * y + b * y + c
    }

    companion object {
        /**
         * Index positions in an NHWC input shape.
         */
        private const val ROW_INDEX = 1
        private const val COL_INDEX = 2
        private const val RANK_COUNT = 4
        private const val CHANNEL_COUNT = 3
        private const val INTERPRETER_THREADS = 2
        private const val BYTES_PER_FLOAT = 4
        private const val DEFAULT_INPUT_HEIGHT = 384
        private const val DEFAULT_INPUT_WIDTH = 640
        private const val MIN_OUTPUTS = 2
        private const val REQUIRED_OUTPUTS = 2
        /**
         * These are normalized x priors. The base values apply at mid-image, and the near values
         * apply at the bottom of the scan.
         */
        private const val LEFT_BASE_X = 0.47f
        private const val RIGHT_BASE_X = 0.53f
        private const val LEFT_NEAR_X = 0.20f
        private const val RIGHT_NEAR_X = 0.80f
        /**
         * These are the normalized row bounds of the lane scan. The midpoint also scales
         * smoothValue and the prior span.
         */
        private const val LANE_POINT_MAX_Y = 0.96f
        private const val Z_LANE_MIDPOINT = 0.48f
        private const val MIN_SAMPLE_STEP = 3
        private const val SAMPLE_STEP_DIVISOR = 48
        private const val LANE_OFFSET_PIXELS = 8
        private const val MIN_LANE_SPAN_RATIO = 0.20f
        private const val BLEND_BASE_WEIGHT = 0.65f
        private const val BLEND_CLAMP_RANGE = 0.30f
        private const val SLOPE_EPSILON = 1e-4f
        private const val MAX_EXTRAPOLATION_RATIO = 2.0f
        private const val MAX_RUN_WIDTH_RATIO = 0.08f
        private const val LEFT_CENTER_LIMIT = 0.55f
        private const val RIGHT_CENTER_LIMIT = 0.45f
        private const val SIDE_SPREAD_FACTOR = 0.23f
        private const val FIT_SAMPLE_COUNT = 10
        private const val FIT_ITERATIONS = 2
        private const val MIN_FIT_POINTS = 6
        private const val MIN_FIT_TOLERANCE = 0.025f
        private const val TOLERANCE_SCALE = 2.5f
        private const val PIVOT_EPSILON = 1e-6f
        private const val NUM_COEFFS = 3
        private const val LANE_SPAN_THRESHOLD = 0.20f
        private const val LEFT_DECISION_THRESHOLD = 0.55f
        private const val RIGHT_DECISION_THRESHOLD = 0.45f
        private const val FIT_CONFIDENCE_WEIGHT = 0.75f
        private const val COVERAGE_CONFIDENCE_WEIGHT = 0.25f
        private const val BACKGROUND_COLOR = 0xFF727272.toInt()
        const val defaultModelAsset = "twinliteplus_small_384x640_float32.tflite"
        const val defaultModelTag = "twinliteplus-small-tflite-curve-trace-v2"

        /**
         * Opens the asset once to confirm it exists before building the detector. Any exception
         * during construction is logged and turned into null.
         */
        fun create(
            context: Context,
            modelAssetName: String = defaultModelAsset
        ): TfliteTwinLiteLaneLineDetector? {
            val assetExists = runCatching {
                context.applicationContext.assets.open(modelAssetName).use { }
            }.isSuccess
            if (!assetExists) {
                DebugLog.log("TwinLite lane model asset missing: $modelAssetName")
                return null
            }
            return runCatching {
                TfliteTwinLiteLaneLineDetector(context, modelAssetName)
            }.onFailure { error ->
                DebugLog.log("TwinLite lane detector setup failed: ${error.message}")
            }.getOrNull()
        }
    }
}
