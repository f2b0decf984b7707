package com.ld.wifi.dashcam.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Horizontal dashed line across the live picture (the ADAS horizon line of ActivityDashcamLiveBinding).
 */
open class DashLineH @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF43A047.toInt()
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = height.toFloat()
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
    }
}
