package cn.com.jalnenor.community.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.jalnenor.common_res.R

/**
 * One row of the "me" tab's settings list: a horizontal, clickable bar whose label and icons are
 * its child views in the layout.
 */
class SettingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        setWillNotDraw(false)
    }

    /** The layout's app:bar_rightText, shown once the row's own children are in place. */
    private val layoutRightText: CharSequence? = context.obtainStyledAttributes(attrs, R.styleable.SettingBar).run {
        getText(R.styleable.SettingBar_bar_rightText).also { recycle() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutRightText?.let { setRightText(it) }
    }

    /** The value shown at the row's end (version, cache size, phone number); made on first use. */
    private var rightView: TextView? = null

    /** Whether the thin line under the row is drawn. */
    private var lineVisible = true
    private val linePaint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    fun setRightText(text: CharSequence?): SettingBar {
        val view = rightView ?: TextView(context).also {
            rightView = it
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        view.text = text
        return this
    }

    fun getRightText(): CharSequence? = rightView?.text

    fun setLineVisible(visible: Boolean): SettingBar {
        lineVisible = visible
        invalidate()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineVisible) {
            canvas.drawRect(0f, height - 1f, width.toFloat(), height.toFloat(), linePaint)
        }
    }
}
