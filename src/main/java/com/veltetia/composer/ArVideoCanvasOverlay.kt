/*
 * Draws a transparent heads-up overlay that Media3 composites onto each exported video frame. Each
 * getBitmap call clears one reused bitmap, looks up the analysis data for the frame time, and
 * paints lane guides, then licence-plate annotations, then distance badges, then speed and route
 * gauges, so later layers sit on top. Badge placement runs before plate placement, and both keep
 * clear of the gauge areas computed by buildGaugeBounds. The bitmap, its canvas and hudScale are
 * shared by every draw step; configure replaces them when the video size changes, and release
 * recycles them. The tracker, motion controller, heading tracker and plate-crop cache keep state
 * from one frame to the next.
 */
package com.veltetia.composer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.Size
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.BitmapOverlay

import com.veltetia.vision.LaneSide
import com.veltetia.overlay.PlateOwnerVisibility
import com.veltetia.overlay.VehicleAnnotationLayout
import com.veltetia.overlay.VehicleDistanceMotionController

import java.util.ArrayList
import java.util.Locale

import kotlin.math.cos
import kotlin.math.sin

import unnamed.BadgePlacement
import unnamed.CurvePoint
import unnamed.Logger4
import unnamed.EaseCurve
import unnamed.GpsInfo
import unnamed.GuardRect
import unnamed.HeadingTracker
import unnamed.LaneCurveFitter
import unnamed.LaneLeadOcclusion
import unnamed.LaneCandidate
import unnamed.LaneRenderer
import unnamed.MathUtils
import unnamed.NormalizedBox
import unnamed.PlacementSolver
import unnamed.PlateDetection
import unnamed.ProjectionBounds
import unnamed.Request2
import unnamed.SeekPoints
import unnamed.Vehicle
import unnamed.VehicleDistanceBadgeRenderer
import unnamed.VehicleDistance
import unnamed.VehiclePresentationTracker

/**
 * A BitmapOverlay whose getBitmap returns the same mutable bitmap every frame, redrawn in place;
 * the width and height passed in only size the first bitmap, until configure reports the real
 * video size.
 */
@UnstableApi
internal class ArVideoCanvasOverlay(
    context: Context,
    private val request: Request2,
    width: Int,
    height: Int,
) : BitmapOverlay() {

    /**
     * ARGB_8888 keeps an alpha channel, so every pixel left clear shows the video underneath.
     */
    private var overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    private var overlayCanvas = Canvas(overlayBitmap)
    /**
     * Gauge size in pixels, 0.3 of the shorter side; for 1920x1080 that is 1080 * 0.3 = 324 px,
     * and the logged diameter is 324 * 0.92 = 298.08.
     */
    private var hudScale = width.coerceAtMost(height) * HUD_SCALE_RATIO

    init {
        Logger4.log(
            "AR export HUD geometry video=${width}x$height" +
                " size=${MathUtils.roundFloat(hudScale)}" +
                " diameter=${MathUtils.roundFloat(hudScale * GAUGE_DIAMETER_FACTOR)}",
        )
    }

    /**
     * The third constructor argument true puts the map in access order, so each read moves an
     * entry to the end. Inserting a 13th crop evicts the least recently used one, and its bitmap
     * is recycled as it leaves, so nothing may keep drawing an evicted crop.
     */
    private val plateBitmapCache = object : LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Bitmap>) =
            (size > PLATE_CACHE_SIZE).also { shouldRemove -> if (shouldRemove) eldest.value.recycle() }
    }
    private val targetTracker = VehiclePresentationTracker()
    private val distanceEstimator = ProjectionBounds()
    /**
     * Holds badge motion between frames; configure and release reset it.
     */
    private val motionController = VehicleDistanceMotionController()

    private val routeColor = request.hudSkin.trackAccentColorAlt
    private val speedTextColor = request.hudSkin.speedAccentColorAlt
    /**
     * These three drawables are null when the skin gives resource id 0; the gauges then draw their
     * own circles and the heading marker becomes a drawn triangle.
     */
    private val speedBackgroundDrawable = loadDrawable(context, request.hudSkin.effectiveSpeedBackgroundRes)
    private val routeBackgroundDrawable = loadDrawable(context, request.hudSkin.effectiveTrackBackgroundRes())
    private val headingIconDrawable = loadDrawable(context, request.hudSkin.effectiveHeadingMarkerRes())
    private val laneRenderer = LaneRenderer(request.hudSkin)
    private val headingTracker = HeadingTracker()

    /**
     * Stroke widths are not set here; updatePaintSizes sets them at the start of every frame from
     * the canvas size.
     */
    private val vehicleBoxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(38, 151, 240)
        style = Paint.Style.STROKE
    }
    private val plateStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 176, 38)
        style = Paint.Style.STROKE
    }
    /**
     * FILTER_BITMAP_FLAG smooths plate crops when drawBitmap stretches them to their target
     * rectangle.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Shared fill paint; every user sets its color right before drawing, so no color carries over
     * between steps.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    /**
     * Shared text paint. drawSpeedGauge and placeTextPlate change its color, alignment and size
     * and put color and alignment back afterwards; the size is reset at the start of each frame by
     * updatePaintSizes.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = request.hudSkin.primaryTextColorAlt
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val vehicleRenderer = VehicleDistanceBadgeRenderer()
    private val gaugeFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = request.hudSkin.fallbackBackgroundColorAlt
        style = Paint.Style.FILL
    }
    private val gaugeStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = request.hudSkin.fallbackRingColorAlt
        style = Paint.Style.STROKE
    }
    private val routePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = routeColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * Its stroke width is set inside drawSpeedGauge from the gauge size, not from the canvas
     * scale.
     */
    private val speedArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = speedTextColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Ignores sizes that are zero or negative and sizes that match the current bitmap. Otherwise
     * the old bitmap is recycled before a new one and a new canvas are made, the badge motion
     * state is reset with the resize, and hudScale is recomputed; for 1280x720 that gives 720 *
     * 0.3 = 216.
     */
    override fun configure(videoSize: Size) {
        if (videoSize.width <= 0 || videoSize.height <= 0) return
        if (videoSize.width == overlayBitmap.width && videoSize.height == overlayBitmap.height) return
        if (!overlayBitmap.isRecycled) overlayBitmap.recycle()
        overlayBitmap = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
        overlayCanvas = Canvas(overlayBitmap)
        motionController.reset()
        hudScale = videoSize.width.coerceAtMost(videoSize.height) * HUD_SCALE_RATIO
        Logger4.log(
            "AR export overlay resized to ${videoSize.width}x${videoSize.height}",
        )
    }

    /**
     * CLEAR mode wipes the previous frame's pixels to fully transparent before anything is drawn.
     * The microsecond time becomes milliseconds by integer division, so 33_366 µs becomes 33 ms,
     * and every lookup and animation below uses that millisecond value.
     */
    override fun getBitmap(presentationTimeUs: Long): Bitmap {
        val canvas = overlayCanvas
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val timeMs = presentationTimeUs / 1000L
        val frame = request.analysisResult.getSeekPoints(timeMs)
        // The shorter canvas side is the base for all stroke and text sizes in this frame.
        val scale = canvas.width.coerceAtMost(canvas.height).toFloat()
        updatePaintSizes(scale)
        // Run once per frame; its tracked vehicles drive the lanes, badges and plate layout, while
        // the raw frame vehicles serve only as plate occluders.
        val trackedFrame = targetTracker.process(timeMs, frame.vehicles, distanceEstimator)
        drawLaneGuides(canvas, frame, presentationTimeUs, trackedFrame.vehicles)
        // A plate stays only when resolveHideReason gives no reason to hide it.
        val visiblePlates = frame.plates.filter { plate ->
            PlateOwnerVisibility.resolveHideReason(
                ownerId = plate.trackId,
                occluders = frame.vehicles,
                vehicles = trackedFrame.vehicles,
            ) == null
        }
        // Plates with a null trackId add no owner id, so they never suppress a vehicle's distance
        // badge.
        val plateOwnerIds = visiblePlates.mapNotNull { plate -> plate.trackId }.toSet()
        // Badges are placed before plates so their circles can be passed to plate placement as
        // areas to keep clear.
        val placements = placePlates(canvas, trackedFrame.distances, plateOwnerIds)
        // Both the plate width and the label height are given as 9% of the shorter side, and the
        // plate height as zero; on a 1080-pixel side that is 97.2 px.
        val distanceAnchors = VehicleAnnotationLayout.distanceAnchors(
            vehicles = trackedFrame.vehicles,
            inspections = trackedFrame.inspections,
            placements = placements.map { it.placement },
            displayWidth = canvas.width,
            displayHeight = canvas.height,
            plateWidth = scale * ANNOTATION_MAX_FACTOR,
            plateHeight = 0f,
            labelHeight = scale * ANNOTATION_MAX_FACTOR,
        )
        // About 6.5 px on a 1080-pixel side, added around every gauge and badge that plates must
        // keep clear of.
        val avoidMargin = scale * AVOID_MARGIN_FACTOR
        // Gauge areas carry no owner, so every plate avoids them. Each badge contributes its
        // bounding square grown by the margin and owned by its vehicle id, which findPlateRect
        // uses to let a vehicle's own plate overlap its own badge.
        val placementAvoidRegions = buildGaugeBounds(canvas, avoidMargin).map { rect ->
            PlateAvoidRegion(bounds = RectF(rect.left, rect.top, rect.right, rect.bottom), ownerId = null)
        } + placements.map { placement ->
            PlateAvoidRegion(
                bounds = RectF(
                    placement.x - placement.radius - avoidMargin,
                    placement.y - placement.radius - avoidMargin,
                    placement.x + placement.radius + avoidMargin,
                    placement.y + placement.radius + avoidMargin,
                ),
                ownerId = placement.target.vehicle.id,
            )
        }
        // Plate crops are looked up with the frame's own timestampMs from the analysis data, not
        // the computed timeMs.
        drawPlateAnnotations(canvas, frame.timestampMs, visiblePlates, trackedFrame.vehicles, distanceAnchors, placementAvoidRegions)
        drawPlacements(canvas, placements, timeMs)
        // Gauges are drawn last so nothing covers them.
        drawGauges(canvas, timeMs)
        return overlayBitmap
    }

    /**
     * Recycles every cached crop and the overlay bitmap and resets badge motion before handing
     * over to the base class.
     */
    @Throws(VideoFrameProcessingException::class)
    override fun release() {
        plateBitmapCache.values.forEach { if (!it.isRecycled) it.recycle() }
        plateBitmapCache.clear()
        motionController.reset()
        if (!overlayBitmap.isRecycled) overlayBitmap.recycle()
        super.release()
    }

    /**
     * All sizes scale with the shorter side: at 1080 px the strokes are 4.32 px, the gauge outline
     * 2.16 px and the text 37.8 px.
     */
    private fun updatePaintSizes(scale: Float) {
        vehicleBoxPaint.strokeWidth = scale * 0.004f
        plateStrokePaint.strokeWidth = scale * 0.004f
        gaugeStrokePaint.strokeWidth = scale * 0.002f
        routePaint.strokeWidth = scale * 0.004f
        textPaint.textSize = scale * 0.035f
    }

    /**
     * Turns each tracked vehicle distance into a round badge. The curve value times two is the
     * badge diameter, used both as the requested width and as the last size argument to the
     * solver; vehicles the solver cannot place are dropped.
     */
    private fun placePlates(
        canvas: Canvas,
        targets: List<VehicleDistance>,
        plateOwnerIds: Set<Long>,
    ): List<BadgePlacement> {
        val scale = canvas.width.coerceAtMost(canvas.height).toFloat()
        val margin = scale * PLACEMENT_MARGIN_FACTOR
        val reserved = buildGaugeBounds(canvas, margin)
        // A vehicle whose plate is shown gets no badge, and a badge on a gauge is not drawn. The
        // radius shrinks with distance from scale * 0.09 (5 m and nearer) to scale * 0.032 (40 m).
        return targets.filter { it.vehicle.id == null || it.vehicle.id !in plateOwnerIds }.mapNotNull { target ->
            val size = 2f * EaseCurve.INSTANCE.scaledCurve(target.distance, scale)
            val placement = PlacementSolver.solve(target.vehicle, target.distance, canvas.width, canvas.height, size, 0f, size)
                ?: return@mapNotNull null
            // The solved rectangle's width is the diameter; placing the centre one radius above
            // its bottom edge makes the circle's lowest point rest on that edge.
            val radius = placement.width / 2f
            BadgePlacement(target, placement.centerX, placement.bottom - radius, radius, placement)
        }.filter { badge ->
            reserved.none { it.intersects(badge.x - badge.radius, badge.y - badge.radius, badge.x + badge.radius, badge.y + badge.radius) }
        }
    }

    /**
     * Matches the gauge layout in drawGauges: centres sit 0.64 * hudScale in from the bottom and
     * side edges, with a radius of half hudScale plus the margin. With hudScale 324 and margin
     * 6.48 the right square is centred at (1712.64, 872.64) with radius 168.48 on a 1920x1080
     * canvas. The left square is added only with at least two segments, the same condition that
     * draws the route gauge. Areas are reserved whenever the index is non-empty, even on frames
     * where findSegment finds nothing.
     */
    private fun buildGaugeBounds(canvas: Canvas, margin: Float): List<GuardRect> {
        val segmentIndex = request.segmentIndex ?: return emptyList()
        if (segmentIndex.isEmpty()) return emptyList()
        val radius = hudScale * 0.5f + margin
        val cy = canvas.height - hudScale * 0.64f
        val rightCx = canvas.width - hudScale * 0.64f
        val bounds = mutableListOf(
            GuardRect(rightCx - radius, cy - radius, rightCx + radius, cy + radius),
        )
        if (segmentIndex.segments.size >= 2) {
            val leftCx = hudScale * 0.64f
            bounds += GuardRect(leftCx - radius, cy - radius, leftCx + radius, cy + radius)
        }
        return bounds.toList()
    }

    /**
     * One dial angle from the frame time is shared by every badge; the motion controller supplies
     * each badge's position, radius and alpha from the current placements.
     */
    private fun drawPlacements(canvas: Canvas, placements: List<BadgePlacement>, timeMs: Long) {
        val easeAngle = EaseCurve.INSTANCE.dialAngle(timeMs)
        motionController.badgesFor(timeMs, placements).forEach { badge ->
            vehicleRenderer.drawBadge(canvas, badge.target, badge.x, badge.y, badge.radius, easeAngle, badge.alpha)
        }
    }

    /**
     * Nothing is drawn without a segment index, with an empty one, or when no segment matches the
     * frame time. The speed gauge sits bottom-right, and the route gauge bottom-left only when
     * there are at least two segments.
     */
    private fun drawGauges(canvas: Canvas, timeMs: Long) {
        val segmentIndex = request.segmentIndex ?: return
        if (segmentIndex.isEmpty()) return
        val gpsInfo = segmentIndex.findSegment(timeMs) ?: return
        val size = hudScale
        val offset = size * 0.64f
        drawSpeedGauge(canvas, gpsInfo, canvas.width - offset, canvas.height - offset, size)
        val routeSegments = segmentIndex.segments
        if (routeSegments.size >= 2) {
            drawRouteGauge(canvas, routeSegments, segmentIndex.indexOf(timeMs), offset, canvas.height - offset, size)
        }
    }

    /**
     * The box is drawn above the given top edge, and its top is clamped to 0 so labels near the
     * top stay on the canvas. With 37.8 px text the padding is 7.56 px and the box is 52.92 px
     * tall; the text baseline sits one padding above the box bottom.
     */
    private fun drawLabel(canvas: Canvas, text: String, left: Float, top: Float, color: Int) {
        val padding = textPaint.textSize * 0.2f
        val textWidth = textPaint.measureText(text)
        val boxWidth = textWidth + padding * 2f
        val boxHeight = textPaint.textSize + padding * 2f
        val adjustedTop = (top - boxHeight).coerceAtLeast(0f)
        fillPaint.color = color
        canvas.drawRect(left, adjustedTop, left + boxWidth, adjustedTop + boxHeight, fillPaint)
        canvas.drawText(text, left + padding, adjustedTop + boxHeight - padding, textPaint)
    }

    /**
     * Needs both a left and a right lane; if either side is missing, no guide is drawn. Vertical
     * positions here are compared with fractions such as 0.46 and 0.84. startY takes the largest
     * of 0.46 and the two lanes' smallest y, so left 0.50 and right 0.55 give 0.55.
     */
    private fun drawLaneGuides(
        canvas: Canvas,
        frame: SeekPoints,
        presentationTimeUs: Long,
        vehicles: List<Vehicle>,
    ) {
        val leftRaw = frame.lanes.firstOrNull { it.side == LaneSide.Left } ?: return
        val rightRaw = frame.lanes.firstOrNull { it.side == LaneSide.Right } ?: return

        // Vẽ đường kẻ bắt đầu từ vị trí thấp nhất phát hiện được của làn bên trái hoặc bên phải
        val leftStartY = leftRaw.points.minOfOrNull { it.y } ?: BOTTOM_LANE_Y_FALLBACK
        val rightStartY = rightRaw.points.minOfOrNull { it.y } ?: BOTTOM_LANE_Y_FALLBACK
        val startY = maxOf(BOTTOM_LANE_Y_FALLBACK, leftStartY, rightStartY)

        val leftCurve = leftRaw.points.map { CurvePoint(it.x, it.y) }
        val rightCurve = rightRaw.points.map { CurvePoint(it.x, it.y) }
        // Lanes with too wide a gap between them are not drawn at all.
        if (LaneLeadOcclusion.hasWideGap(leftCurve, rightCurve)) return

        val occlusion = LaneLeadOcclusion.create(leftCurve, rightCurve, vehicles)
        // When the occlusion is marked nearBar, only the occluded style is drawn, and the sampling
        // below is skipped.
        if (occlusion.nearBar) {
            laneRenderer.drawOccluded(canvas, occluders = occlusion.occluders, farClipY = occlusion.farClipY)
            return
        }

        // Nếu có xe ở tít gần phía trên, cắt đuôi vạch kẻ (giảm độ dài vạch)
        val endY = occlusion.farClipY?.let { clip -> maxOf(startY, clip) } ?: startY
        // The guide runs from endY down to 0.84; endY 0.55 gives a span of 0.29, while any endY
        // above 0.74 leaves less than 0.1 and nothing is drawn.
        val span = LANE_SPAN_LIMIT - endY
        if (span < MIN_LANE_SPACING) return

        val leftPoints = ArrayList<CurvePoint>(LANE_SAMPLE_COUNT)
        val rightPoints = ArrayList<CurvePoint>(LANE_SAMPLE_COUNT)
        // Ten rows are spaced evenly, y = endY + span * i / 9, so row 0 is endY and row 9 is
        // exactly 0.84. If any row falls outside either lane's detected range, the whole guide is
        // dropped for this frame.
        for (index in 0 until LANE_SAMPLE_COUNT) {
            val y = endY + span * index / (LANE_SAMPLE_COUNT - 1)
            val leftX = interpolateLaneX(leftRaw, y) ?: return
            val rightX = interpolateLaneX(rightRaw, y) ?: return
            leftPoints += CurvePoint(leftX, y)
            rightPoints += CurvePoint(rightX, y)
        }

        val timeMs = presentationTimeUs / 1000L
        // Runs only when the lanes get this far, so the heading tracker receives no update on
        // frames that returned early above.
        val heading = headingTracker.update(timeMs, request.segmentIndex)
        // Without a heading, the fit gets a horizon offset of zero.
        val curve = LaneCurveFitter.fit(
            leftSamples = leftPoints,
            rightSamples = rightPoints,
            horizonOffset = heading?.lateralOffset ?: 0f,
        )
        laneRenderer.drawLanes(
            canvas = canvas,
            leftPoints = curve.leftPoints,
            rightPoints = curve.rightPoints,
            phase = LaneRenderer.phaseFor(timeMs),
            occluders = occlusion.occluders,
        )
    }

    /**
     * Sizes a padded box from the measured text and asks for a preferred spot near the vehicle. It
     * then looks for a free position; if none exists, the plate is skipped. The drawn rectangle is
     * added to occupiedPlates, so plates earlier in the list claim space first.
     */
    private fun placeTextPlate(
        canvas: Canvas,
        plateText: String,
        plateBox: NormalizedBox,
        relatedVehicleId: Long?,
        plateRect: RectF,
        vehicles: List<Vehicle>,
        distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>,
        avoidBounds: List<PlateAvoidRegion>,
        occupiedPlates: MutableList<RectF>,
    ) {
        val padding = textPaint.textSize * 0.2f
        val boxWidth = textPaint.measureText(plateText) + padding * 2f
        val boxHeight = textPaint.textSize + padding * 2f
        val preferredBounds = placeAnnotation(
            canvas = canvas,
            plateBox = plateBox,
            relatedVehicleId = relatedVehicleId,
            vehicles = vehicles,
            distanceAnchors = distanceAnchors,
            presentationWidth = boxWidth,
            presentationHeight = boxHeight,
            labelGap = canvas.height * 0.012f,
        )
        val labelBounds = findPlateRect(
            canvas = canvas,
            preferredBounds = preferredBounds,
            relatedVehicleId = relatedVehicleId,
            distanceAnchors = distanceAnchors,
            avoidBounds = avoidBounds,
            occupiedPlates = occupiedPlates,
        ) ?: return
        fillPaint.color = Color.rgb(255, 193, 7)
        canvas.drawRect(labelBounds, fillPaint)
        // Color and alignment are saved and restored because the same text paint is later used for
        // gauge text.
        val previousColor = textPaint.color
        val previousAlign = textPaint.textAlign
        textPaint.color = Color.BLACK
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(plateText, labelBounds.left + padding, labelBounds.bottom - padding, textPaint)
        textPaint.color = previousColor
        textPaint.textAlign = previousAlign
        occupiedPlates += RectF(labelBounds)
    }

    /**
     * Width is the plate box width times 1.55, clamped to 7.5%–22% of the canvas width, then
     * capped at three times the crop width. For vehicles with a distance anchor, the height is
     * also capped at 12% of the canvas height. Example on 1920x1080: a 100 px plate box gives 155,
     * inside [144, 422.4]; a 60x20 crop caps at 180, so 155 stays; the anchored cap of 129.6 px
     * tall allows 388.8 wide, so the width is 155 and the height 155 * 20 / 60 ≈ 51.7.
     */
    private fun placeImagePlate(
        canvas: Canvas,
        bitmap: Bitmap,
        plateBox: NormalizedBox,
        relatedVehicleId: Long?,
        plateRect: RectF,
        vehicles: List<Vehicle>,
        distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>,
        avoidBounds: List<PlateAvoidRegion>,
        occupiedPlates: MutableList<RectF>,
    ) {
        val baseWidth = (plateRect.width() * PLATE_WIDTH_SCALE).coerceIn(canvas.width * PLATE_MIN_WIDTH_FACTOR, canvas.width * PLATE_MAX_WIDTH_FACTOR)
        val maxWidth = (bitmap.width * PLATE_MAX_WIDTH_SCALE).coerceAtMost(baseWidth)
        val widthLimitedByHeight = if (relatedVehicleId != null && distanceAnchors.containsKey(relatedVehicleId)) {
            val maxHeight = canvas.height * PRESERVED_BADGE_HEIGHT_FACTOR
            (maxHeight * bitmap.width / bitmap.height).coerceAtMost(maxWidth)
        } else {
            maxWidth
        }
        val presentationHeight = widthLimitedByHeight * bitmap.height / bitmap.width
        val preferredBounds = placeAnnotation(
            canvas = canvas,
            plateBox = plateBox,
            relatedVehicleId = relatedVehicleId,
            vehicles = vehicles,
            distanceAnchors = distanceAnchors,
            presentationWidth = widthLimitedByHeight,
            presentationHeight = presentationHeight,
            labelGap = canvas.height * 0.012f,
        )
        val drawRect = findPlateRect(
            canvas = canvas,
            preferredBounds = preferredBounds,
            relatedVehicleId = relatedVehicleId,
            distanceAnchors = distanceAnchors,
            avoidBounds = avoidBounds,
            occupiedPlates = occupiedPlates,
        ) ?: return
        // The crop is stretched to fill the chosen rectangle and outlined with the plate stroke.
        canvas.drawBitmap(bitmap, null, drawRect, bitmapPaint)
        canvas.drawRect(drawRect, plateStrokePaint)
        occupiedPlates += RectF(drawRect)
    }

    /**
     * Text wins over an image: a crop is looked up only for plates with no text, and plates with
     * neither are skipped. placed collects this frame's plate rectangles so later plates avoid
     * earlier ones.
     */
    private fun drawPlateAnnotations(
        canvas: Canvas,
        timestampMs: Long,
        plates: List<PlateDetection>,
        vehicles: List<Vehicle>,
        distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>,
        avoidBounds: List<PlateAvoidRegion>,
    ) {
        val placed = mutableListOf<RectF>()
        plates.forEach { plate ->
            val plateBox = NormalizedBox(plate.left, plate.top, plate.right, plate.bottom)
            val plateRect = toPixelRect(plate.left, plate.top, plate.right, plate.bottom, canvas)
            val text = plate.text
            if (text != null) {
                placeTextPlate(
                    canvas = canvas,
                    plateText = text,
                    plateBox = plateBox,
                    relatedVehicleId = plate.trackId,
                    plateRect = plateRect,
                    vehicles = vehicles,
                    distanceAnchors = distanceAnchors,
                    avoidBounds = avoidBounds,
                    occupiedPlates = placed,
                )
                return@forEach
            }
            // The plate's own timestamp is the anchor time, and the frame timestamp is passed
            // alongside it.
            val bitmap = plate.cropRef?.let { loadPlateBitmap(it, plate.timestampMs, timestampMs) }
            if (bitmap != null) {
                placeImagePlate(
                    canvas = canvas,
                    bitmap = bitmap,
                    plateBox = plateBox,
                    relatedVehicleId = plate.trackId,
                    plateRect = plateRect,
                    vehicles = vehicles,
                    distanceAnchors = distanceAnchors,
                    avoidBounds = avoidBounds,
                    occupiedPlates = placed,
                )
            }
        }
    }

    /**
     * Draws each raw detection box with a label of its class and distance. Locale.US keeps a dot
     * as the decimal separator, so 7.5 prints as 7.50.
     */
    private fun drawVehicleBoxes(canvas: Canvas, frame: SeekPoints) {
        frame.vehicles.forEach { vehicle ->
            val box = toPixelRect(vehicle.box.left, vehicle.box.top, vehicle.box.right, vehicle.box.bottom, canvas)
            canvas.drawRect(box, vehicleBoxPaint)
            val distance = String.format(Locale.US, "%.2f", vehicle.distance)
            drawLabel(canvas, "${vehicle.label} $distance", box.left, box.top, Color.rgb(38, 151, 240))
        }
    }

    /**
     * If the background drawable exists, only it is drawn under the text; otherwise a filled
     * circle, an outline and a progress arc. The full scale is 120 for "mph" or "mi/h" in any
     * case, and 200 for any other unit. Non-finite or negative speeds count as 0. On Canvas,
     * angles run clockwise from three o'clock, so the arc starts at lower-left, 135°, and a full
     * 270° sweep ends at lower-right; 60 km/h gives progress 0.3 and a 81° sweep.
     */
    private fun drawSpeedGauge(
        canvas: Canvas,
        gpsInfo: GpsInfo,
        cx: Float,
        cy: Float,
        size: Float,
    ) {
        val radius = size * GAUGE_RADIUS_FACTOR
        if (!drawIcon(canvas, speedBackgroundDrawable, cx, cy, size)) {
            canvas.drawCircle(cx, cy, radius, gaugeFillPaint)
            canvas.drawCircle(cx, cy, radius, gaugeStrokePaint)
            val maxSpeed = when (gpsInfo.speedUnit.lowercase(Locale.US)) {
                "mph", "mi/h" -> 120f
                else -> 200f
            }
            val speed = gpsInfo.speed.takeIf { it.isFinite() && it >= 0.0 } ?: 0.0
            val progress = (speed.toFloat() / maxSpeed).coerceIn(0f, 1f)
            speedArcPaint.strokeWidth = size * 0.026f
            val arcRect = RectF(cx - radius, cy - radius, cx + radius, cy + radius)
            canvas.drawArc(arcRect, ARC_START_ANGLE, ARC_SWEEP_ANGLE * progress, false, speedArcPaint)
        }

        // The shown number rounds the unclamped gpsInfo.speed, not the clamped value used for the
        // arc.
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = size * SPEED_TEXT_SCALE
        canvas.drawText("${MathUtils.roundDouble(gpsInfo.speed)}", cx, cy + size * 0.04f, textPaint)
        textPaint.textSize = size * 0.1f
        canvas.drawText(gpsInfo.speedUnit.uppercase(Locale.US), cx, cy + size * 0.2f, textPaint)
        textPaint.color = speedTextColor
        canvas.drawText("REAL SPEED", cx, cy + size * 0.31f, textPaint)
        // Color and alignment go back to the defaults that labels and plates expect; the size is
        // left for the next frame's updatePaintSizes.
        textPaint.color = request.hudSkin.primaryTextColorAlt
        textPaint.textAlign = Paint.Align.LEFT
    }

    /**
     * Draws the route as a mini-map inside a circle, with a heading marker at the current point.
     */
    private fun drawRouteGauge(
        canvas: Canvas,
        segments: List<GpsInfo>,
        currentIndex: Int,
        cx: Float,
        cy: Float,
        size: Float,
    ) {
        val radius = size * ROUTE_RADIUS_FACTOR
        if (!drawIcon(canvas, routeBackgroundDrawable, cx, cy, size)) {
            canvas.drawCircle(cx, cy, radius, gaugeFillPaint)
            canvas.drawCircle(cx, cy, radius, gaugeStrokePaint)
        }

        val safeIndex = currentIndex.coerceIn(0, segments.lastIndex)
        // Takes a window of up to 45 points starting 22 before the current one, shifted so it
        // never runs past either end. With 100 segments, index 10 gives points 0–44 (marker at
        // 10), index 40 gives 18–62 (marker at 22), and index 80 gives 55–99 (marker at 25). With
        // fewer than 45 segments, the whole list is used.
        val historyStart = (safeIndex - 22).coerceIn(0, (segments.size - HISTORY_WINDOW).coerceAtLeast(0))
        val history = segments.subList(
            historyStart,
            minOf(historyStart + HISTORY_WINDOW, segments.size),
        )
        val currentHisIndex = safeIndex - historyStart

        val minLat = history.minOf { it.latitude }
        val maxLat = history.maxOf { it.latitude }
        val minLng = history.minOf { it.longitude }
        val maxLng = history.maxOf { it.longitude }
        // A zero span becomes 0.0001 so the division is defined; if every point is the same, they
        // all map to the square's left or top edge.
        val latSpan = (maxLat - minLat).takeIf { it != 0.0 } ?: 0.0001
        val lngSpan = (maxLng - minLng).takeIf { it != 0.0 } ?: 0.0001
        // Points map into a square of side 1.2 * radius centred on the gauge. Longitude grows to
        // the right and latitude is flipped because canvas y grows downward. The two spans are
        // scaled independently, so the track is stretched to fill the square in both directions.
        val left = cx - radius * 0.6f
        val top = cy - radius * 0.6f
        val mapSize = radius * 1.2f

        val path = Path()
        history.forEachIndexed { index, gps ->
            val x = left + ((gps.longitude - minLng) / lngSpan).toFloat() * mapSize
            val y = top + ((maxLat - gps.latitude) / latSpan).toFloat() * mapSize
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }

        // Clipping to the gauge circle keeps the round-capped route stroke inside the dial;
        // restore removes the clip before the marker is drawn.
        canvas.save()
        canvas.clipPath(Path().apply { addCircle(cx, cy, radius, Path.Direction.CW) })
        canvas.drawPath(path, routePaint)
        canvas.restore()

        // The marker is drawn outside the clip, at 9% of the gauge size.
        history.getOrNull(currentHisIndex)?.let { currentPoint ->
            val x = left + ((currentPoint.longitude - minLng) / lngSpan).toFloat() * mapSize
            val y = top + ((maxLat - currentPoint.latitude) / latSpan).toFloat() * mapSize
            drawHeadingArrow(canvas, x, y, currentPoint.angle, size * 0.09f)
        }
    }

    /**
     * With a drawable, the canvas is rotated by the angle in degrees, clockwise about the point,
     * and the drawable fills a square two lengths wide. Otherwise a triangle is built from angle -
     * 90 so that 0° points up: cos(-90°) = 0 and sin(-90°) = -1 put the tip straight above the
     * centre. The two back corners lie 2.2 radians either side of the tip, at 0.45 of the length.
     */
    private fun drawHeadingArrow(
        canvas: Canvas,
        cx: Float,
        cy: Float,
        angle: Double,
        length: Float,
    ) {
        val drawable = headingIconDrawable
        if (drawable != null) {
            canvas.save()
            canvas.rotate(angle.toFloat(), cx, cy)
            drawable.setBounds((cx - length).toInt(), (cy - length).toInt(), (cx + length).toInt(), (cy + length).toInt())
            drawable.draw(canvas)
            canvas.restore()
            return
        }
        val radians = Math.toRadians(angle - 90)
        val path = Path().apply {
            moveTo(cx + (cos(radians) * length).toFloat(), cy + (sin(radians) * length).toFloat())
            lineTo(
                cx + (cos(radians + 2.2) * length * 0.45).toFloat(),
                cy + (sin(radians + 2.2) * length * 0.45).toFloat(),
            )
            lineTo(
                cx + (cos(radians - 2.2) * length * 0.45).toFloat(),
                cy + (sin(radians - 2.2) * length * 0.45).toFloat(),
            )
            close()
        }
        fillPaint.color = routeColor
        canvas.drawPath(path, fillPaint)
    }

    /**
     * Centres the drawable in a square of side size, truncating the bounds to whole pixels. It
     * returns false when there is no drawable, so the caller draws its fallback shapes.
     */
    private fun drawIcon(
        canvas: Canvas,
        drawable: Drawable?,
        cx: Float,
        cy: Float,
        size: Float,
    ): Boolean {
        if (drawable == null) return false
        val half = size * 0.5f
        drawable.setBounds((cx - half).toInt(), (cy - half).toInt(), (cx + half).toInt(), (cy + half).toInt())
        drawable.draw(canvas)
        return true
    }

    /**
     * Sorts the lane points by y on every call and interpolates linearly between the pair that
     * contains y. It returns null with fewer than two points or when y lies outside their range.
     * Near-equal y values return the upper point's x instead of dividing by almost zero. Example:
     * (0.4, 0.5) and (0.3, 0.7) at y 0.6 give a fraction of 0.5 and x = 0.35.
     */
    private fun interpolateLaneX(lane: LaneCandidate, y: Float): Float? {
        val sorted = lane.points.sortedBy { it.y }
        if (sorted.size < 2 || y < sorted.first().y || y > sorted.last().y) return null
        for ((p1, p2) in sorted.zipWithNext()) {
            if (y in p1.y..p2.y) {
                val span = p2.y - p1.y
                if (span <= 0.0001f) return p1.x
                val fraction = (y - p1.y) / span
                return p1.x + (p2.x - p1.x) * fraction
            }
        }
        return null
    }

    /**
     * The layout works in fractions of the canvas, so pixel sizes are divided by width or height,
     * with the gap divided by height: 12.96 px on a 1080-pixel height becomes 0.012.
     * coerceAtLeast(1) avoids dividing by zero, and the result is scaled back to pixels.
     */
    private fun placeAnnotation(
        canvas: Canvas,
        plateBox: NormalizedBox,
        relatedVehicleId: Long?,
        vehicles: List<Vehicle>,
        distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>,
        presentationWidth: Float,
        presentationHeight: Float,
        labelGap: Float,
    ): RectF = VehicleAnnotationLayout.placeNearVehicle(
        plate = plateBox,
        vehicleId = relatedVehicleId,
        vehicles = vehicles,
        plateWidth = presentationWidth / canvas.width.coerceAtLeast(1),
        plateHeight = presentationHeight / canvas.height.coerceAtLeast(1),
        marginPx = labelGap / canvas.height.coerceAtLeast(1),
        anchor = relatedVehicleId?.let(distanceAnchors::get),
    ).let { normalized ->
        RectF(
            normalized.left * canvas.width,
            normalized.top * canvas.height,
            normalized.right * canvas.width,
            normalized.bottom * canvas.height,
        )
    }

    /**
     * A plate whose vehicle has a distance anchor gets only its preferred spot, kept if it lies
     * fully on the canvas and dropped otherwise, with no check against other areas. Any other
     * plate ignores its own vehicle's badge area and tries the horizontal candidates in order; the
     * first free one wins, and null means nothing fits.
     */
    private fun findPlateRect(
        canvas: Canvas,
        preferredBounds: RectF,
        relatedVehicleId: Long?,
        distanceAnchors: Map<Long, VehicleAnnotationLayout.DistanceAnchor>,
        avoidBounds: List<PlateAvoidRegion>,
        occupiedPlates: List<RectF>,
    ): RectF? {
        if (relatedVehicleId != null && distanceAnchors.containsKey(relatedVehicleId)) {
            return preferredBounds.takeIf {
                it.left >= 0f &&
                    it.top >= 0f &&
                    it.right <= canvas.width &&
                    it.bottom <= canvas.height
            }
        }
        val externalAvoidBounds = avoidBounds.filterNot {
            it.ownerId == relatedVehicleId && relatedVehicleId != null
        }.map { it.bounds }
        val canvasWidth = canvas.width.coerceAtLeast(1)
        val canvasHeight = canvas.height.coerceAtLeast(1)
        val preferredNormalized = NormalizedBox(
            preferredBounds.left / canvasWidth,
            preferredBounds.top / canvasHeight,
            preferredBounds.right / canvasWidth,
            preferredBounds.bottom / canvasHeight,
        )
        return VehicleAnnotationLayout.horizontalCandidates(preferredNormalized).asSequence().map { normalized ->
            RectF(
                normalized.left * canvas.width,
                normalized.top * canvas.height,
                normalized.right * canvas.width,
                normalized.bottom * canvas.height,
            )
        }.firstOrNull { candidate ->
            isRectFree(canvas, candidate, externalAvoidBounds, occupiedPlates)
        }
    }

    /**
     * RectF.intersects counts only strict overlap, so rectangles that merely share an edge are
     * still free.
     */
    private fun isRectFree(
        canvas: Canvas,
        candidate: RectF,
        avoidBounds: List<RectF>,
        occupiedPlates: List<RectF>,
    ): Boolean {
        if (candidate.left < 0f || candidate.top < 0f || candidate.right > canvas.width || candidate.bottom > canvas.height) return false
        if (avoidBounds.any { RectF.intersects(candidate, it) }) return false
        if (occupiedPlates.any { RectF.intersects(candidate, it) }) return false
        return true
    }

    private fun loadPlateBitmap(cropRef: String, anchorTimeMs: Long?, timestampMs: Long): Bitmap? {
        // The cache key is cropRef alone, so the plate's anchor time and the frame time only affect the first
        // load. A failed load is not cached and is retried on later frames.
        plateBitmapCache[cropRef]?.let { return it }
        val bitmap = request.cropBitmapProvider(cropRef, anchorTimeMs, timestampMs) ?: return null
        plateBitmapCache[cropRef] = bitmap
        return bitmap
    }

    /**
     * Resource id 0 means no drawable. mutate gives this overlay its own drawable state, separate
     * from other drawables loaded from the same resource.
     */
    private fun loadDrawable(context: Context, resourceId: Int): Drawable? {
        if (resourceId == 0) return null
        return context.getDrawable(resourceId)?.mutate()
    }

    /**
     * Scales fractions of the canvas to pixels; a left of 0.25 on a 1920-pixel width becomes 480.
     */
    private fun toPixelRect(left: Float, top: Float, right: Float, bottom: Float, canvas: Canvas): RectF =
        RectF(left * canvas.width, top * canvas.height, right * canvas.width, bottom * canvas.height)

    private fun computeLabelGap(canvas: Canvas): Float = canvas.height * LABEL_GAP_FACTOR

    /**
     * An area plates must keep clear of; a null owner applies to every plate, while a vehicle id
     * lets that vehicle's own plate overlap it.
     */
    private data class PlateAvoidRegion(
        val bounds: RectF,
        val ownerId: Long?,
    )

    private companion object {
        const val HUD_SCALE_RATIO = 0.3f
        /**
         * Number of plate crop bitmaps kept in memory; evicted crops are recycled.
         */
        const val PLATE_CACHE_SIZE = 12
        /**
         * Number of route points in the mini-map window.
         */
        const val HISTORY_WINDOW = 45
        const val CORNER_MARGIN_FACTOR = 0.11f
        const val PLACEMENT_MARGIN_FACTOR = 0.006f
        const val ANNOTATION_MAX_FACTOR = 0.09f
        const val ANNOTATION_MIN_FACTOR = 0.032f
        const val GAUGE_RADIUS_FACTOR = 0.46f
        const val BOTTOM_LANE_Y_FALLBACK = 0.46f
        const val PLATE_WIDTH_SCALE = 1.55f
        const val PLATE_MAX_WIDTH_SCALE = 3f
        const val PRESERVED_BADGE_HEIGHT_FACTOR = 0.12f
        const val AVOID_MARGIN_FACTOR = 0.006f
        const val PLATE_MIN_WIDTH_FACTOR = 0.075f
        const val PLATE_MAX_WIDTH_FACTOR = 0.22f
        const val LANE_SAMPLE_COUNT = 10
        const val LANE_SPAN_LIMIT = 0.84f
        const val MIN_LANE_SPACING = 0.1f
        const val ROUTE_RADIUS_FACTOR = 0.46f
        const val SPEED_TEXT_SCALE = 0.3f
        /**
         * Canvas degrees, clockwise from three o'clock; the arc runs from lower-left to
         * lower-right through the top.
         */
        const val ARC_START_ANGLE = 135f
        const val ARC_SWEEP_ANGLE = 270f
        const val LABEL_GAP_FACTOR = 0.132f
        const val GAUGE_DIAMETER_FACTOR = GAUGE_RADIUS_FACTOR * 2f
    }
}
