/*
 * Draws a circular speedometer: a skin drawable or fallback circles, a 270° track arc, a progress
 * arc and needle proportional to speed, then the rounded speed, its unit and a fixed label.
 * setSpeed sanitizes the reading and normalizes the unit, and setHudSkin swaps the drawable and
 * recolors every paint. Both store state and invalidate, so onDraw repaints from that stored
 * state. The full-scale value depends on the unit: 120 for MPH, otherwise 200.
 */
package com.veltetia.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import java.util.Locale

import kotlin.jvm.JvmOverloads
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class DrivingSpeedHudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private companion object {
        /**
         * The default unit, also used for anything not recognized as miles per hour.
         */
        const val UNIT_KMH: String = "KM/H"
        private val ACCENT_COLOR: Int = Color.rgb(42, 239, 206)
        /**
         * Canvas angles run clockwise from the positive x axis, so the arc starts at the lower
         * left and its 270° sweep ends at the lower right, leaving the gap at the bottom.
         */
        const val ARC_START_DEGREES: Float = 135f
        const val ARC_SWEEP_DEGREES: Float = 270f

        fun getAccentColor(): Int = ACCENT_COLOR
    }

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(150, 5, 12, 17)
        style = Paint.Style.FILL
    }
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(120, 220, 232, 235)
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(0.7f)
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ACCENT_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dpToPx(3.2f)
    }
    private val speedTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val unitTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }
    private val labelPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ACCENT_COLOR
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val needlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ACCENT_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dpToPx(1.4f)
    }

    /**
     * Null means no valid reading; it is drawn as "--" with zero progress.
     */
    private var speed: Double? = null
    private var unit: String = UNIT_KMH
    private var backgroundDrawable: Drawable? = null
    private var skin: ArHudSkin = ArHudSkin()

    init {
        backgroundDrawable = loadDrawable(skin.effectiveSpeedBackgroundRes)
    }

    fun setSpeed(speedKmh: Double?, speedUnit: String?) {
        // NaN, infinite and negative values become null, so -3.0 shows "--". This filter also
        // keeps roundToInt in onDraw from throwing on NaN.
        speed = speedKmh?.takeIf { !it.isInfinite() && !it.isNaN() && it >= 0.0 }
        unit = normalizeUnit(speedUnit)
        invalidate()
    }

    fun setHudSkin(value: ArHudSkin) {
        skin = value
        backgroundDrawable = loadDrawable(value.effectiveSpeedBackgroundRes)
        backgroundPaint.color = value.fallbackBackgroundColorAlt
        trackPaint.color = value.fallbackRingColorAlt
        progressPaint.color = value.speedAccentColorAlt
        needlePaint.color = value.speedAccentColorAlt
        speedTextPaint.color = value.primaryTextColorAlt
        unitTextPaint.color = value.primaryTextColorAlt
        labelPaint.color = value.speedAccentColorAlt
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Uses the shorter side so the dial fits. Before layout the size is 0 and nothing is
        // drawn.
        val size = Math.min(width, height).toFloat()
        if (size <= 0f) return

        val cx = width * 0.5f
        val cy = height * 0.5f
        val radius = size * 0.46f
        val currentSpeed = speed
        // After normalizeUnit, unit is only "MPH" or "KM/H", so this comparison selects the scale.
        val maxSpeed = if (unit.lowercase(Locale.US) == "mph") 120f else 200f
        // Example: 150 km/h gives 150/200 = 0.75. Anything above the scale clamps to 1, and null
        // gives 0.
        val progress = ((currentSpeed ?: 0.0) / maxSpeed)
            .toFloat()
            .coerceIn(0f, 1f)
        val arcRect = RectF(cx - radius, cy - radius, cx + radius, cy + radius)

        val drawable = backgroundDrawable
        // The drawable is stretched to the whole view rather than the dial radius. Without one,
        // the fallback draws a filled disk plus rings at r and 0.82r.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
        } else {
            canvas.drawCircle(cx, cy, radius, backgroundPaint)
            canvas.drawCircle(cx, cy, radius, trackPaint)
            canvas.drawCircle(cx, cy, radius * 0.82f, trackPaint)
        }

        // The track arc is drawn over the background either way, with the progress arc on top of
        // it.
        canvas.drawArc(
            arcRect,
            ARC_START_DEGREES,
            ARC_SWEEP_DEGREES,
            false,
            trackPaint,
        )
        canvas.drawArc(
            arcRect,
            ARC_START_DEGREES,
            ARC_SWEEP_DEGREES * progress,
            false,
            progressPaint,
        )

        drawNeedle(canvas, cx, cy, radius, progress)

        // Text scales with the dial: at size 144px the speed text is about 49px.
        speedTextPaint.textSize = size * 0.34f
        unitTextPaint.textSize = size * 0.105f
        labelPaint.textSize = size * 0.085f

        // Rounds half up, so 87.5 shows as 88.
        canvas.drawText(currentSpeed?.roundToInt()?.toString() ?: "--", cx, cy + size * 0.05f, speedTextPaint)
        canvas.drawText(unit, cx, cy + size * 0.2f, unitTextPaint)
        canvas.drawText("REAL SPEED", cx, cy + size * 0.32f, labelPaint)
    }

    private fun drawNeedle(canvas: Canvas, cx: Float, cy: Float, radius: Float, progress: Float) {
        // At progress 0.5 the angle is 270°, and since y grows downward, sin gives -1 and the
        // needle points straight up.
        val angleDegrees = ARC_START_DEGREES + ARC_SWEEP_DEGREES * progress
        val angleRadians = Math.toRadians(angleDegrees.toDouble())
        // The needle is a short segment from 0.7r to 0.93r near the ring, not a line from the
        // center.
        val hubRadius = radius * 0.7f
        val tipRadius = radius * 0.93f
        canvas.drawLine(
            cx + (cos(angleRadians) * hubRadius).toFloat(),
            cy + (sin(angleRadians) * hubRadius).toFloat(),
            cx + (cos(angleRadians) * tipRadius).toFloat(),
            cy + (sin(angleRadians) * tipRadius).toFloat(),
            needlePaint,
        )
    }

    /**
     * Trims and lowercases, so " MPH " and "mi/h" both give MPH. Null, "kph" or any other value
     * falls back to KM/H.
     */
    private fun normalizeUnit(value: String?): String {
        val normalized = (value ?: UNIT_KMH).trim().lowercase(Locale.US)
        return if (normalized == "mph" || normalized == "mi/h") "MPH" else UNIT_KMH
    }

    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density

    private fun loadDrawable(resId: Int): Drawable? {
        // A resource id of 0 means no drawable, which selects the fallback circles. mutate() keeps
        // setBounds from affecting other drawables loaded from the same resource.
        if (resId == 0) return null
        return AppCompatResources.getDrawable(context, resId)?.mutate()
    }
}
