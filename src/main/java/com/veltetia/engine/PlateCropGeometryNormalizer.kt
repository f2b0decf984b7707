/*
 * Straightens and crops a small plate image in three stages: it levels any rotation, optionally
 * undoes perspective by mapping a detected quadrilateral onto a rectangle, then trims low-texture
 * margins. Each detector works on a copy downscaled to at most 180x80 and returns values that are
 * scaled back to the full bitmap. normalize chains the stages and tracks which intermediate
 * bitmaps it allocated, recycling them when they are superseded or when a stage fails. It returns
 * the unchanged source whenever the image is too small, the trimmed result would be too small, or
 * anything throws.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.tan

internal object PlateCropGeometryNormalizer {
    /**
     * Outcome of normalize: the bitmap to use plus what was applied. Trim values are in pixels of
     * the bitmap after rotation and warping, not of the source.
     */
    data class Result(
        val bitmap: Bitmap,
        val angleDegrees: Float = 0f,
        val perspectiveCorrected: Boolean = false,
        val perspectiveCoverage: Float = 0f,
        val trimLeft: Int = 0,
        val trimTop: Int = 0,
        val trimRight: Int = 0,
        val trimBottom: Int = 0
    ) {
        /**
         * True only when some transform or trim was applied, so a plain Result(source) fallback
         * reports false.
         */
        val hasCrop: Boolean
            get() = bitmap.width > 0 &&
                (angleDegrees != 0f || perspectiveCorrected ||
                    (trimLeft + trimTop + trimRight + trimBottom) > 0)
    }

    /**
     * Runs rotation, perspective and trim in that order. Each stage reads the previous stage's
     * output, so the trim is measured on the already straightened image.
     */
    fun normalize(source: Bitmap): Result {
        // Below 28x12 no stage runs and the source is returned as is.
        if (source.width < MIN_CROP_WIDTH || source.height < MIN_CROP_HEIGHT) return Result(source)

        // warped holds the newest bitmap this call allocated and hasNewWarp says one exists, so
        // failure paths can free it without touching the caller's source.
        var warped: Bitmap? = null
        var hasNewWarp = false
        return try {
            val scan = downscale(source)
            val angle = detectSkewAngle(scan)
            // The angle is measured on the scan copy. downscale keeps the aspect ratio, so the
            // angle holds for the full-size image too.
            if (scan != source) scan.recycle()

            val angleCorrected = if (angle != 0f) {
                // Rotating by the negated angle counters the detected slope of the text rows.
                rotateBitmap(source, -angle).also { warped = it; hasNewWarp = true }
            } else {
                source
            }

            var geometry = detectPerspective(angleCorrected)
            // A warp replaces the rotated bitmap, which is recycled unless it is the source. A
            // null warp leaves angleCorrected in use.
            val perspectiveCorrected = geometry?.let { candidate ->
                warpToRectangle(angleCorrected, candidate)?.also { bitmap ->
                    if (angleCorrected != source) angleCorrected.recycle()
                    warped = bitmap
                    hasNewWarp = true
                }
            }

            // Clearing geometry when the warp failed makes the result report a coverage of 0
            // rather than that of an unused candidate.
            if (perspectiveCorrected == null) geometry = null
            val warpedBitmap = perspectiveCorrected ?: angleCorrected

            val trim = computeTrim(warpedBitmap)
            val trimmedWidth = warpedBitmap.width - trim.left - trim.right
            val trimmedHeight = warpedBitmap.height - trim.top - trim.bottom
            // A trim that leaves less than 24x10 discards all work, including rotation and warp,
            // and falls back to the source.
            if (trimmedWidth < MIN_TRIM_WIDTH || trimmedHeight < MIN_TRIM_HEIGHT) {
                if (hasNewWarp) warped?.recycle()
                return Result(source)
            }

            // With no trim the straightened bitmap itself is returned and no copy is made.
            if (trim.isEmpty) {
                Result(
                    bitmap = warpedBitmap,
                    angleDegrees = angle,
                    perspectiveCorrected = perspectiveCorrected != null,
                    perspectiveCoverage = geometry?.coverage ?: 0f
                )
            } else {
                val trimmed = Bitmap.createBitmap(warpedBitmap, trim.left, trim.top, trimmedWidth, trimmedHeight)
                // The identity check keeps the result alive when createBitmap hands back the same
                // object it was given.
                if (warpedBitmap != source && trimmed != warpedBitmap) warpedBitmap.recycle()
                if (trimmed != source) warped = trimmed
                Result(
                    bitmap = trimmed,
                    angleDegrees = angle,
                    perspectiveCorrected = perspectiveCorrected != null,
                    perspectiveCoverage = geometry?.coverage ?: 0f,
                    trimLeft = trim.left,
                    trimTop = trim.top,
                    trimRight = trim.right,
                    trimBottom = trim.bottom
                )
            }
        } catch (error: Throwable) {
            // Any failure, including out-of-memory while allocating, frees the pending
            // intermediate bitmap and returns the source.
            if (hasNewWarp) warped?.recycle()
            Result(source)
        }
    }

    data class Point(val x: Float, val y: Float)
    /**
     * Horizontal lines are stored as y = slope·x + intercept and vertical ones as x = slope·y +
     * intercept, so predictY suits the former and predictX the latter. strength is an average
     * gradient and coverage is the fraction of samples that were used.
     */
    private data class EdgeLine(val slope: Float, val intercept: Float, val strength: Float, val coverage: Float) {
        fun predictY(x: Float): Float = slope * x + intercept
        fun predictX(y: Float): Float = slope * y + intercept
    }

    data class PerspectiveGeometry(
        val topLeft: Point,
        val topRight: Point,
        val bottomRight: Point,
        val bottomLeft: Point,
        val coverage: Float
    )

    private data class Trim(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        val isEmpty: Boolean
            get() = left == 0 && top == 0 && right == 0 && bottom == 0
    }

    private data class EdgeSample(val position: Int, val strength: Int)

    /**
     * Samples 7 evenly spaced columns. In each it picks the row with the strongest vertical
     * gradient within the top or bottom band, then fits a line through the strong picks.
     */
    private fun scanHorizontalEdges(
        gray: IntArray,
        width: Int,
        height: Int,
        topHalf: Boolean
    ): EdgeLine? {
        var strength = 0
        val points = mutableListOf<Point>()

        repeat(PERSPECTIVE_SAMPLES_PER_SIDE) {
            // For width 180 this gives columns 22, 45, 67, 90, 112, 135 and 157. For height 40 the
            // top band is rows 2–21 and the bottom band rows 19–38.
            val x = (((it + 1) * width) / (PERSPECTIVE_SAMPLES_PER_SIDE + 1)).coerceIn(1, width - 2)
            val (start, end) = if (topHalf) {
                (height * 0.06f).roundToInt() to (height * 0.52f).roundToInt()
            } else {
                (height * 0.48f).roundToInt() to (height * 0.94f).roundToInt()
            }
            // A null sample means the band has no rows inside the image, and then the whole edge
            // is abandoned.
            val edge = sampleRowEdge(gray, width, height, x, start, end) ?: return null
            // Weak samples are skipped rather than rejecting the whole edge.
            if (edge.strength >= MIN_SAMPLE_STRENGTH) {
                points += Point(x.toFloat(), edge.position.toFloat())
                strength += edge.strength
            }
        }

        if (points.size < MIN_HORIZONTAL_EDGE_SAMPLES) return null
        /**
         * Strength is averaged over all 7 samples, so skipped weak samples lower it.
         */
        return fitEdgeLine(points, strength.toFloat() / PERSPECTIVE_SAMPLES_PER_SIDE, true)
    }

    private fun scanVerticalEdges(
        gray: IntArray,
        width: Int,
        height: Int,
        leftEdge: Boolean
    ): EdgeLine? {
        var strength = 0
        val points = mutableListOf<Point>()

        repeat(VERTICAL_PERSPECTIVE_SAMPLES) {
            // Samples 5 evenly spaced rows, and for each finds the strongest column in the left or
            // right band.
            val y = (((it + 1) * height) / (VERTICAL_PERSPECTIVE_SAMPLES + 1)).coerceIn(1, height - 2)
            val (start, end) = if (leftEdge) {
                (width * 0.04f).roundToInt() to (width * 0.52f).roundToInt()
            } else {
                (width * 0.48f).roundToInt() to (width * 0.96f).roundToInt()
            }
            val edge = sampleColumnEdge(gray, width, height, y, start, end) ?: return null
            // Weak samples are skipped rather than rejecting the whole edge.
            if (edge.strength >= MIN_SAMPLE_STRENGTH) {
                points += Point(edge.position.toFloat(), y.toFloat())
                strength += edge.strength
            }
        }

        if (points.size < MIN_VERTICAL_EDGE_SAMPLES) return null
        return fitEdgeLine(points, strength.toFloat() / VERTICAL_PERSPECTIVE_SAMPLES, false)
    }

    /**
     * Least-squares fit. For horizontal edges it regresses y on x, for vertical edges x on y, so
     * near-vertical sides stay well conditioned. The fit is rejected when the mean absolute
     * residual exceeds 3.5 scan pixels.
     */
    private fun fitEdgeLine(
        points: List<Point>,
        strength: Float,
        horizontal: Boolean
    ): EdgeLine? {
        if (points.size < 3) return null
        val meanX = points.map { it.x }.average().toFloat()
        val meanY = points.map { it.y }.average().toFloat()
        var meanVarianceX = 0.0
        var covariance = 0.0
        for (point in points) {
            val dx = if (horizontal) point.x - meanX else point.y - meanY
            val dy = if (horizontal) point.y - meanY else point.x - meanX
            meanVarianceX += dx.toDouble() * dx
            covariance += (dx * dy).toDouble()
        }
        // Zero variance means every point shares one coordinate, so the slope is undefined.
        if (meanVarianceX <= 0.0) return null
        val slope = (covariance / meanVarianceX).toFloat()
        val intercept = if (horizontal) meanY - slope * meanX else meanX - slope * meanY
        val predictionErrors = points.map { point ->
            val expected = if (horizontal) {
                slope * point.x + intercept
            } else {
                slope * point.y + intercept
            }
            val residual = if (horizontal) point.y else point.x
            kotlin.math.abs(residual - expected)
        }
        if (predictionErrors.average() > MAX_LINE_RESIDUAL) return null
        // For example, 5 of 7 horizontal samples give 0.714 and 4 of 5 vertical samples give 0.8.
        // Both pass the 0.70 check in isValidGeometry, while 4 of 7 (0.571) or 3 of 5 (0.6) do
        // not.
        val coverage = points.size / (if (horizontal) PERSPECTIVE_SAMPLES_PER_SIDE else VERTICAL_PERSPECTIVE_SAMPLES).toFloat()
        return EdgeLine(slope, intercept, strength, coverage)
    }

    /**
     * Finds four edge lines on a scan copy, intersects them into corners, scales the corners to
     * full size with separate x and y factors, and keeps the quadrilateral only if it passes
     * isValidGeometry.
     */
    private fun detectPerspective(bitmap: Bitmap): PerspectiveGeometry? {
        val scaled = downscale(bitmap)
        val gray = toGrayscale(scaled)
        val width = scaled.width
        val height = scaled.height

        val horizontalTop = scanHorizontalEdges(gray, width, height, topHalf = true)
        val horizontalBottom = scanHorizontalEdges(gray, width, height, topHalf = false)
        val verticalLeft = scanVerticalEdges(gray, width, height, leftEdge = true)
        val verticalRight = scanVerticalEdges(gray, width, height, leftEdge = false)

        // The gray array already holds the pixels, so the scan copy can be freed before the null
        // checks return.
        if (scaled != bitmap) scaled.recycle()

        val top = horizontalTop ?: return null
        val bottom = horizontalBottom ?: return null
        val left = verticalLeft ?: return null
        val right = verticalRight ?: return null

        val scaleX = bitmap.width.toFloat() / width
        val scaleY = bitmap.height.toFloat() / height

        // Horizontal lines are y = slope * x + intercept, vertical lines x = slope * y + intercept.
        fun intersect(h: EdgeLine, v: EdgeLine): Point? {
            // Substituting y = a·x + b into x = c·y + d gives x = (c·b + d)/(1 − a·c). For
            // example, top (a 0.1, b 10) and left (c −0.05, d 20) give x ≈ 19.5/1.005 ≈ 19.40 and
            // y ≈ 11.94.
            val denominator = 1f - h.slope * v.slope
            // A denominator near zero means the lines are close to parallel, so the corner would
            // be far away or unstable.
            if (kotlin.math.abs(denominator) < 0.25f) return null
            val x = (v.slope * h.intercept + v.intercept) / denominator
            return Point(x, h.predictY(x))
        }

        val topLeft = intersect(top, left) ?: return null
        val topRight = intersect(top, right) ?: return null
        val bottomRight = intersect(bottom, right) ?: return null
        val bottomLeft = intersect(bottom, left) ?: return null

        fun scalePoint(point: Point): Point = Point(point.x * scaleX, point.y * scaleY)

        val candidate = PerspectiveGeometry(
            topLeft = scalePoint(topLeft),
            topRight = scalePoint(topRight),
            bottomRight = scalePoint(bottomRight),
            bottomLeft = scalePoint(bottomLeft),
            coverage = minOf(top.coverage, bottom.coverage, left.coverage, right.coverage)
        )

        return if (isValidGeometry(candidate, bitmap.width, bitmap.height)) candidate else null
    }

    /**
     * Accepts a quadrilateral only if it is inset from the borders, convex with positive sides,
     * plate-shaped, and only mildly skewed. Any failed check returns false.
     */
    fun isValidGeometry(geometry: PerspectiveGeometry, width: Int, height: Int): Boolean {
        if (width < 28 || height < 12) return false
        if (geometry.coverage < MIN_PERSPECTIVE_COVERAGE) return false
        val minX = width * 0.04f
        val maxX = width * 0.96f
        val minY = height * 0.04f
        val maxY = height * 0.96f
        val points = listOf(geometry.topLeft, geometry.topRight, geometry.bottomRight, geometry.bottomLeft)
        // Every corner must lie inside the box inset 4% from each border.
        if (points.any { it.x !in minX..maxX || it.y !in minY..maxY }) return false

        val topWidth = geometry.topRight.x - geometry.topLeft.x
        val bottomWidth = geometry.bottomRight.x - geometry.bottomLeft.x
        val leftHeight = geometry.bottomLeft.y - geometry.topLeft.y
        val rightHeight = geometry.bottomRight.y - geometry.topRight.y
        if (minOf(topWidth, bottomWidth, leftHeight, rightHeight) <= 0f) return false

        // Every corner must turn the same way for a convex quadrilateral.
        if (crossProduct(geometry.topLeft, geometry.topRight, geometry.bottomRight) <= 0f ||
            crossProduct(geometry.topRight, geometry.bottomRight, geometry.bottomLeft) <= 0f ||
            crossProduct(geometry.bottomRight, geometry.bottomLeft, geometry.topLeft) <= 0f ||
            crossProduct(geometry.bottomLeft, geometry.topLeft, geometry.topRight) <= 0f
        ) return false

        // For example, top 400, bottom 380, left 100 and right 110 give 390/105 ≈ 3.71, inside
        // 1.8–8.0.
        val ratio = ((topWidth + bottomWidth) * 0.5f) / ((leftHeight + rightHeight) * 0.5f)
        if (ratio !in MIN_ASPECT_RATIO..MAX_ASPECT_RATIO) return false
        if (kotlin.math.abs(geometry.topRight.y - geometry.topLeft.y) > height * MAX_VERTICAL_TOLERANCE ||
            kotlin.math.abs(geometry.bottomRight.y - geometry.bottomLeft.y) > height * MAX_VERTICAL_TOLERANCE
        ) return false
        if (kotlin.math.abs(geometry.bottomLeft.x - geometry.topLeft.x) > width * MAX_HORIZONTAL_TOLERANCE ||
            kotlin.math.abs(geometry.bottomRight.x - geometry.topRight.x) > width * MAX_HORIZONTAL_TOLERANCE
        ) return false

        // Opposite sides may differ by at most 1.45×. For example, 400 against 380 gives about
        // 1.05.
        if (max(topWidth, bottomWidth) / min(topWidth, bottomWidth) > MAX_SIDE_RATIO_DEVIATION ||
            max(leftHeight, rightHeight) / min(leftHeight, rightHeight) > MAX_SIDE_RATIO_DEVIATION
        ) return false

        return true
    }

    /**
     * z component of (b − a) × (c − a). Its sign shows which way the path a→b→c turns.
     */
    private fun crossProduct(a: Point, b: Point, c: Point): Float =
        (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)

    /**
     * Maps the quadrilateral onto a rectangle inset 6% horizontally and 10% vertically, keeping
     * the bitmap size. Returns null if no mapping exists or the allocation fails.
     */
    private fun warpToRectangle(bitmap: Bitmap, geometry: PerspectiveGeometry): Bitmap? {
        val marginX = bitmap.width * TARGET_CORNER_MARGIN
        val marginY = bitmap.height * TARGET_BORDER_MARGIN
        val source = floatArrayOf(
            geometry.topLeft.x,
            geometry.topLeft.y,
            geometry.topRight.x,
            geometry.topRight.y,
            geometry.bottomRight.x,
            geometry.bottomRight.y,
            geometry.bottomLeft.x,
            geometry.bottomLeft.y
        )
        // For a 400x100 bitmap the target corners are (24, 10), (376, 10), (376, 90) and (24, 90).
        val destination = floatArrayOf(
            marginX,
            marginY,
            bitmap.width - marginX,
            marginY,
            bitmap.width - marginX,
            bitmap.height - marginY,
            marginX,
            bitmap.height - marginY
        )

        val matrix = Matrix()
        // setPolyToPoly with four point pairs solves a full perspective transform and returns
        // false when the points admit none.
        val mapped = matrix.setPolyToPoly(source, 0, destination, 0, 4)
        if (!mapped) return null

        return try {
            val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(output).apply {
                // Filling first makes areas the warped image does not cover match the plate's
                // corner colour instead of staying transparent.
                drawColor(averageBorderColor(bitmap))
                drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            }
            output
        } catch (error: Throwable) {
            null
        }
    }

    /**
     * Builds per-column and per-row gradient energy on a scan copy, finds where real content
     * starts from each side, and converts those offsets to full-size pixels. Each offset is capped
     * at 12% of the width or 8% of the height.
     */
    private fun computeTrim(bitmap: Bitmap): Trim {
        val scale = downscale(bitmap)
        val gray = toGrayscale(scale)
        val w = scale.width
        val h = scale.height
        val verticalEnergy = IntArray(w)
        val horizontalEnergy = IntArray(h)

        for (y in 1 until h - 1) {
            val row = y * w
            for (x in 1 until w - 1) {
                val index = row + x
                // A column's energy sums horizontal gradients down the image, and a row's sums
                // vertical gradients along it. Index 0 and the last index stay 0 because the
                // border pixels are skipped.
                verticalEnergy[x] += abs(gray[index + 1] - gray[index - 1])
                horizontalEnergy[y] += abs(gray[index + w] - gray[index - w])
            }
        }

        val maxHorizontal = max(1, (w * HORIZONTAL_TRIM_FRACTION).roundToInt())
        val maxVertical = max(1, (h * VERTICAL_TRIM_FRACTION).roundToInt())
        val left = findEdgeStart(verticalEnergy, maxHorizontal)
        // Reversing lets the same left-to-right search find the right and bottom margins.
        val right = findEdgeStart(verticalEnergy.reversedArray(), maxHorizontal)
        val top = findEdgeStart(horizontalEnergy, maxVertical)
        val bottom = findEdgeStart(horizontalEnergy.reversedArray(), maxVertical)

        val xFactor = bitmap.width.toFloat() / w
        val yFactor = bitmap.height.toFloat() / h
        val result = Trim(
            left = clampTrim((left * xFactor).roundToInt(), bitmap.width, HORIZONTAL_TRIM_FRACTION),
            top = clampTrim((top * yFactor).roundToInt(), bitmap.height, VERTICAL_TRIM_FRACTION),
            right = clampTrim((right * xFactor).roundToInt(), bitmap.width, HORIZONTAL_TRIM_FRACTION),
            bottom = clampTrim((bottom * yFactor).roundToInt(), bitmap.height, VERTICAL_TRIM_FRACTION)
        )
        if (scale != bitmap) scale.recycle()
        return result
    }

    /**
     * Caps a trim at a fraction of the dimension. For example, 60 px on a width of 400 at 0.12 is
     * capped to 48, and negative values become 0.
     */
    fun clampTrim(value: Int, dimension: Int, maxFraction: Float): Int {
        val ceiling = (dimension * maxFraction).roundToInt()
        return value.coerceIn(0, ceiling.coerceAtLeast(0))
    }

    /**
     * Collects pixels whose vertical gradient dominates, which lie on roughly horizontal edges. It
     * then tries every whole angle from −8° to 8° and keeps the one whose projection packs those
     * pixels into the fewest rows.
     */
    private fun detectSkewAngle(bitmap: Bitmap): Float {
        if (bitmap.width < MIN_EDGE_WIDTH || bitmap.height < MIN_EDGE_HEIGHT) return 0f

        val gray = toGrayscale(bitmap)
        val points = ArrayList<EdgePoint>(bitmap.width * bitmap.height / 8)

        for (y in 1 until bitmap.height - 1) {
            val row = y * bitmap.width
            for (x in 1 until bitmap.width - 1) {
                val index = row + x
                val gx = gray[index + 1] - gray[index - 1]
                val gy = abs(gray[index + bitmap.width] - gray[index - bitmap.width])
                // A pixel qualifies with a vertical gradient of at least 30 that is also at least
                // 1.35 times the horizontal one. For example, gy 40 with gx 35 fails because 40 <
                // 47.25.
                if (gy < MIN_EDGE_GRADIENT || gy < abs(gx) * EDGE_GRADIENT_RATIO) continue
                points += EdgePoint(x, y, min(gy, MAX_GRADIENT))
            }
        }
        if (points.size < MIN_EDGE_POINTS) return 0f

        var bestAngle = 0
        var bestEnergy = Double.NEGATIVE_INFINITY
        var zeroEnergy = 0.0

        // Ties keep the first angle scanned, so the more negative angle wins.
        for (degrees in -MAX_SKEW_DEGREES..MAX_SKEW_DEGREES) {
            val energy = scoreProjection(points, bitmap.width, bitmap.height, degrees)
            if (degrees == 0) zeroEnergy = energy
            if (energy > bestEnergy) {
                bestEnergy = energy
                bestAngle = degrees
            }
        }

        return if (isPeakValid(bestAngle, bestEnergy, zeroEnergy, points.size)) bestAngle.toFloat() else 0f
    }

    /**
     * A peak counts only when its size is 2–8°, there are at least 24 edge points, and it beats
     * the unrotated score by 10%. For example, zero 1000 and best 1080 is rejected, since it is
     * below 1100.
     */
    fun isPeakValid(angle: Int, bestEnergy: Double, zeroEnergy: Double, pointCount: Int): Boolean {
        val absAngle = kotlin.math.abs(angle)
        return absAngle in MIN_SKEW_ANGLE..MAX_SKEW_DEGREES &&
            pointCount >= MIN_EDGE_POINTS &&
            zeroEnergy > 0.0 &&
            bestEnergy >= zeroEnergy * MIN_PEAK_RATIO
    }

    /**
     * Shears each point vertically about the image centre by tan(angle) and histograms the weights
     * by row. The sum of squared bins rewards concentration: weight 100 in one bin scores 10000,
     * but split over two bins it scores 5000.
     */
    private fun scoreProjection(
        points: List<EdgePoint>,
        width: Int,
        height: Int,
        degrees: Int
    ): Double {
        val tangent = tan(Math.toRadians(degrees.toDouble()))
        // Padding lets the most extreme shear stay in range. For width 180, 180·tan 8° ≈ 25.3
        // rounds to 25, plus 3 gives 28, so height 40 uses 96 bins.
        val maximumSkewPadding = (width * tan(Math.toRadians(MAX_SKEW_DEGREES.toDouble()))).roundToInt() + PROJECTION_EDGE_TRIM
        val binCount = height + maximumSkewPadding * 2
        val bins = IntArray(binCount)
        val centerX = width * 0.5

        for (point in points) {
            val projectedY = point.y - (point.x - centerX) * tangent
            val bin = projectedY.roundToInt() + maximumSkewPadding
            if (bin in bins.indices) bins[bin] += point.weight
        }

        // Only the first three bins are dropped before summing.
        return bins.drop(PROJECTION_EDGE_TRIM).sumOf { value -> value.toDouble() * value }
    }

    /**
     * Rotates about the centre onto a canvas of the same size. The corners that fall outside are
     * cut off, and the exposed areas take the average corner colour.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        Canvas(output).apply {
            drawColor(averageBorderColor(bitmap))
            rotate(degrees, bitmap.width * 0.5f, bitmap.height * 0.5f)
            drawBitmap(bitmap, 0f, 0f, null)
        }
        return output
    }

    /**
     * Shrinks with one factor so the aspect ratio holds. For example, 720x160 uses min(0.25, 0.5)
     * = 0.25 and gives 180x40.
     */
    private fun downscale(bitmap: Bitmap): Bitmap {
        if (bitmap.width <= MAX_SCAN_WIDTH && bitmap.height <= MAX_SCAN_HEIGHT) return bitmap
        val factor = min(
            MAX_SCAN_WIDTH.toFloat() / bitmap.width,
            MAX_SCAN_HEIGHT.toFloat() / bitmap.height
        )
        val width = max(1, (bitmap.width * factor).roundToInt())
        val height = max(1, (bitmap.height * factor).roundToInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private fun toGrayscale(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (i in pixels.indices) {
            val value = pixels[i]
            // The weights 77, 150 and 29 sum to 256, so the shift by 8 keeps luma in 0–255. Alpha
            // is ignored.
            pixels[i] = (Color.red(value) * 77 + Color.green(value) * 150 + Color.blue(value) * 29) shr 8
        }
        return pixels
    }

    /**
     * For each row in the band, averages the absolute vertical gradient over a window of up to 13
     * columns centred on x, and returns the row with the highest average. Returns null only when
     * the clamped band is empty.
     */
    private fun sampleRowEdge(
        gray: IntArray,
        width: Int,
        height: Int,
        x: Int,
        startY: Int,
        endY: Int
    ): EdgeSample? {
        val safeStart = max(startY, 1)
        val safeEnd = min(endY, height - 2)
        var best: EdgeSample? = null
        for (y in safeStart..safeEnd) {
            val xStart = max(x - PERSPECTIVE_SAMPLE_SPAN, 1)
            val xEnd = min(x + PERSPECTIVE_SAMPLE_SPAN, width - 2)
            var total = 0
            for (sampleX in xStart..xEnd) {
                total += kotlin.math.abs(gray[(y + 1) * width + sampleX] - gray[(y - 1) * width + sampleX])
            }
            val averageStrength = total / (xEnd - xStart + 1)
            // The strict comparison keeps the earliest row among equal strengths. The averages use
            // integer division.
            if (best == null || averageStrength > best.strength) best = EdgeSample(y, averageStrength)
        }
        return best
    }

    /**
     * Column counterpart of sampleRowEdge: it averages horizontal gradients over up to 13 rows
     * around y and returns the strongest column.
     */
    private fun sampleColumnEdge(
        gray: IntArray,
        width: Int,
        height: Int,
        y: Int,
        startX: Int,
        endX: Int
    ): EdgeSample? {
        val safeStart = max(startX, 1)
        val safeEnd = min(endX, width - 2)
        var best: EdgeSample? = null
        for (x in safeStart..safeEnd) {
            val yStart = max(y - PERSPECTIVE_SAMPLE_SPAN, 1)
            val yEnd = min(y + PERSPECTIVE_SAMPLE_SPAN, height - 2)
            var total = 0
            for (sampleY in yStart..yEnd) {
                val row = sampleY * width
                total += kotlin.math.abs(gray[row + x + 1] - gray[row + x - 1])
            }
            val averageStrength = total / (yEnd - yStart + 1)
            if (best == null || averageStrength > best.strength) best = EdgeSample(x, averageStrength)
        }
        return best
    }

    /**
     * Uses 34% of the mean energy of the middle half as a threshold. It returns one less than the
     * first index from 1 onward where two consecutive values reach it, and returns 0 when none
     * does within maxScanIndex.
     */
    private fun findEdgeStart(values: IntArray, maxScanIndex: Int): Int {
        if (values.size < 5 || maxScanIndex <= 0) return 0
        val startIndex = values.size / 4
        // Reference energy is taken from the middle half of the profile.
        val referenceEnergy = values.sliceArray(startIndex until values.size - startIndex).average()
        if (referenceEnergy <= 0.0) return 0

        // For example, with 20 values the reference covers indices 5–14. If indices 4 and 5 are
        // the first pair above the threshold, the result is 3.
        val threshold = referenceEnergy * 0.34
        val finalStart = min(maxScanIndex, values.lastIndex - 2)
        for (i in 1..finalStart) {
            if (values[i] >= threshold && values[i + 1] >= threshold) return (i - 1).coerceAtLeast(0)
        }
        return 0
    }

    /**
     * Averages the RGB of the four corner pixels with integer division. Color.rgb makes the result
     * fully opaque.
     */
    private fun averageBorderColor(bitmap: Bitmap): Int {
        val colors = intArrayOf(
            bitmap.getPixel(0, 0),
            bitmap.getPixel(bitmap.width - 1, 0),
            bitmap.getPixel(0, bitmap.height - 1),
            bitmap.getPixel(bitmap.width - 1, bitmap.height - 1)
        )
        var red = 0
        var green = 0
        var blue = 0
        colors.forEach { color ->
            red += Color.red(color)
            green += Color.green(color)
            blue += Color.blue(color)
        }
        return Color.rgb(red / colors.size, green / colors.size, blue / colors.size)
    }

    /**
     * weight is the vertical gradient, capped at 255.
     */
    private data class EdgePoint(val x: Int, val y: Int, val weight: Int)

    /**
     * Scan limits, in pixels. Every detector works at or below this size, so the thresholds that
     * follow are in scan pixels.
     */
    private const val MAX_SCAN_WIDTH = 180
    private const val MAX_SCAN_HEIGHT = 80
    private const val MAX_SKEW_DEGREES = 8
    private const val PROJECTION_EDGE_TRIM = 3
    private const val MIN_EDGE_WIDTH = 24
    private const val MIN_EDGE_HEIGHT = 10
    private const val MIN_CROP_WIDTH = 28
    private const val MIN_CROP_HEIGHT = 12
    private const val MIN_TRIM_WIDTH = 24
    private const val MIN_TRIM_HEIGHT = 10
    private const val MIN_EDGE_POINTS = 24
    private const val MIN_SKEW_ANGLE = 2
    private const val MIN_EDGE_GRADIENT = 30
    private const val MAX_GRADIENT = 255
    private const val EDGE_GRADIENT_RATIO = 1.35f
    private const val MIN_PEAK_RATIO = 1.10
    private const val VERTICAL_TRIM_FRACTION = 0.08f
    private const val HORIZONTAL_TRIM_FRACTION = 0.12f
    private const val TARGET_CORNER_MARGIN = 0.06f
    private const val TARGET_BORDER_MARGIN = 0.10f
    private const val PERSPECTIVE_SAMPLES_PER_SIDE = 7
    private const val VERTICAL_PERSPECTIVE_SAMPLES = 5
    private const val PERSPECTIVE_SAMPLE_SPAN = 6
    private const val MIN_SAMPLE_STRENGTH = 42
    private const val MIN_HORIZONTAL_EDGE_SAMPLES = 4
    private const val MIN_VERTICAL_EDGE_SAMPLES = 3
    /**
     * With 7 and 5 samples, this effectively requires at least 5 usable horizontal samples and 4
     * usable vertical samples on every side.
     */
    private const val MIN_PERSPECTIVE_COVERAGE = 0.70f
    private const val MAX_LINE_RESIDUAL = 3.5f
    private const val MAX_VERTICAL_TOLERANCE = 0.22f
    private const val MAX_HORIZONTAL_TOLERANCE = 0.22f
    private const val MIN_ASPECT_RATIO = 1.8f
    private const val MAX_ASPECT_RATIO = 8.0f
    private const val MAX_SIDE_RATIO_DEVIATION = 1.45f
}
