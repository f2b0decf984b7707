package unnamed

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import com.veltetia.overlay.ArHudSkin

/**
 * Draws the lane guides of the AR export onto a frame canvas, like the live lane overlay: a
 * translucent band in the skin's accent colour between the left and right line (points 0..1 of the
 * frame), the two lines dashed with a pattern that moves with phase (0..1), and the boxes of
 * occluders (vehicles ahead) cut out. drawOccluded draws the near-bar variant used when a vehicle
 * is right ahead: a bar under each occluder, below farClipY.
 */
class LaneRenderer(skin: ArHudSkin) {

    private val accentColor = skin.accentColor
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = accentColor
    }
    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = (accentColor and 0x00FFFFFF) or (BAND_ALPHA shl 24)
    }

    fun drawLanes(
        canvas: Canvas,
        leftPoints: List<CurvePoint>,
        rightPoints: List<CurvePoint>,
        phase: Float,
        occluders: List<NormalizedBox>,
    ) {
        if (leftPoints.size < 2 || rightPoints.size < 2) return
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        canvas.save()
        occluders.forEach { box ->
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                canvas.clipOutRect(box.leftEdge * w, box.topEdge * h, box.rightEdge * w, box.bottomEdge * h)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipRect(box.leftEdge * w, box.topEdge * h, box.rightEdge * w, box.bottomEdge * h, android.graphics.Region.Op.DIFFERENCE)
            }
        }
        val band = Path()
        band.moveTo(leftPoints.first().x * w, leftPoints.first().y * h)
        leftPoints.drop(1).forEach { band.lineTo(it.x * w, it.y * h) }
        rightPoints.asReversed().forEach { band.lineTo(it.x * w, it.y * h) }
        band.close()
        canvas.drawPath(band, bandPaint)
        val period = h * DASH_PERIOD_FACTOR
        linePaint.strokeWidth = (w * 0.006f).coerceAtLeast(3f)
        linePaint.pathEffect = DashPathEffect(floatArrayOf(period * 0.6f, period * 0.4f), -phase * period)
        listOf(leftPoints, rightPoints).forEach { points ->
            val path = Path()
            path.moveTo(points.first().x * w, points.first().y * h)
            points.drop(1).forEach { path.lineTo(it.x * w, it.y * h) }
            canvas.drawPath(path, linePaint)
        }
        linePaint.pathEffect = null
        canvas.restore()
    }

    fun drawOccluded(canvas: Canvas, occluders: List<NormalizedBox>, farClipY: Float?) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val clipTop = (farClipY ?: 0f).coerceIn(0f, 1f) * h
        linePaint.pathEffect = null
        linePaint.strokeWidth = h * 0.01f
        occluders.forEach { box ->
            val y = box.bottomEdge * h
            if (y >= clipTop) canvas.drawLine(box.leftEdge * w, y, box.rightEdge * w, y, linePaint)
        }
    }

    companion object {
        private const val BAND_ALPHA = 60
        private const val DASH_PERIOD_FACTOR = 0.04f
        private const val DASH_CYCLE_MS = 600L

        /** Dash phase (0..1) at a video time: one dash period every DASH_CYCLE_MS. */
        @JvmStatic
        fun phaseFor(timeMs: Long): Float = Math.floorMod(timeMs, DASH_CYCLE_MS).toFloat() / DASH_CYCLE_MS
    }
}
