/*
 * Draws licence-plate annotations over the view: each detection, given as fractions of the view
 * size, is drawn either as a yellow text badge or as a scaled crop bitmap with a white border,
 * placed near its vehicle. Callers push state through the setters; each setter that changes state
 * calls invalidate, and onDraw draws the detections in a fixed order. That order matters because
 * onDraw shares one occupied list across the frame, so later badges avoid earlier ones. Placement
 * goes through VehicleAnnotationLayout.placeNearVehicle and then findPlacement. Each track's shift
 * factor is cached for up to CACHE_TTL_MS and passed back as a hint, and draw outcomes are logged
 * through a throttled diagnostic.
 */
package com.veltetia.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.veltetia.overlay.VehicleAnnotationLayout
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import unnamed.OverlayRegion
import unnamed.Logger4
import unnamed.NormalizedBox
import unnamed.PlateDetection
import unnamed.Vehicle

class PlateBoxOverlayView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : View(context, attrs) {
        private val strokePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(255, 193, 7)
                style = Paint.Style.STROKE
                strokeWidth = dpToPx(2).toFloat()
            }

        private val textPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = spToPx(11)
            }

        // Fill for the text badge background; drawTextBadge resets its colour before each use
        // because the paint is shared.
        private val labelPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.rgb(255, 193, 7)
            }

        // Bitmap filtering smooths the crop when it is scaled into its destination rectangle.
        private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // Outline of 1 dp drawn around every crop bitmap after it is drawn.
        private val borderPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = dpToPx(1).toFloat()
            }

        private val scratchRect = RectF()

        // Edges are fractions of the view, so drawing multiplies them by width and height.
        private var detections: List<PlateDetection> = emptyList()
        // Keyed by each detection's cropRef; a detection whose key is absent logs bitmap_missing
        // and draws nothing.
        private var crops: Map<String, Bitmap> = emptyMap()
        // Edges are in view pixels (findCropPlacement divides them by width and height); regions
        // whose ownerId equals the detection's track are not treated as obstacles.
        private var avoidRegions: List<OverlayRegion> = emptyList()
        // Keyed by track id; a present entry is passed to placeNearVehicle as the anchor and
        // restricts findPlacement to the preferred spot.
        private var distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor> = emptyMap()
        private var vehicles: List<Vehicle> = emptyList()
        // Changing this does not call invalidate, so it only takes effect on the next draw.
        private var unboundCropBadgeFallbackEnabled: Boolean = false
        // Last shift factor chosen for a track, with the detection timestamp it was chosen at.
        private data class OwnerPlacement(
            val shiftFactor: Float,
            val timeMs: Long,
        )

        // Bounds are in view pixels; mode is a diagnostic label such as clean or held.
        private data class CropPlacement(
            val bounds: RectF,
            val mode: String,
        )

        // Per diagnostic key, the last 500 ms bucket and signature logged, used to suppress
        // repeats.
        private val lastDiagnostics = linkedMapOf<String, Pair<Long, String>>()
        // Keyed by track id; entries are evicted in setDetections and ignored in findCropPlacement
        // once outside CACHE_TTL_MS.
        private val ownerPlacements = linkedMapOf<Long, OwnerPlacement>()

        // Sort order: tracked detections before untracked ones (false sorts first), then by
        // ascending vehicle box area (0 when no vehicle matches), then by track id. For example,
        // track 7 with area 0.2, track 3 with area 0.05 and an untracked plate draw as 3, 7,
        // untracked. The occupied list is new every frame, so badges only avoid each other within
        // one frame.
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val placedBadges = mutableListOf<RectF>()
            detections.sortedWith(
                compareBy<PlateDetection> { it.trackId == null }
                    .thenBy { detection ->
                        vehicles.firstOrNull { it.id == detection.trackId }?.box?.area ?: 0f
                    }
                    .thenBy { it.trackId ?: Long.MIN_VALUE },
            ).forEach { detection ->
                drawDetection(canvas, detection, placedBadges)
            }
        }

        // The crop map is replaced together with the detections, so calling without crops drops
        // the previous bitmaps.
        fun setDetections(
            next: List<PlateDetection>,
            crops: Map<String, Bitmap> = emptyMap(),
        ) {
            detections = next
            this.crops = crops
            if (next.isEmpty()) lastDiagnostics.clear()
            // Evicts cached shifts newer than the newest detection, which happens when timestamps
            // run backwards, or more than CACHE_TTL_MS older. For example, latest 10_000 and
            // cached 7_500 gives a gap of 2_500 > 2_000, so the entry is removed.
            val latestTimestamp = next.maxOfOrNull { it.timestampMs }
            if (latestTimestamp != null) {
                // Drop cached owner placements that are stale relative to the newest frame.
                ownerPlacements.entries.removeAll { (_, cached) ->
                    latestTimestamp < cached.timeMs ||
                        latestTimestamp - cached.timeMs > CACHE_TTL_MS
                }
            }
            invalidate()
        }

        fun setVehicles(next: List<Vehicle>) {
            // The equality check skips the redraw when an equal list is pushed again.
            if (vehicles == next) return
            vehicles = next
            invalidate()
        }

        fun setDistanceAnchors(anchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>) {
            if (distanceAnchors == anchors) return
            distanceAnchors = anchors
            invalidate()
        }

        fun setDistanceAvoidRegions(regions: List<OverlayRegion>) {
            if (avoidRegions == regions) return
            avoidRegions = regions
            invalidate()
        }

        fun setUnboundCropBadgeFallbackEnabled(enabled: Boolean) {
            unboundCropBadgeFallbackEnabled = enabled
        }

        // Does not invalidate; later placements simply start without a shift hint or diagnostic
        // history.
        fun clearCaches() {
            ownerPlacements.clear()
            lastDiagnostics.clear()
        }

        private fun drawDetection(
            canvas: Canvas,
            detection: PlateDetection,
            occupied: MutableList<RectF>,
        ) {
            // Normalized edges are scaled to pixels; the left and right edges give the plate width
            // used to size a crop.
            val left = detection.left * width
            val top = detection.top * height
            val right = detection.right * width
            val bottom = detection.bottom * height
            val text = detection.text
            // Text takes priority: when a detection has text, no crop is drawn even if a bitmap
            // exists.
            if (text != null) {
                val placed = drawTextBadge(canvas, text, detection, occupied)
                logDiagnostic(
                    detection = detection,
                    outcome = if (placed) "text_drawn" else "text_layout_blocked",
                    placement = null,
                )
                return
            }

            val bitmap = detection.cropRef?.let { crops[it] }
            val placement = bitmap?.let {
                placeCropBitmap(
                    bitmap = it,
                    detection = detection,
                    boxLeft = left,
                    boxRight = right,
                    occupied = occupied,
                )
            }
            val destination = placement?.bounds
            // Conditions are checked in order, so a missing cropRef reports no_ref before any
            // bitmap lookup result is considered.
            logDiagnostic(
                detection = detection,
                outcome = when {
                    detection.cropRef == null -> "no_ref"
                    bitmap == null -> "bitmap_missing"
                    destination == null -> "layout_blocked"
                    else -> "drawn"
                },
                placement = placement?.mode,
            )
            // Nothing is drawn and occupied is unchanged when there is no bitmap or no placement
            // was found.
            if (bitmap == null || destination == null) return

            canvas.drawBitmap(bitmap, null, destination, bitmapPaint)
            canvas.drawRect(destination, borderPaint)
            // The drawn rectangle is recorded so detections drawn later in this frame avoid it.
            occupied.add(RectF(destination))
        }

        private fun drawScoreLabel(
            canvas: Canvas,
            score: Float,
            left: Float,
            top: Float,
        ) {
            val text = String.format(Locale.US, "plate %.2f", score)
            val textWidth = textPaint.measureText(text)
            val labelHeight = textPaint.textSize + dpToPx(LABEL_PADDING_DP)
            val labelTop = (top - labelHeight).coerceAtLeast(0f)
            scratchRect.set(left, labelTop, left + textWidth + dpToPx(6), labelTop + labelHeight)
            canvas.drawRect(scratchRect, labelPaint)
            canvas.drawText(
                text,
                left + dpToPx(3),
                scratchRect.bottom - dpToPx(4),
                textPaint,
            )
        }

        // Returns false when no placement is found. The badge is the text width plus 6 dp on each
        // side, and the text size plus 4 dp above and below. Text is drawn on a baseline paddingY
        // above the bottom edge.
        private fun drawTextBadge(
            canvas: Canvas,
            text: String,
            detection: PlateDetection,
            occupied: MutableList<RectF>,
        ): Boolean {
            val paddingX = dpToPx(6).toFloat()
            val paddingY = dpToPx(4).toFloat()
            val labelW = textPaint.measureText(text) + (2f * paddingX)
            val labelH = textPaint.textSize + (2f * paddingY)
            val requested = placeLabel(
                detection = detection,
                presentationWidth = labelW,
                presentationHeight = labelH,
                gap = dpToPx(LABEL_PADDING_DP).toFloat(),
            )
            val placement = findCropPlacement(
                preferred = requested,
                occupied = occupied,
                detection = detection,
            ) ?: return false
            val rect = placement.bounds
            labelPaint.color = Color.rgb(255, 193, 7)
            canvas.drawRoundRect(
                rect,
                dpToPx(3).toFloat(),
                dpToPx(3).toFloat(),
                labelPaint,
            )
            canvas.drawText(text, rect.left + paddingX, rect.bottom - paddingY, textPaint)
            occupied.add(RectF(rect))
            return true
        }

        private fun findCropPlacement(
            preferred: RectF,
            occupied: List<RectF>,
            detection: PlateDetection,
        ): CropPlacement? {
            // Converts the pixel rectangle to fractions; coerceAtLeast(1) keeps a zero-sized view
            // from dividing by zero here.
            val preferredRegion = NormalizedBox(
                preferred.left / width.coerceAtLeast(1),
                preferred.top / height.coerceAtLeast(1),
                preferred.right / width.coerceAtLeast(1),
                preferred.bottom / height.coerceAtLeast(1),
            )
            val ownerId = detection.trackId
            // The cached shift is reused only if this detection is not older than it and within
            // the TTL. For example, cached at 5_000: a detection at 6_500 uses it, one at 7_200
            // (gap 2_200) or at 4_900 does not.
            val cachedShift = ownerId
                ?.let { ownerPlacements[it] }
                ?.takeIf {
                    detection.timestampMs >= it.timeMs &&
                        detection.timestampMs - it.timeMs <= CACHE_TTL_MS
                }
            // Regions belonging to the same owner are not treated as obstacles.
            val foreignAvoidRegions = avoidRegions
                .filterNot { ownerId != null && it.ownerId == ownerId }
            val occupiedRegions = foreignAvoidRegions.map { region ->
                NormalizedBox(
                    region.left / width,
                    region.top / height,
                    region.right / width,
                    region.bottom / height,
                )
            }

            fun RectF.toNormalizedBox() = NormalizedBox(
                left / width,
                top / height,
                right / width,
                bottom / height,
            )

            // Tracked detections may overlap, and a track with a distance anchor may only take the
            // preferred spot; both margins are the same dp value as a fraction of each axis.
            fun layoutAnnotations(restrictedRegions: List<NormalizedBox>) =
                VehicleAnnotationLayout.findPlacement(
                    preferred = preferredRegion,
                    occupied = occupied.map { it.toNormalizedBox() },
                    badgeRegions = restrictedRegions,
                    marginX = dpToPx(SCREEN_MARGIN_DP).toFloat() / width,
                    marginY = dpToPx(SCREEN_MARGIN_DP).toFloat() / height,
                    shiftHint = cachedShift?.shiftFactor,
                    allowOverlap = ownerId != null,
                    onlyPreferred = ownerId != null && distanceAnchors.containsKey(ownerId),
                )

            // If the first attempt fails, an untracked crop detection retries with no badge
            // regions, but only while the fallback flag is on; otherwise the method gives up.
            val primaryPlacement = layoutAnnotations(occupiedRegions)
            // Unbound crops may optionally ignore the avoid regions when no clean spot exists.
            val sharedPlacement = primaryPlacement
                ?: (
                    if (unboundCropBadgeFallbackEnabled && ownerId == null && detection.cropRef != null) {
                        layoutAnnotations(emptyList())
                    } else {
                        null
                    }
                )
                ?: return null
            // The shift is cached for tracked detections even when the overlap fallback produced
            // it.
            if (ownerId != null) {
                ownerPlacements[ownerId] = OwnerPlacement(
                    shiftFactor = sharedPlacement.shiftFactor,
                    timeMs = detection.timestampMs,
                )
            }
            // Labels are checked in priority order: a fallback retry always reports badge_overlap,
            // whatever flags the result carries.
            val placement = when {
                primaryPlacement == null -> "badge_overlap"
                sharedPlacement.overlapFallback -> "overlap_fallback"
                sharedPlacement.retainedShift -> "held"
                sharedPlacement.screenClamped -> "screen_clamped"
                else -> "clean"
            }
            return CropPlacement(
                bounds = RectF(
                    sharedPlacement.bounds.leftEdge * width,
                    sharedPlacement.bounds.topEdge * height,
                    sharedPlacement.bounds.rightEdge * width,
                    sharedPlacement.bounds.bottomEdge * height,
                ),
                mode = placement,
            )
        }

        // The key is the track id, else the cropRef, else the literal unbound. The anchor label is
        // unbound with no track, region when the track has no distance anchor, badge when it has
        // one and also owns an avoid region, and virtual otherwise.
        private fun logDiagnostic(
            detection: PlateDetection,
            outcome: String,
            placement: String?,
        ) {
            val key = detection.trackId?.toString() ?: detection.cropRef ?: "unbound"
            val owner = detection.trackId
            val anchor = when {
                owner == null -> "unbound"
                owner !in distanceAnchors -> "region"
                avoidRegions.any { it.ownerId == owner } -> "badge"
                else -> "virtual"
            }
            // Log each key at most once per 500 ms bucket and signature.
            val bucket = detection.timestampMs / 500
            val signature = "$outcome:${placement ?: "none"}:$anchor"
            val previous = lastDiagnostics[key]
            // Only the latest bucket and signature are kept per key. Timestamps 1_200 and 1_400
            // share bucket 2, so an identical second entry is skipped, while 1_500 starts bucket 3
            // and logs again. Alternating signatures within one bucket log every change.
            if (previous != null && previous.first == bucket && previous.second == signature) return
            lastDiagnostics[key] = bucket to signature
            Logger4.d(
                "Plate diagnostic draw " +
                    "time=${detection.timestampMs} " +
                    "owner=${detection.trackId ?: "none"} " +
                    "ref=${detection.cropRef?.substringAfterLast('/') ?: "none"} " +
                    "outcome=$outcome placement=${placement ?: "none"} anchor=$anchor " +
                    "box=${detection.left},${detection.top},${detection.right},${detection.bottom} " +
                    "view=${width}x$height avoid=${avoidRegions.size}",
            )
        }

        // Label size and gap go to placeNearVehicle as fractions; the gap is divided by height on
        // both axes. Only the horizontal position is clamped to the screen margins; top is used as
        // returned.
        private fun placeLabel(
            detection: PlateDetection,
            presentationWidth: Float,
            presentationHeight: Float,
            gap: Float,
        ): RectF {
            val raw = NormalizedBox(
                detection.left,
                detection.top,
                detection.right,
                detection.bottom,
            )
            val region = VehicleAnnotationLayout.placeNearVehicle(
                plate = raw,
                vehicleId = detection.trackId,
                vehicles = vehicles,
                plateWidth = presentationWidth / width.coerceAtLeast(1),
                plateHeight = presentationHeight / height.coerceAtLeast(1),
                marginPx = gap / height.coerceAtLeast(1),
                anchor = detection.trackId?.let { distanceAnchors[it] },
            )
            val margin = dpToPx(SCREEN_MARGIN_DP).toFloat()
            // On a view narrower than the label plus margins, maxLeft falls back to the margin so
            // coerceIn stays valid. For example, width 1000, label 140 and margin 8 give maxLeft
            // 852, so a leftEdge of 0.9 (900 px) is clamped to 852.
            val maxLeft = (width - presentationWidth - margin).coerceAtLeast(margin)
            val left = (region.leftEdge * width).coerceIn(margin, maxLeft)
            val top = region.topEdge * height
            return RectF(
                left,
                top,
                left + presentationWidth,
                top + presentationHeight,
            )
        }

        // Sizes the crop from the plate width within view limits, then places it like a text
        // badge. Example: view 1000x600, margin 8, plate 40 px wide, bitmap 100x30. viewportWidth
        // is min(140, 984) = 140, width is min(max(110, 80), min(140, 300)) = 110 and height is
        // 33, under the cap of 54. A 100x60 bitmap would give height 66 > 54, so it is rescaled to
        // 90x54.
        private fun placeCropBitmap(
            bitmap: Bitmap,
            detection: PlateDetection,
            boxLeft: Float,
            boxRight: Float,
            occupied: List<RectF>,
        ): CropPlacement? {
            if (
                bitmap.width <= 0 ||
                bitmap.height <= 0 ||
                width <= 0 ||
                height <= 0
            ) {
                return null
            }
            // The margin is capped at half of width minus one so the usable width stays positive
            // on tiny views.
            val margin = dpToPx(SCREEN_MARGIN_DP).toFloat().coerceAtMost((width - 1).coerceAtLeast(0) * 0.5f)
            val usableWidth = (width - margin * 2f).coerceAtLeast(1f)
            val originalWidth = bitmap.width.toFloat()
            val originalHeight = bitmap.height.toFloat()
            val viewportWidth = min(width * MAX_BADGE_WIDTH_RATIO, usableWidth).coerceAtLeast(1f)
            var destinationWidth = min(
                max(width * MIN_BADGE_WIDTH_RATIO, (boxRight - boxLeft) * PLATE_WIDTH_SCALE),
                min(viewportWidth, originalWidth * MAX_BADGE_SCALE),
            )
            var destinationHeight = originalHeight * destinationWidth / originalWidth
            val viewportHeight = (height * MAX_BADGE_HEIGHT_RATIO).coerceAtLeast(1f)
            if (destinationHeight > viewportHeight) {
                destinationWidth = originalWidth * viewportHeight / originalHeight
                destinationHeight = viewportHeight
            }
            val requested = placeLabel(
                detection = detection,
                presentationWidth = destinationWidth,
                presentationHeight = destinationHeight,
                gap = dpToPx(LABEL_PADDING_DP).toFloat(),
            )
            return findCropPlacement(
                preferred = requested,
                occupied = occupied,
                detection = detection,
            )
        }

        // Truncates toward zero; for example, density 2.625 turns 4 dp into 10 px.
        private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

        // scaledDensity includes the user's font scale, so text grows with the system font
        // setting.
        private fun spToPx(value: Int): Float = value * resources.displayMetrics.scaledDensity

        // Ratios are fractions of the view's width or height; MAX_BADGE_SCALE caps a crop at three
        // times its bitmap width.
        private companion object {
            const val PLATE_WIDTH_SCALE = 2f
            const val MIN_BADGE_WIDTH_RATIO = 0.11f
            const val MAX_BADGE_WIDTH_RATIO = 0.14f
            const val MAX_BADGE_HEIGHT_RATIO = 0.09f
            const val MAX_BADGE_SCALE = 3f
            const val LABEL_PADDING_DP = 5
            const val SCREEN_MARGIN_DP = 4
            const val CACHE_TTL_MS = 2_000L
        }
    }
