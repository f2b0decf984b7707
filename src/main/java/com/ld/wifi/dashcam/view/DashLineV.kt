package com.ld.wifi.dashcam.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

/**
 * Vertical dashed line over the live picture (the ADAS centre line of ActivityDashcamLiveBinding).
 */
class DashLineV @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DashLineH(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = width.toFloat()
        canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
    }
}
