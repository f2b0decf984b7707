/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. Dash size,
 * gap, thickness, color and direction are read from XML attributes in the two-argument
 * constructor. onDraw uses the Paint built there, and setBgColor changes that Paint's color and
 * redraws.
 */
package com.jalnenor.fourth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.jalnenor.fourth.R
import io.reactivex.annotations.NonNull

class DividerView : View {

    private var paint: Paint? = null
    private var dashThickness: Int = 0
    private var orientation: Int = 0

    /**
     * No Paint is created here, so a view built with this constructor draws nothing and setBgColor
     * has no effect.
     */
    constructor(mContext: Context) : super(mContext) {

    }

    constructor(mContext: Context, mAttributeSet: AttributeSet) : super(mContext, mAttributeSet) {
        val typedArray = mContext.theme.obtainStyledAttributes(mAttributeSet, R.styleable.DividerViewStyle, 0, 0)
        var dashGap = 5
        var dashLength = 5
        var dashColor = 0
        try {
            dashGap = typedArray.getDimensionPixelSize(R.styleable.DividerViewStyle_dashGap, 5)
            dashLength = typedArray.getDimensionPixelSize(R.styleable.DividerViewStyle_dashLength, 5)
            dashThickness = typedArray.getDimensionPixelSize(R.styleable.DividerViewStyle_dashThickness, 3)
            dashColor = typedArray.getColor(R.styleable.DividerViewStyle_divider_line_color, 0)
            orientation = typedArray.getInt(R.styleable.DividerViewStyle_divider_orientation, 0)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }

        paint = Paint()
        paint?.isAntiAlias=(true)
        paint?.color=(dashColor)
        paint?.style=(Paint.Style.STROKE)
        paint?.strokeWidth=(dashThickness.toFloat())
        // The pattern is dashLength on, then dashGap off; with the defaults that is a 5 px dash
        // followed by a 5 px gap. The default color 0 is fully transparent.
        paint?.pathEffect=(DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p =  paint ?: return
        // Orientation 0 draws horizontally; any other value draws vertically. For example, a
        // 200×10 view gets a line from (0,5) to (200,5).
        if (orientation == 0) {
            //horizontal
            val startY = height * 0.5f
            canvas.drawLine(0f, startY, width.toFloat(), startY, p)
        } else {
            //vertical
            val startX = width * 0.5f
            canvas.drawLine(startX, 0f, startX, height.toFloat(), p)
        }
    }

    fun setBgColor(@NonNull color: Int) {
        paint?.color=(color)
        invalidate()
    }

}
