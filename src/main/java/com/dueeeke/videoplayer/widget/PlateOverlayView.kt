/*
 * Draws, above each licence plate's box, a bubble holding the plate code, mapping frame
 * coordinates into this view by scaling the whole frame to fit inside it and centring it.
 * setPlates stores the plates and the frame size they were detected in, gives each new code a
 * colour from the preset array and redraws; onDraw reads that shared state. clearPlates resets all
 * of it, including the colours. A code keeps its colour across calls until clearPlates empties the
 * map.
 */
package com.dueeeke.videoplayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.privemex.R

import com.hyperai.hyperlpr3.bean.Plate

import kotlin.math.min
import kotlin.random.Random

class PlateOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var plates: List<Plate> = emptyList()
    private var originalFrameWidth = 0
    private var originalFrameHeight = 0

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 48f
        textAlign = Paint.Align.CENTER
        setShadowLayer(3f, 2f, 2f, Color.BLACK)
        isAntiAlias = true
    }
    private var bubbleBackgroundDrawable: Drawable? = null
    private var bubblePadding = 15f

    // 定义一组预设颜色
    private val predefinedColors = arrayOf(
        Color.parseColor("#07D0A1"),
        Color.parseColor("#F58300"),
        Color.parseColor("#DB0205"),
        Color.parseColor("#03A1EA"),
        Color.parseColor("#03BCEA"),
        Color.parseColor("#DE03EA")
    )

    // 车牌号对应的气泡颜色
    private val plateColorMap = mutableMapOf<String, Int>()


    init {
        attrs?.let {
            // Only runs when inflated with attributes; each attribute falls back to the current
            // default, so a view built in code keeps the textPaint defaults set above.
            val a = context.obtainStyledAttributes(it, R.styleable.PlateOverlayView, defStyleAttr, 0)
            try {
                textPaint.textSize = a.getDimension(R.styleable.PlateOverlayView_plateTextSize, textPaint.textSize)
                textPaint.color = a.getColor(R.styleable.PlateOverlayView_plateTextColor, textPaint.color)
                val shadowRadius = a.getFloat(R.styleable.PlateOverlayView_plateTextShadowRadius, 0f)
                val shadowDx = a.getFloat(R.styleable.PlateOverlayView_plateTextShadowDx, 0f)
                val shadowDy = a.getFloat(R.styleable.PlateOverlayView_plateTextShadowDy, 0f)
                val shadowColor = a.getColor(R.styleable.PlateOverlayView_plateTextShadowColor, Color.BLACK)
                // With attributes present but no shadow radius, the radius reads as 0 and
                // clearShadowLayer removes the default shadow set on textPaint.
                if (shadowRadius > 0f) {
                    textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
                } else {
                    textPaint.clearShadowLayer()
                }
                bubblePadding = a.getDimension(R.styleable.PlateOverlayView_plateBubblePadding, bubblePadding)
                // Without this attribute the drawable stays null and onDraw draws text with no
                // bubble.
                val bgResId = a.getResourceId(R.styleable.PlateOverlayView_plateBubbleBackground, 0)
                if (bgResId != 0) {
                    bubbleBackgroundDrawable = ContextCompat.getDrawable(context, bgResId)
                }
            } finally {
                a.recycle()
            }
        }
    }


    fun setPlates(newPlates: List<Plate>, frameWidth: Int, frameHeight: Int) {
        plates = newPlates
        originalFrameWidth = frameWidth
        originalFrameHeight = frameHeight

        // Picks are random with replacement, so two codes can share a colour; a code already
        // mapped keeps its earlier colour.
        newPlates.forEach { plate ->
            if (!plateColorMap.containsKey(plate.code)) {
                val randomColor = predefinedColors[Random.nextInt(predefinedColors.size)]
                plateColorMap[plate.code] = randomColor
            }
        }

        invalidate()
    }

    fun clearPlates() {
        if (plates.isNotEmpty()) {
            plates = emptyList()
            originalFrameWidth = 0
            originalFrameHeight = 0
            plateColorMap.clear() // 清空颜色映射
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setPlates supplies a positive frame size, which also keeps the
        // scale division from dividing by zero.
        if (plates.isEmpty() || originalFrameWidth <= 0 || originalFrameHeight <= 0) return

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Example: a 1920x1080 frame in a 1080x1920 view gives scale min(0.5625, 1.78) = 0.5625, a
        // 1080x607.5 image, offsetX 0 and offsetY (1920 - 607.5) / 2 = 656.25.
        val scale = min((viewWidth / originalFrameWidth), (viewHeight / originalFrameHeight))
        val scaledWidth = originalFrameWidth * scale
        val scaledHeight = originalFrameHeight * scale
        val offsetX = (viewWidth - scaledWidth) / 2f
        val offsetY = (viewHeight - scaledHeight) / 2f

        plates.forEach { plate ->
            val centerX = (plate.x1 + plate.x2) / 2f * scale + offsetX
            val topY = plate.y1 * scale + offsetY

            val text = plate.code // 车牌号

            val textWidth = textPaint.measureText(text)
            val textHeight = textPaint.descent() - textPaint.ascent()

            // Example: padding 15 and text height 56 give a bubble height of 56 + 30 + 40 = 126;
            // the width gets 20 extra instead of 40.
            val bubbleHeight = textHeight + bubblePadding * 2 + 40

            val bubbleWidth = textWidth + bubblePadding * 2 + 20

            // The bubble's bottom sits 10 px above the plate top, so a plate near the top of the
            // frame can push bubbleTop above the view's top edge.
            val bubbleTop = topY - bubbleHeight - 10
            val bubbleLeft = centerX - bubbleWidth / 2
            val bubbleRect = RectF(bubbleLeft, bubbleTop, bubbleLeft + bubbleWidth, bubbleTop + bubbleHeight)

            bubbleBackgroundDrawable?.let { drawable ->
                val color = plateColorMap[plate.code] ?: Color.GREEN // 默认绿色，若未分配
                // One drawable is shared by every bubble, so its tint and bounds are set again
                // before each draw.
                drawable.setTint(color)
                drawable.bounds = bubbleRect.toRect()
                drawable.draw(canvas)
            }

            val textX = bubbleRect.centerX()
            // The baseline is the centre plus half the text height, moved up by half the descent
            // and a further 10 px.
            val textY = bubbleRect.centerY() + textHeight / 2 - textPaint.descent() / 2 - 10
            canvas.drawText(text, textX.toFloat(), textY.toFloat(), textPaint)
        }
    }

    /**
     * Each edge is truncated toward zero rather than rounded.
     */
    private fun RectF.toRect(): Rect {
        return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }
}
