/*
 * An image view that draws a short text label inside a white rounded outline at its top-right
 * corner, over the image. The label starts as "A". It can be set from the customText XML attribute
 * or from setCustomText, and hidden with setTextVisibility. Both setters call invalidate so that
 * onDraw runs again with the new state.
 */
package cn.com.jalnenor.module_index

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var customText: String = "A"
    private var isTextVisible: Boolean = true

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 30f
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    private val borderPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }

    private val margin = context.dpToPx(10)

    init {
        // The typed array is recycled in finally so it is released even if reading throws, and a
        // missing attribute keeps the default text.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomImageView, 0, 0)
        try {
            customText = typedArray.getString(R.styleable.CustomImageView_customText) ?: customText
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!isTextVisible) return

        // 绘制文字背景区域
        val textWidth = textPaint.measureText(customText)
        val textHeight = textPaint.descent() - textPaint.ascent()

        // The box spans the text plus 20 px padding and is inset by margin from the top and right.
        // For example, width 500, text 40 and margin 30 (10 dp at density 3) give left 410 and
        // right 470.
        val rectF = RectF(
            (width.toFloat() - 20 - textWidth) - margin,
            margin,
            (width.toFloat()) - margin,
            (margin + 20 + textHeight)
        )

        // The text starts 10 px inside the box. Ascent is negative, so subtracting it puts the
        // baseline low enough for the text to sit inside the box.
        val textX = (width - textWidth - 20) - margin + 10
        val textY = margin + 10 - textPaint.ascent()

        canvas.drawRoundRect(rectF, 15f, 15f, borderPaint)
        canvas.drawText(customText, textX, textY, textPaint)
    }

    fun setCustomText(text: String) {
        customText = text
        invalidate()
    }

    fun setTextVisibility(visible: Boolean) {
        isTextVisible = visible
        invalidate()
    }

    companion object {
        private fun Context.dpToPx(dp: Int): Float {
            val density = resources.displayMetrics.density
            return dp.toFloat() * density
        }
    }
}
