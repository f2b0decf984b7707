/*
 * Draws a horizontal bar: a full-width track, and a fill whose width is the current progress
 * fraction of the view width. The status given to setStatus drives the fill. Idle empties it and
 * complete fills it. Loading runs an endless linear 0-to-1 animator that updates progress and
 * redraws on every frame. Colors and the loop duration come from XML attributes or from setColors,
 * and the attach and detach callbacks stop and restart the loop.
 */
package com.jalnenor.logmanager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalnenor.logmanager.R

/**
 * 自定义进度条
 */

class ProgressLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** 状态常量 */
        const val STATUS_IDLE = 0
        const val STATUS_LOADING = 1
        const val STATUS_COMPLETE = 2
    }

    /** 轨道颜色 */
    private var trackColor: Int = Color.parseColor("#D3D4E8")

    /** 进度颜色 */
    private var progressColor: Int = Color.parseColor("#1D2088")

    /** 动画 时长 ms */
    private var animDuration = 3000L

    /** 画笔：轨道 */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 画笔：进度 */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** 当前进度 (0f ~ 1f) */
    private var progress = 0f

    /** 当前状态：IDLE / LOADING / COMPLETE */
    private var status = STATUS_IDLE

    /** 动画器 */
    private var animator: ValueAnimator? = null

    /**
     * Attributes are read before the paints get their colors; status starts as IDLE, so the bar
     * begins empty.
     */
    init {
        readAttributes(attrs)
        applyColors()
        applyStatus()
    }

    /**
     * 读取布局属性
     */
    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ProgressLineView).apply {
            trackColor = getColor(R.styleable.ProgressLineView_plv_bg_color, trackColor)
            progressColor =
                getColor(R.styleable.ProgressLineView_plv_progress_color, progressColor)
            // The duration attribute is read as an int in ms, with 3000 as the default.
            animDuration = getInt(
                R.styleable.ProgressLineView_plv_anim_duration, animDuration.toInt()
            ).toLong()
            recycle()
        }
    }

    /**
     * 应用颜色
     */
    private fun applyColors() {
        trackPaint.color = trackColor
        progressPaint.color = progressColor
    }

    /**
     * 根据状态处理动画逻辑
     */
    private fun applyStatus() {
        // Cancelling first keeps at most one animator running across status changes; an unknown
        // status only stops the loop and leaves progress where it was.
        stopAnimation()
        when (status) {
            STATUS_IDLE -> {
                progress = 0f
                invalidate()
            }

            STATUS_LOADING -> {
                startAnimation()
            }

            STATUS_COMPLETE -> {
                progress = 1f   // ⭐ 直接满进度
                invalidate()
            }
        }
    }

    /**
     * 开始 loading 动画
     */
    private fun startAnimation() {
        // Each loop goes from 0 to 1 over animDuration and then restarts at 0, so with 3000 ms the
        // fill crosses the bar every three seconds.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener { animator ->
                progress = animator.animatedValue as Float
                invalidate()
            }

            start()
        }
    }

    /**
     * 停止动画并释放资源
     */
    private fun stopAnimation() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        // Clearing the reference lets onAttachedToWindow see that no loop is running.
        animator = null
    }

    /**
     * 手动停止
     */
    fun release() {
        // Status stays LOADING after this, so a later setStatus(STATUS_LOADING) returns early,
        // while a reattach still restarts the loop.
        stopAnimation()
    }

    /**
     * 页面销毁兜底释放
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The loop stops on detach and starts again on reattach while the status is LOADING.
        stopAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (status == STATUS_LOADING && animator == null) startAnimation()
    }

    /**
     * 绘制轨道 & 进度
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        // For example, a width of 300 px and a progress of 0.25 give a fill 75 px wide from the
        // left edge.
        val w = width.toFloat()

        // 背景
        canvas.drawRect(0f, 0f, w, h, trackPaint)

        // 前景（loading/complete 阶段才有）
        canvas.drawRect(0f, 0f, w * progress, h, progressPaint)
    }

    fun setStatus(newStatus: Int) {
        // Repeating the current status does nothing, so setting LOADING twice does not restart the
        // animation.
        if (status == newStatus) return
        status = newStatus
        applyStatus()
    }

    fun getCurrentStatus(): Int = status

    /** 颜色 */
    fun setColors(track: Int,progress: Int) {
        // Inside this method progress names the color parameter, not the progress fraction field.
        trackColor = track
        progressColor = progress
        applyColors()
        invalidate()
    }
}
