/*
 * Follows one license plate across camera frames by grayscale template matching, once a detector
 * has confirmed the plate near a vehicle in the front or right band of the image. Each
 * updateFollow call first drops stale state. It then either anchors on a qualifying confirmed
 * plate, cutting a template from the plate's inner box, or searches around the last inner box at
 * several scales for the best normalized cross-correlation. A hit replaces the box and template in
 * the shared State, and a second consecutive miss ends following. Results are copies of the anchor
 * detection that carry the followed box and the match score.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import android.os.SystemClock
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import unnamed.Detection
import unnamed.Logger4
import unnamed.PlateDetection

/**
 * Holds at most one followed plate at a time, and the zone picks the thresholds and image bands
 * used. Timestamps must increase from call to call, because an equal or earlier timestamp discards
 * the state.
 */
internal class PlateVisualFollower(
    private val zone: Zone = Zone.Front,
) {

    /**
     * Getter, so the zone is checked on every access; both zones currently need a detector
     * confidence of at least 0.20 to anchor.
     */
    private val minStartScore: Float
        get() = if (zone == Zone.Right) RIGHT_MIN_START_SCORE else BASE_MIN_START_SCORE
    /**
     * Minimum correlation for a search hit: 0.50 in front and a stricter 0.55 on the right.
     */
    private val matchThreshold: Float
        get() = if (zone == Zone.Right) RIGHT_MATCH_SCORE else FRONT_MATCH_SCORE

    /**
     * Null whenever no plate is being followed.
     */
    private var state: State? = null

    fun updateFollow(
        frame: Bitmap,
        timestampMs: Long,
        confirmed: List<PlateDetection>,
        visibleCandidates: List<PlateDetection>,
        vehicles: List<Detection>,
    ): PlateDetection? {
        // Must run before anchor selection so that the same-object filter below never compares
        // against a stale box.
        reset(timestampMs)

        // While following, only confirmed plates overlapping the current box can re-anchor, so a
        // plate elsewhere cannot steal the track. Among eligible plates, the highest confidence
        // wins.
        val startPlate = confirmed
            .asSequence()
            .filter { isAnchorCandidate(it, vehicles) }
            .filter { candidate -> state?.let { isSameObject(candidate, it.box) } ?: true }
            .maxByOrNull { it.confidence }
        // A successful anchor replaces State, which resets misses, the template and the right-zone
        // window. Nothing is returned on the anchoring frame. If anchoring fails because the box
        // is off-frame, too small or too flat, the existing state is followed instead.
        if (startPlate != null && startFollowing(frame, timestampMs, startPlate)) {
            return null
        }

        val currentState = state ?: return null
        // The right-zone window counts from the last anchor, not the last hit, so even steady
        // matches stop after 3.5 s without a re-anchor.
        if (zone == Zone.Right && timestampMs - currentState.anchorTimeMs > SIDE_WINDOW_TIMEOUT_MS) {
            Logger4.log("Plate visual follow stopped zone=$zone time=$timestampMs reason=side_window")
            state = null
            return null
        }

        // Wall-clock time measures the search cost for the log only; frame timestamps are not used
        // for it.
        val startedAtMs = SystemClock.elapsedRealtime()
        val match = searchBestMatch(frame, currentState)
        // A miss is no match, a weak score, a box outside the zone band, or, on the right, a move
        // left of more than the tolerance.
        if (match == null || match.score < matchThreshold || !isPlateInZone(match.box) ||
            (zone == Zone.Right && isDriftedAway(currentState.box, match.box))
        ) {
            // A miss keeps the last box and template but advances timeMs, so reset does not treat
            // the gap as stale.
            currentState.misses++
            currentState.timeMs = timestampMs
            Logger4.log("Plate visual follow miss zone=$zone time=$timestampMs score=${match?.score ?: -1f} count=${currentState.misses}")
            if (currentState.misses > MAX_MISSES) {
                Logger4.log("Plate visual follow stopped zone=$zone time=$timestampMs reason=match_lost")
                state = null
                return null
            }
            // The first miss still reports the last good box, with the weak score or 0 when
            // nothing matched.
            return buildResult(currentState, timestampMs, match?.score ?: 0f)
        }

        currentState.misses = 0
        currentState.timeMs = timestampMs
        currentState.inner = match.inner
        currentState.box = match.box
        // The template is recut from every hit so it follows gradual changes in appearance. If the
        // new patch is too flat, following ends at once.
        currentState.template = extractTemplate(frame, match.inner)
            ?: return null.also { state = null }

        // State is already updated at this point, so following continues even though this frame
        // returns nothing.
        if (isOwnedByVehicle(visibleCandidates, vehicles, match.box)) return null

        if (visibleCandidates.any { candidate -> isSameObject(candidate, match.box) }) {
            Logger4.log("Plate visual follow candidate unowned zone=$zone time=$timestampMs")
        }

        // Example: score 0.734 logs as 73.
        val scorePercent = (match.score * 100).roundToInt()
        val elapsedMs = SystemClock.elapsedRealtime() - startedAtMs
        Logger4.log("Plate visual follow zone=$zone time=$timestampMs score=$scorePercent elapsedMs=$elapsedMs box=${match.box.left},${match.box.top},${match.box.right},${match.box.bottom}")
        return buildResult(currentState, timestampMs, match.score)
    }

    /**
     * True when a visible detection overlaps the matched box and its center lies inside a
     * qualifying vehicle.
     */
    fun isOwnedByVehicle(
        candidates: List<PlateDetection>,
        vehicles: List<Detection>,
        matchedBox: PlateDetection,
    ): Boolean {
        return candidates.any { candidate ->
            isSameObject(candidate, matchedBox) &&
                vehicles.any { vehicle -> isVehicleNearPlate(candidate, vehicle) }
        }
    }

    private fun reset(timestampMs: Long) {
        val currentState = state ?: return
        // An equal or earlier timestamp (a duplicate or reordered frame) or a gap over 900 ms
        // discards the track.
        if (timestampMs <= currentState.timeMs || timestampMs - currentState.timeMs > STALE_TIMEOUT_MS) {
            state = null
        }
    }

    private fun startFollowing(latestFrameBitmap: Bitmap, timestampMs: Long, anchor: PlateDetection): Boolean {
        val innerBox = computeInnerBox(anchor, latestFrameBitmap.width, latestFrameBitmap.height) ?: return false
        val template = extractTemplate(latestFrameBitmap, innerBox) ?: return false
        state = State(
            anchor = anchor,
            box = anchor,
            inner = innerBox,
            template = template,
            timeMs = timestampMs,
            anchorTimeMs = timestampMs,
        )
        Logger4.log("Plate visual follow anchor zone=$zone time=$timestampMs track=${anchor.trackId ?: "none"} score=${anchor.confidence}")
        return true
    }

    private fun searchBestMatch(latestFrame: Bitmap, currentState: State): Match? {
        val current = currentState.inner
        // Integer division, so for a width of 101 the center is x + 50.
        val centerX = current.x + current.width / 2
        val centerY = current.y + current.height / 2
        // Example: an inner box of 100×30 px gives half ranges of max(42,120)=120 and
        // max(28,36)=36 px for the template center.
        val searchHalfWidth = max(MIN_SEARCH_HALF_WIDTH, (current.width * SEARCH_SCALE_WIDTH).roundToInt())
        val searchHalfHeight = max(MIN_SEARCH_HALF_HEIGHT, (current.height * SEARCH_SCALE_HEIGHT).roundToInt())
        val maxTemplateWidth = (current.width * SEARCH_SCALE_WIDTH).roundToInt()
        val maxTemplateHeight = (current.height * SEARCH_SCALE_HEIGHT).roundToInt()
        // The region also pads by half of the largest template (1.2× the current size, matching
        // the top scale step), so every candidate window can lie fully inside it. Unclipped, the
        // 100×30 example reads 360×108 px.
        val left = max(0, centerX - searchHalfWidth - maxTemplateWidth / 2)
        val top = max(0, centerY - searchHalfHeight - maxTemplateHeight / 2)
        val right = min(latestFrame.width, centerX + searchHalfWidth + maxTemplateWidth / 2)
        val bottom = min(latestFrame.height, centerY + searchHalfHeight + maxTemplateHeight / 2)
        val width = right - left
        val height = bottom - top
        // Clipping at the frame edges can shrink the region below the minimum box size, which
        // counts as no match.
        if (width < MIN_BOX_WIDTH || height < MIN_BOX_HEIGHT) return null

        val areaPixels = IntArray(width * height)
        latestFrame.getPixels(areaPixels, 0, width, left, top, width, height)
        // Gray values are computed once for the whole region and shared by every scale and
        // position.
        val gray = IntArray(areaPixels.size) { index -> toGray(areaPixels[index]) }

        var bestMatch: Match? = null
        fun consider(templateWidth: Int, templateHeight: Int) {
            // The bounds keep the template center within the half ranges of the old center, and
            // the window inside the region.
            val minX = max(left, centerX - searchHalfWidth - templateWidth / 2)
            val maxX = min(right - templateWidth, centerX + searchHalfWidth - templateWidth / 2)
            val minY = max(top, centerY - searchHalfHeight - templateHeight / 2)
            val maxY = min(bottom - templateHeight, centerY + searchHalfHeight - templateHeight / 2)
            if (minX > maxX || minY > maxY) return
            // Resizing can fail when resampling leaves the patch too flat; that scale is then
            // skipped.
            val template = resizeTemplate(currentState.template, templateWidth, templateHeight) ?: return
            for (y in minY..maxY) {
                for (x in minX..maxX) {
                    // Offsets are relative to the region, because gray is indexed from its
                    // top-left corner.
                    val score = scoreTemplate(gray, width, x - left, y - top, template)
                    // Strict comparison keeps the first of equal scores, in scale order then
                    // raster order. Starting at -1 means flat windows, which score -1, never
                    // become a match.
                    if (score > (bestMatch?.score ?: -1f)) {
                        val candidate = PixelBox(x, y, templateWidth, templateHeight)
                        bestMatch = Match(
                            inner = candidate,
                            box = toNormalizedBox(candidate, latestFrame.width, latestFrame.height),
                            score = score,
                        )
                    }
                }
            }
        }

        // Each factor scales the current inner size and is held to the minimum box size. Example:
        // 100×30 at 0.82 gives 82×25.
        scaleSteps().forEach { factor ->
            consider(
                templateWidth = (current.width * factor).roundToInt().coerceAtLeast(MIN_BOX_WIDTH),
                templateHeight = (current.height * factor).roundToInt().coerceAtLeast(MIN_BOX_HEIGHT),
            )
        }
        return bestMatch
    }

    private fun computeInnerBox(plate: PlateDetection, width: Int, height: Int): PixelBox? {
        // Trims 10% of the plate width from each side and 18% of its height from top and bottom,
        // leaving 0.8 × 0.64 of the box. Example: left 0.4, width 0.1 in a 1000 px frame gives
        // pixels 410 to 490.
        val left = ((plate.left + plate.width * BOX_PADDING_FRACTION) * width).roundToInt()
        val top = ((plate.top + plate.height * BOX_INSET_FRACTION) * height).roundToInt()
        val right = ((plate.right - plate.width * BOX_PADDING_FRACTION) * width).roundToInt()
        val bottom = ((plate.bottom - plate.height * BOX_INSET_FRACTION) * height).roundToInt()
        val box = PixelBox(left, top, right - left, bottom - top)
        return if (
            box.x < 0 ||
            box.y < 0 ||
            box.x + box.width > width ||
            box.y + box.height > height ||
            box.width < MIN_BOX_WIDTH ||
            box.height < MIN_BOX_HEIGHT
        ) {
            null
        } else {
            box
        }
    }

    private fun extractTemplate(frame: Bitmap, innerBox: PixelBox): Template? {
        // Callers pass only boxes inside the frame: computeInnerBox checks bounds, and search
        // matches lie inside the clipped region.
        val pixels = IntArray(innerBox.width * innerBox.height)
        frame.getPixels(
            pixels,
            0,
            innerBox.width,
            innerBox.x,
            innerBox.y,
            innerBox.width,
            innerBox.height,
        )
        return buildTemplate(FloatArray(pixels.size) { index -> toGray(pixels[index]).toFloat() }, innerBox.width, innerBox.height)
    }

    // Bilinear resampling of the centered template to the target size.
    private fun resizeTemplate(template: Template, targetWidth: Int, targetHeight: Int): Template? {
        if (template.width == targetWidth && template.height == targetHeight) return template
        val resized = FloatArray(targetWidth * targetHeight)
        for (index in resized.indices) {
            val x = index % targetWidth
            val y = index / targetWidth
            // Pixel centers are aligned. Example: 100 → 82 maps x=0 to 0.11, giving x0=0 and
            // tx≈0.11.
            val sourceX = (x + 0.5f) * template.width / targetWidth - 0.5f
            val sourceY = (y + 0.5f) * template.height / targetHeight - 0.5f
            // When enlarging, sourceX can be slightly negative, for example -0.083 for 100 → 120.
            // toInt truncates it to 0 and tx is held at 0, so edge pixels are repeated.
            val x0 = sourceX.toInt().coerceIn(0, template.width - 1)
            val y0 = sourceY.toInt().coerceIn(0, template.height - 1)
            val x1 = (x0 + 1).coerceAtMost(template.width - 1)
            val y1 = (y0 + 1).coerceAtMost(template.height - 1)
            val tx = (sourceX - x0).coerceIn(0f, 1f)
            val ty = (sourceY - y0).coerceIn(0f, 1f)
            val top = template.centered[y0 * template.width + x0] * (1f - tx) +
                template.centered[y0 * template.width + x1] * tx
            val bottom = template.centered[y1 * template.width + x0] * (1f - tx) +
                template.centered[y1 * template.width + x1] * tx
            resized[index] = top * (1f - ty) + bottom * ty
        }
        // The input is already centered, but interpolation can shift the mean, so buildTemplate
        // centers it again and recomputes the variance.
        return buildTemplate(resized, targetWidth, targetHeight)
    }

    private fun buildTemplate(values: FloatArray, width: Int, height: Int): Template? {
        // The array is centered in place. Callers pass a freshly built array each time.
        val mean = values.average().toFloat()
        var variance = 0.0
        for (index in values.indices) {
            val centered = values[index] - mean
            values[index] = centered
            // Variance is kept as a sum of squared deviations, not divided by count, which matches
            // what scoreTemplate needs.
            variance += centered * centered
        }
        // Rejects patches whose average squared deviation is under 2 gray levels squared.
        if (variance < values.size * MIN_VARIANCE_FACTOR) return null
        return Template(values, variance, width, height)
    }

    // Normalized cross-correlation of the zero-mean template with an image window; -1 for flat windows.
    private fun scoreTemplate(image: IntArray, imageWidth: Int, offsetX: Int, offsetY: Int, template: Template): Float {
        var sum = 0L
        var sumSquares = 0L
        var dot = 0f
        var index = 0
        for (row in 0 until template.height) {
            val rowOffset = (offsetY + row) * imageWidth + offsetX
            for (column in 0 until template.width) {
                val value = image[rowOffset + column]
                sum += value
                sumSquares += value * value
                // Because the template sums to zero, dotting it with raw values equals dotting it
                // with the mean-removed window, so the window mean is never subtracted.
                dot += value * template.centered[index++]
            }
        }
        // Sum of squared deviations of the window, the same scale as template.variance, so the
        // ratio below falls in -1..1.
        val variance = sumSquares - sum.toDouble() * sum.toDouble() / template.centered.size
        if (variance < template.centered.size * MIN_VARIANCE_FACTOR) return -1f
        return (dot / sqrt(variance * template.variance)).toFloat()
    }

    fun isAnchorCandidate(plate: PlateDetection, vehicles: List<Detection>): Boolean {
        // Anchoring needs detector confidence, placement in the zone band, and a qualifying
        // vehicle around the plate.
        return plate.confidence >= minStartScore &&
            isPlateInZone(plate) &&
            vehicles.any { vehicle -> isVehicleNearPlate(plate, vehicle) }
    }

    private fun isPlateInZone(plate: PlateDetection): Boolean {
        val centerX = (plate.left + plate.right) * 0.5f
        val centerY = (plate.top + plate.bottom) * 0.5f
        val inZone = when (zone) {
            Zone.Front -> centerX in FRONT_ZONE_MIN_CENTER..FRONT_ZONE_MAX_CENTER
            // The right zone also rejects boxes that reach past 0.95, near the frame's right edge.
            Zone.Right -> centerX in RIGHT_ZONE_MIN_CENTER..RIGHT_ZONE_MAX_CENTER && plate.right <= RIGHT_BOX_MAX_RIGHT
        }
        // Boxes widened by toNormalizedBox past the frame edges fail the bounds checks here and
        // count as misses.
        return inZone &&
            centerY in MIN_VERTICAL_CENTER..MAX_VERTICAL_CENTER &&
            plate.width >= MIN_BOX_SIZE &&
            plate.left >= 0f && plate.right <= 1f &&
            plate.top >= 0f && plate.bottom <= 1f
    }

    private fun isVehicleNearPlate(plate: PlateDetection, vehicle: Detection): Boolean {
        val vehicleCenterX = (vehicle.left + vehicle.right) * 0.5f
        val plateCenterX = (plate.left + plate.right) * 0.5f
        val plateCenterY = (plate.top + plate.bottom) * 0.5f
        val vehicleCenterXInZone = when (zone) {
            Zone.Front -> vehicleCenterX in FRONT_ZONE_MIN_CENTER..FRONT_ZONE_MAX_CENTER
            Zone.Right -> vehicleCenterX in RIGHT_VEHICLE_MIN_CENTER..RIGHT_VEHICLE_MAX_CENTER
        }
        // Front vehicles share the plate's center band, while right vehicles use a slightly wider
        // 0.65–0.95 band. Vehicles narrower than 0.08 are ignored.
        if (!vehicleCenterXInZone || vehicle.width < MIN_VEHICLE_SIZE) return false
        if (vehicle.bottom < MIN_VEHICLE_BOTTOM) return false
        // The plate center must lie inside the vehicle box, edges included.
        return vehicle.left <= plateCenterX &&
            vehicle.right >= plateCenterX &&
            vehicle.top <= plateCenterY &&
            vehicle.bottom >= plateCenterY
    }

    private fun isDriftedAway(reference: PlateDetection, candidate: PlateDetection): Boolean {
        val referenceCenterX = (reference.left + reference.right) * 0.5f
        val candidateCenterX = (candidate.left + candidate.right) * 0.5f
        // Only applies once the reference center is at or past 0.75. Example: reference 0.80 and
        // candidate 0.785 is a drift, since 0.785 < 0.79.
        return referenceCenterX >= SIDE_CENTER_MIN &&
            candidateCenterX < referenceCenterX - MOTION_TOLERANCE
    }

    private fun isSameObject(first: PlateDetection, second: PlateDetection): Boolean {
        val centerX = abs((first.left + first.right - second.left - second.right) * 0.5f)
        val centerY = abs((first.top + first.bottom - second.top - second.bottom) * 0.5f)
        // Centers may differ by up to 0.8 of the larger width and height. Example: widths 0.10 and
        // 0.12 allow 0.096 horizontally.
        return centerX <= max(first.width, second.width) * 0.8f &&
            centerY <= max(first.height, second.height) * 0.8f
    }

    // Integer luma approximation with weights scaled by 256.
    private fun toGray(color: Int): Int {
        val red = color shr 16 and 0xff
        val green = color shr 8 and 0xff
        val blue = color and 0xff
        // The weights sum to 256, so white (255,255,255) maps to 255.
        return (red * 77 + green * 150 + blue * 29) shr 8
    }

    // Expands an inner pixel box back to the full plate box, undoing the insets of computeInnerBox.
    private fun toNormalizedBox(box: PixelBox, width: Int, height: Int): PlateDetection {
        // Divisors are the 0.8 and 0.64 fractions kept by computeInnerBox. Example: x=410 and
        // width 80 in a 1000 px frame gives 0.40 to 0.50 again.
        val normalizedWidth = box.width / 0.8f
        val normalizedHeight = box.height / 0.64f
        val centerX = box.x + box.width / 2f
        val centerY = box.y + box.height / 2f
        return PlateDetection(
            0f,
            (centerX - normalizedWidth / 2f) / width,
            (centerY - normalizedHeight / 2f) / height,
            (centerX + normalizedWidth / 2f) / width,
            (centerY + normalizedHeight / 2f) / height,
            0L,
        )
    }

    private fun buildResult(currentState: State, timestampMs: Long, score: Float): PlateDetection {
        // The anchor is the base, and the followed box, timestamp and visual score replace its
        // values. Text is cleared and confirmed is false, so the result is never a confirmed read.
        return currentState.anchor.copy(
            0f,
            currentState.box.left,
            currentState.box.top,
            currentState.box.right,
            currentState.box.bottom,
            timestampMs,
            null,
            text = null,
            textScore = null,
            confirmed = false,
            visualScore = score,
        )
    }

    enum class Zone {
        Front,
        Right,
    }

    companion object {
        /**
         * Identifies this follow algorithm as a constant.
         */
        const val ALGORITHM_ID = "front-and-right-plate-visual-follow-v4"

        const val STALE_TIMEOUT_MS = 900L
        const val SIDE_WINDOW_TIMEOUT_MS = 3_500L
        const val BOX_PADDING_FRACTION = 0.1f
        const val BOX_INSET_FRACTION = 0.18f
        const val MIN_BOX_WIDTH = 16
        const val MIN_BOX_HEIGHT = 8
        const val MIN_SEARCH_HALF_WIDTH = 42
        const val MIN_SEARCH_HALF_HEIGHT = 28
        const val SEARCH_SCALE_WIDTH = 1.2f
        const val SEARCH_SCALE_HEIGHT = 1.2f
        const val MIN_VARIANCE_FACTOR = 2.0
        const val BASE_MIN_START_SCORE = 0.20f
        const val FRONT_MATCH_SCORE = 0.50f
        const val RIGHT_MIN_START_SCORE = 0.20f
        const val RIGHT_MATCH_SCORE = 0.55f
        const val MIN_BOX_SIZE = 0.018f
        const val FRONT_ZONE_MIN_CENTER = 0.30f
        const val FRONT_ZONE_MAX_CENTER = 0.70f
        const val RIGHT_ZONE_MIN_CENTER = 0.68f
        const val RIGHT_ZONE_MAX_CENTER = 0.94f
        const val RIGHT_BOX_MAX_RIGHT = 0.95f
        const val MIN_VEHICLE_BOTTOM = 0.68f
        const val RIGHT_VEHICLE_MIN_CENTER = 0.65f
        const val RIGHT_VEHICLE_MAX_CENTER = 0.95f
        const val SIDE_CENTER_MIN = 0.75f
        const val MOTION_TOLERANCE = 0.01f
        const val MIN_VEHICLE_SIZE = 0.08f
        const val MIN_VERTICAL_CENTER = 0.48f
        const val MAX_VERTICAL_CENTER = 0.80f
        /**
         * One miss is tolerated; the second in a row stops following.
         */
        const val MAX_MISSES = 1
        const val BASE_FLAG = 1
        /**
         * Ascending factors around 1.0; the largest must not exceed SEARCH_SCALE_WIDTH and
         * SEARCH_SCALE_HEIGHT, or the search windows no longer fit the region.
         */
        private val SCALE_STEPS = floatArrayOf(0.82f, 0.90f, 1.0f, 1.10f, 1.20f)

        fun scaleSteps(): FloatArray = SCALE_STEPS
    }

    /**
     * Inner is in frame pixels; box is the expanded plate box in normalized coordinates.
     */
    private data class Match(
        val inner: PixelBox,
        val box: PlateDetection,
        val score: Float,
    )

    /**
     * Top-left corner and size in frame pixels.
     */
    private data class PixelBox(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
    )

    /**
     * Centered holds zero-mean gray values in row-major order, and variance is their sum of
     * squares.
     */
    private data class Template(
        val centered: FloatArray,
        val variance: Double,
        val width: Int,
        val height: Int,
    )

    /**
     * Anchor stays fixed until re-anchoring, while box, inner and template follow each hit. timeMs
     * advances on hits and misses, and misses counts misses since the last hit.
     */
    private data class State(
        val anchor: PlateDetection,
        var box: PlateDetection,
        var inner: PixelBox,
        var template: Template,
        var timeMs: Long,
        val anchorTimeMs: Long,
        var misses: Int = 0,
    )
}
