/*
 * Shows an image as a normal AppCompatImageView and, while text is visible, paints bold white text
 * inside a rounded white outline at the view's top-right corner. The text starts from the
 * customText XML attribute, and both setters change state and then invalidate, so onDraw repaints
 * with the new values.
 */
package com.jalnenor.fourth

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val paddingPx = dpToPx(context, 10)  // 内边距，仅在绘制文字时使用

    private var customText: String = "A"
    private var textVisible: Boolean = true

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 30f // 文本大小固定
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    private val strokePaint = Paint().apply {
        color = Color.WHITE // 边框颜色
        style = Paint.Style.STROKE
        strokeWidth = 5f // 边框宽度
    }

    /**
     * A missing attribute falls back to the same default, and recycle sits in finally so the
     * TypedArray is released even if reading throws.
     */
    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)
        try {
            customText = typedArray.getString(R.styleable.CustomImageView_customText) ?: "A"
        } finally {
            typedArray.recycle()
        }
    }

    fun setCustomText(text: String) {
        customText = text
        invalidate() // 触发重新绘制以显示新的文本
    }

    fun setTextVisibility(visible: Boolean) {
        textVisible = visible
        invalidate() // 触发重新绘制以显示或隐藏文本
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 仅当 textVisible 为 true 时绘制文字
        if (textVisible) {
            val textWidth = textPaint.measureText(customText)
            val textHeight = textPaint.descent() - textPaint.ascent()
            // 设置间距，用于计算边框和文字之间的距离
            val borderSpacing = 10f // 边框和文字之间的间距

            // 计算边框的位置和大小
            val left = width - (textWidth + borderSpacing *2) - paddingPx
            val top = paddingPx
            val right = width - paddingPx
            val bottom = top + textHeight + borderSpacing * 2

            // 计算文本的绘制位置
            val textX = left + borderSpacing
            // Ascent is negative, so subtracting it lowers the baseline until glyph tops sit
            // borderSpacing below the box top; for example, top 30, spacing 10 and ascent -28 give
            // a baseline of 68.
            val textY = top + borderSpacing - textPaint.ascent()

            // 绘制边框
            canvas.drawRoundRect(RectF(left, top, right, bottom), 15f, 15f, strokePaint)

            // 绘制文本
            canvas.drawText(customText, textX, textY, textPaint)
        }
    }

    companion object {
        private fun dpToPx(context: Context, dp: Int): Float {
            // At density 3.0, 10 dp becomes 30 px.
            return (dp * context.resources.displayMetrics.density)
        }
    }
}
