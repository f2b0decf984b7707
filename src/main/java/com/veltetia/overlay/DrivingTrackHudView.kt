package com.veltetia.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import unnamed.GpsInfo
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * 轨迹 HUD：以当前展示点为中心，绘制其前后的轨迹样本与当前朝向箭头。
 */
class DrivingTrackHudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var points: List<GpsInfo> = emptyList()
    private var currentIndex: Int = -1

    private val routePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TRACK_COLOR
        style = Paint.Style.STROKE
        strokeWidth = dp(2.2f)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(115, 210, 220, 225)
        style = Paint.Style.STROKE
        strokeWidth = dp(1.2f)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TRACK_COLOR
        style = Paint.Style.FILL
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(225, 5, 12, 17)
        style = Paint.Style.FILL
    }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(120, 220, 232, 235)
        style = Paint.Style.STROKE
        strokeWidth = dp(0.7f)
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(45, 220, 232, 235)
        style = Paint.Style.STROKE
        strokeWidth = dp(0.7f)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(220, 235, 240, 242)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 84, 96)
        style = Paint.Style.FILL
    }

    private var hudSkin: ArHudSkin = ArHudSkin()
    private var backgroundDrawable: Drawable? = null
    private var headingDrawable: Drawable? = null

    init {
        backgroundDrawable = loadDrawable(hudSkin.effectiveTrackBackgroundRes())
        headingDrawable = loadDrawable(hudSkin.effectiveHeadingMarkerRes())
    }

    fun setTrack(points: List<GpsInfo>, currentIndex: Int) {
        val focused = windowAround(points, currentIndex)
        val displayPoints = sampleEvenly(focused.points, focused.currentIndex, MAX_SAMPLES)
        this.points = displayPoints.points
        this.currentIndex = displayPoints.currentIndex
        // The view hides itself when fewer than two points remain, because a single point draws no
        // track.
        visibility = if (this.points.size >= 2) VISIBLE else GONE
        invalidate()
    }

    fun setHudSkin(value: ArHudSkin) {
        hudSkin = value
        backgroundDrawable = loadDrawable(value.effectiveTrackBackgroundRes())
        headingDrawable = loadDrawable(value.effectiveHeadingMarkerRes())
        // Only these paints follow the skin. The grid, label and dot keep their built-in colours.
        routePaint.color = value.trackAccentColorAlt
        outlinePaint.color = value.secondaryTrackColorAlt
        arrowPaint.color = value.trackAccentColorAlt
        backgroundPaint.color = value.fallbackBackgroundColorAlt
        ringPaint.color = value.fallbackRingColorAlt
        invalidate()
    }

    fun clear() {
        points = emptyList()
        currentIndex = -1
        visibility = GONE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.size < 2) return

        val shortSide = min(width, height).toFloat()
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        val mapRadius = shortSide * 0.46f
        val padding = shortSide * 0.24f

        // The background drawable fills the whole view unclipped. The clip only limits the
        // crosshair and the track to the map circle.
        val mapClip = Path().apply { addCircle(centerX, centerY, mapRadius, Path.Direction.CW) }
        val background = backgroundDrawable
        if (background != null) {
            background.setBounds(0, 0, width, height)
            background.draw(canvas)
        } else {
            canvas.drawCircle(centerX, centerY, mapRadius, backgroundPaint)
        }

        // save and restore bound the clip, so the ring and label drawn afterwards are not clipped.
        canvas.save()
        canvas.clipPath(mapClip)
        if (background == null) {
            drawCrosshair(canvas, centerX, centerY, mapRadius)
        }
        drawTrack(canvas, padding)
        canvas.restore()

        if (background == null) {
            canvas.drawCircle(centerX, centerY, mapRadius, ringPaint)
        }
        drawHeadingLabel(canvas, centerX, centerY, mapRadius)
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    private fun drawCrosshair(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.drawLine(cx - radius, cy, cx + radius, cy, gridPaint)
        canvas.drawLine(cx, cy - radius, cx, cy + radius, gridPaint)
        canvas.drawOval(
            RectF(cx - radius * 0.72f, cy - radius * 0.40f, cx + radius * 0.72f, cy + radius * 0.40f),
            gridPaint,
        )
    }

    private fun drawHeadingLabel(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        val currentPoint = points.getOrNull(currentIndex)
        val heading = currentPoint?.angleValue ?: 0.0
        // toInt truncates toward zero before wrapping, so -30.7 becomes 330.
        val degrees = ((heading.toInt() % 360) + 360) % 360
        labelPaint.textSize = min(width, height) * 0.10f
        canvas.drawText("${compassPoint(heading)} ${degrees}deg", cx, cy - radius * 0.62f, labelPaint)
        // Marks north on the ring, 4dp inside its top edge.
        canvas.drawCircle(cx, cy - radius + dp(4f), dp(1.7f), dotPaint)
    }

    private fun drawTrack(canvas: Canvas, padding: Float) {
        val bounds = GeoBounds.fromPoints(points)
        val trackPath = Path()
        val visitedPath = Path()

        // The outline path covers the whole window. The accent path stops at the current point and
        // is drawn on top of it.
        points.forEachIndexed { index, point ->
            val x = padding + toScreenX(point, bounds, width - padding * 2f)
            val y = padding + toScreenY(point, bounds, height - padding * 2f)
            if (index == 0) {
                visitedPath.moveTo(x, y)
            } else {
                visitedPath.lineTo(x, y)
            }

            if (index <= currentIndex) {
                if (index == 0) {
                    trackPath.moveTo(x, y)
                } else {
                    trackPath.lineTo(x, y)
                }
            }
        }

        canvas.drawPath(visitedPath, outlinePaint)
        canvas.drawPath(trackPath, routePaint)

        val currentPoint = points.getOrNull(currentIndex) ?: return
        drawHeadingArrow(
            canvas = canvas,
            centerX = padding + toScreenX(currentPoint, bounds, width - padding * 2f),
            centerY = padding + toScreenY(currentPoint, bounds, height - padding * 2f),
            heading = currentPoint.angleValue,
        )
    }

    private fun drawHeadingArrow(canvas: Canvas, centerX: Float, centerY: Float, heading: Double) {
        val drawable = headingDrawable
        if (drawable != null) {
            val size = min(width, height) * ARROW_SCALE
            canvas.save()
            // The canvas rotates clockwise, matching compass headings, around the arrow's own
            // centre.
            canvas.rotate(heading.toFloat(), centerX, centerY)
            drawable.setBounds(
                (centerX - size * 0.5f).toInt(),
                (centerY - size * 0.5f).toInt(),
                (centerX + size * 0.5f).toInt(),
                (centerY + size * 0.5f).toInt(),
            )
            drawable.draw(canvas)
            canvas.restore()
            return
        }
        // Zero radians points along +x (east), so subtracting 90 degrees makes heading 0 point up
        // (north).
        val radians = Math.toRadians(heading - 90.0)
        val length = dp(8f)
        val wing = dp(3.6f)
        // Wing points sit 0.72π on either side of the tip direction.
        val path = Path().apply {
            moveTo(centerX + (cos(radians) * length).toFloat(), centerY + (sin(radians) * length).toFloat())
            lineTo(centerX + (cos(radians + 2.261946710584651) * wing).toFloat(), centerY + (sin(radians + 2.261946710584651) * wing).toFloat())
            lineTo(centerX + (cos(radians - 2.261946710584651) * wing).toFloat(), centerY + (sin(radians - 2.261946710584651) * wing).toFloat())
            close()
        }
        canvas.drawPath(path, arrowPaint)
    }

    private fun loadDrawable(resourceId: Int): Drawable? {
        // A resource id of 0 means no drawable, so the painted fallback is used.
        if (resourceId == 0) return null
        // mutate keeps colour or state changes on this drawable from reaching other drawables
        // loaded from the same resource.
        return AppCompatResources.getDrawable(context, resourceId)?.mutate()
    }

    /**
     * Each axis is stretched to its own span, so the track fills the padded box rather than
     * keeping the true ground aspect ratio.
     */
    private fun toScreenX(point: GpsInfo, bounds: GeoBounds, span: Float): Float {
        if (bounds.lonSpan == 0.0) return span * 0.5f
        return ((point.longitudeValue - bounds.west) / bounds.lonSpan * span).toFloat()
    }

    private fun toScreenY(point: GpsInfo, bounds: GeoBounds, span: Float): Float {
        if (bounds.latSpan == 0.0) return span * 0.5f
        // North is at the top: larger latitudes give smaller y.
        return ((bounds.north - point.latitudeValue) / bounds.latSpan * span).toFloat()
    }

    private data class GeoBounds(
        val minLat: Double,
        val maxLat: Double,
        val minLon: Double,
        val maxLon: Double,
    ) {
        val latSpan: Double get() = maxLat - minLat
        val lonSpan: Double get() = maxLon - minLon
        val north: Double get() = maxLat
        val east: Double get() = maxLon
        val south: Double get() = minLat
        val west: Double get() = minLon

        companion object {
            /**
             * The list must not be empty, because first() throws on an empty list. onDraw only
             * gets here with at least two points.
             */
            fun fromPoints(value: List<GpsInfo>): GeoBounds {
                var minLat = value.first().latitudeValue
                var maxLat = value.first().latitudeValue
                var minLon = value.first().longitudeValue
                var maxLon = value.first().longitudeValue
                value.forEach {
                    minLat = min(minLat, it.latitudeValue)
                    maxLat = max(maxLat, it.latitudeValue)
                    minLon = min(minLon, it.longitudeValue)
                    maxLon = max(maxLon, it.longitudeValue)
                }
                // A flat axis is widened by 0.0001 degrees on each side so the projection never
                // divides by zero. The points then land mid-span, e.g. all latitudes 30.0 become
                // bounds 29.9999..30.0001.
                if (minLat == maxLat) {
                    minLat -= 0.0001
                    maxLat += 0.0001
                }
                if (minLon == maxLon) {
                    minLon -= 0.0001
                    maxLon += 0.0001
                }
                return GeoBounds(minLat, maxLat, minLon, maxLon)
            }
        }
    }

    /**
     * currentIndex refers to positions in points, and is -1 when there is no current point.
     */
    private data class TrackSample(
        val points: List<GpsInfo>,
        val currentIndex: Int,
    )

    private companion object {
        private val TRACK_COLOR = Color.rgb(42, 239, 206)
        const val MAX_SAMPLES = 200
        const val SAMPLES_BEHIND = 18
        const val SAMPLES_AHEAD = 26
        const val ARROW_SCALE = 0.18f

        private fun compassPoint(degrees: Double): String {
            val directions = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
            val normalized = ((degrees % 360.0) + 360.0) % 360.0
            // Adding 22.5 centres each 45-degree sector on its direction. For example, 350 gives
            // index 8, which wraps to N, and 30 gives NE.
            return directions[((normalized + 22.5) / 45.0).toInt() % directions.size]
        }

        private fun sampleEvenly(
            value: List<GpsInfo>,
            activeIndex: Int,
            maxSamples: Int,
        ): TrackSample {
            if (value.isEmpty()) return TrackSample(emptyList(), -1)
            // Short lists pass through unchanged. Here -1 is kept, so "no current point" survives,
            // and larger indices are clamped to the last point.
            if (value.size <= maxSamples) return TrackSample(value, activeIndex.coerceIn(-1, value.lastIndex))
            val safeActiveIndex = activeIndex.coerceIn(0, value.lastIndex)
            // The step is rounded up so the stepped indices never exceed maxSamples. With 450
            // points and 200 samples the step is 3, giving 150 stepped indices before the active
            // and last points are added.
            val step = ceil(value.size.toDouble() / maxSamples)
                .toInt()
                .coerceAtLeast(1)
            // Evenly stepped indices, always keeping the active point and the last point.
            val indices = (
                (0..value.lastIndex step step) +
                    safeActiveIndex +
                    value.lastIndex
                )
                .distinct()
                .sorted()
            // The current index is the active point's position in the sorted, deduplicated index
            // list, not in the source list.
            return TrackSample(indices.map { value[it] }, indices.indexOf(safeActiveIndex))
        }

        /**
         * Keeps at most SAMPLES_BEHIND points before and SAMPLES_AHEAD after the active point, 45
         * in all. With 100 points and active 50 this gives 32..76 with current index 18; with
         * active 10 it gives 0..36 with current index 10. Any out-of-range active index is clamped
         * first.
         */
        private fun windowAround(value: List<GpsInfo>, activeIndex: Int): TrackSample {
            if (value.isEmpty()) return TrackSample(emptyList(), -1)
            val safeActiveIndex = activeIndex.coerceIn(0, value.lastIndex)
            val start = (safeActiveIndex - SAMPLES_BEHIND).coerceAtLeast(0)
            val end = (safeActiveIndex + SAMPLES_AHEAD).coerceAtMost(value.lastIndex)
            val windowed = value.subList(start, end + 1)
            return TrackSample(windowed, safeActiveIndex - start)
        }
    }
}
