/*
 * Draws a ring progress indicator: a full track circle, a gradient arc sweeping progress/max of
 * 360 degrees, and optional centered description, percent and version text. init sets the
 * companion defaults, lets XML attributes override them, then creates the paints once.
 * onSizeChanged builds the bounding rectF that every draw step reads. animateProgress runs a
 * ValueAnimator from drawnProgress to a clamped target and feeds each value through setProgress,
 * which invalidates; drawProgressArc then stores the drawn value as the start of the next
 * animation.
 */
package cn.com.jalnenor.baselib.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import androidx.annotation.AttrRes

import cn.com.jalnenor.baselib.R

import kotlin.math.atan

import unnamed.DensityUtils
import unnamed.LogHelper
import unnamed.isNightMode

/**
 * 环形进度条，支持设置文字提示
 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    /**
     * Copied from the measured size in onSizeChanged; 0 until the first layout.
     */
    private var viewHeight = 0

    /**
     * Stop colors for the sweep gradient, set in init and replaced as a whole by applyColors.
     */
    private var gradientColors: IntArray
    private var darkTrackColor: Int
    /**
     * 最大值
     */
    var max: Int

    /**
     * 进度条的圆弧的对应的外接矩形
     */
    private lateinit var rectF: RectF

    /**
     * Gates drawText in onDraw, so the description, percent and version text only appear while it
     * is true.
     */
    private var showText = false

    /**
     * 设置是否显示文字
     * @param isShow
     */
    fun setShowText(isShow: Boolean) {
        showText = isShow
        // Makes the next animateProgress start from an empty ring; there is no invalidate, so the
        // change shows on the next redraw.
        drawnProgress = 0
    }

    private var versionText: String? = null

    /**
     * Only ever stored through setProgress, so it has passed clampProgress; read as progress/max
     * for the sweep, the gradient offset and the percent text.
     */
    private var progress = DEFAULT_PROGRESS // 当前进度

    private var startAngle = DEFAULT_START_ANGLE //起始角度 默认-90从正上方开始画，0的时候从右侧水平线开始画

    /**
     * When true the sweep angle is negated so the arc grows counterclockwise, and
     * computeSweepAngle shifts the gradient the other way.
     */
    private var reverse = DEFAULT_REVERSE

    /**
     * A round cap reaches half the ring width past each arc end, which is why the gradient
     * rotation then comes from computeSweepAngle instead of startAngle.
     */
    private var roundCap = DEFAULT_ROUND_CAP

    private var ringWidth = DEFAULT_RING_WIDTH // 圆环的宽度

    private var ringColor = DEFAULT_RING_COLOR // 圆环顶部的颜色

    /**
     * 正常模式
     * 圆环背景颜色
     */
    private var trackColor: Int

    private var innerBackgroundColor: Int

    /**
     * 设置的文字描述
     */
    private var descText: String

    private var descTextSize: Int

    //设置的文字描述颜色
    private var descTextColor: Int

    /**
     * 中间显示的进度文字
     */
    private var percentTextSize: Int

    //设置的中间显示的进度文字颜色
    private var percentTextColor: Int
    /**
     * Takes the place of percentTextColor in night mode; XML never sets it, only init and
     * applyColors do.
     */
    private var darkPercentTextColor: Int

    //上次绘制的进度，作为动画的起点
    private var drawnProgress = 0

    /**
     * Kept so that a new animateProgress or cancelAnimation can stop the running animation first.
     */
    private var animator: ValueAnimator? = null

    /**
     * 私用变量
     */
    private lateinit var arcPaint: Paint // 画圆环时候的画笔

    private lateinit var bgPaint: Paint

    private lateinit var textPaint: Paint

    private lateinit var verTextPaint: Paint

    /**
     * Rebuilt on every drawProgressArc call from rectF and gradientColors, so new colors take
     * effect on the next draw.
     */
    private lateinit var shader: SweepGradient

    private var viewWidth = 0

    companion object {
        private const val DEFAULT_MAX = 100
        private const val DEFAULT_PROGRESS = 0
        private const val DEFAULT_START_ANGLE = -90f
        private const val DEFAULT_REVERSE = false
        private const val DEFAULT_ROUND_CAP = true
        private const val DEFAULT_INNER_BACKGROUND_COLOR = 0x00000000
        private val DEFAULT_RING_WIDTH = DensityUtils.dp2px(24f)
        private val DEFAULT_RING_COLOR = Color.parseColor("#2B5BF9")
        private val DEFAULT_TRACK_COLOR = Color.parseColor("#e9ebed")
        private val DEFAULT_DARK_TRACK_COLOR = Color.parseColor("#1a1a1a")
        private val DEFAULT_DESC_TEXT = ""
        private val DEFAULT_DESC_TEXT_SIZE = DensityUtils.dp2px(12f)
        private val DEFAULT_DESC_TEXT_COLOR = Color.parseColor("#0888FF")
        private val DEFAULT_PERCENT_TEXT_SIZE = DensityUtils.dp2px(45f)
        private val DEFAULT_PERCENT_TEXT_COLOR = Color.parseColor("#000000")
        private val DEFAULT_DARK_PERCENT_TEXT_COLOR = Color.parseColor("#dbdbdb")
    }

    init {
        max = DEFAULT_MAX //最大值
        startAngle = DEFAULT_START_ANGLE //起始角度 默认-90从正上方开始画，0的时候从右侧水平线开始画
        reverse = DEFAULT_REVERSE
        roundCap = DEFAULT_ROUND_CAP
        ringWidth = DEFAULT_RING_WIDTH // 圆环的宽度
        ringColor = DEFAULT_RING_COLOR // 圆环顶部的颜色
        trackColor = DEFAULT_TRACK_COLOR //正常模式 圆环背景颜色
        darkTrackColor = DEFAULT_DARK_TRACK_COLOR //夜晚模式 圆环背景颜色
        innerBackgroundColor = DEFAULT_INNER_BACKGROUND_COLOR
        descText = DEFAULT_DESC_TEXT //设置的文字描述
        descTextSize = DEFAULT_DESC_TEXT_SIZE // 设置的文字描述大小
        descTextColor = DEFAULT_DESC_TEXT_COLOR //设置的文字描述颜色
        percentTextSize = DEFAULT_PERCENT_TEXT_SIZE //百分比文字的大小
        percentTextColor = DEFAULT_PERCENT_TEXT_COLOR //百分比文字的颜色
        darkPercentTextColor = DEFAULT_DARK_PERCENT_TEXT_COLOR //夜晚模式下百分比文字的颜色
        gradientColors = intArrayOf(
            Color.parseColor("#86C1FF"),
            Color.parseColor("#2B5BF9"),
            Color.parseColor("#2B5BF9"),
            Color.parseColor("#2B5BF9")
        )

        // XML values override the defaults just assigned; initPaints comes after, so bgPaint gets
        // the XML inner background color if one was given.
        if (attrs != null) readAttributes(context, attrs)
        initPaints()
    }

    /**
     * 计算渐变的旋转角度，圆头端帽时按环宽做补偿
     *
     * @return 旋转角度
     */
    private fun computeSweepAngle(): Float {
        // Half the ring width over the centerline radius gives the angle a round cap reaches past
        // the arc end; viewWidth 400 and ringWidth 40 give atan(20/180) ≈ 0.1107 rad.
        val arcRadian = atan(ringWidth / 2.0 / (viewWidth / 2.0 - ringWidth / 2.0))
        // As a fraction of a full turn: 0.1107 / 2π ≈ 0.0176, about 6.34 degrees.
        val arcAngle = (arcRadian / (2 * Math.PI)).toFloat()
        val a = progress.toFloat() / max
        // With that 0.0176 and max 100: progress 50 takes the last branch, -90 - 6.34 = -96.34;
        // progress 97 takes the middle one, -90 - (1 - 0.97 - 0.0176) × 360 ≈ -94.46; progress 99
        // or more returns startAngle.
        return when {
            a + arcAngle >= 1 -> {
                startAngle
            }
            // Near a full ring the backward shift shrinks in step with the remaining gap and
            // reaches zero when a + arcAngle reaches 1.
            a + 2 * arcAngle >= 1 -> {
                if (reverse) startAngle + (1 - a - arcAngle) * 360
                else startAngle - (1 - a - arcAngle) * 360
            }
            else -> {
                if (reverse) startAngle + arcAngle * 360
                else startAngle - arcAngle * 360
            }
        }
    }

    /**
     * Values above max wrap by modulo, except exact multiples, which show as full: with max 100,
     * 250 becomes 50 and 200 becomes 100. Values at or below max, negatives included, pass through
     * unchanged.
     */
    private fun clampProgress(value: Int): Int {
        return if (value > max) {
            if (value % max == 0) {
                max
            } else {
                value % max
            }
        } else value
    }

    @Suppress("unused")
    private fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive results to nearest: 10dp at density 2.625
        // is 26.25 + 0.5, giving 26.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun drawProgressArc(canvas: Canvas) {
        //先画完整的背景圆环
        arcPaint.color = if (isNightMode()) darkTrackColor else trackColor
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = ringWidth.toFloat()
        // A shader overrides the paint color, so the gradient left from the previous frame's
        // progress arc has to be cleared for the track color to show.
        arcPaint.shader = null
        canvas.drawArc(rectF, 0f, 360f, false, arcPaint)

        //画实际进度
        arcPaint.color = ringColor
        if (roundCap) arcPaint.strokeCap = Paint.Cap.ROUND
        // A SweepGradient begins at 0 degrees, the 3 o'clock direction; the rotation below moves
        // that start to startAngle, or to the cap-compensated angle when roundCap is set.
        shader = SweepGradient(rectF.centerX(), rectF.centerY(), gradientColors, null)
        val matrix = Matrix()
        val angle = if (roundCap) computeSweepAngle() else startAngle
        matrix.setRotate(angle, rectF.centerX(), rectF.centerY())
        shader.setLocalMatrix(matrix)
        arcPaint.shader = shader
        // Progress 25 of max 100 sweeps 90 degrees, which becomes -90 when reverse is set.
        var sweepAngle = progress.toFloat() / max * 360
        if (reverse) sweepAngle = -sweepAngle

        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint)
        // This compares with max.
        if(progress >= max) {
            LogHelper.logInfo("当前度数：$sweepAngle")
            arcPaint.color = gradientColors[0]
            // At or above max, computeSweepAngle takes its first branch and returns startAngle, so
            // this extra arc starts at startAngle and sweeps by that same value: -90 degrees with
            // the default.
            canvas.drawArc(rectF, startAngle, computeSweepAngle(), false, arcPaint)
        }

        // This value is the starting point of the next animateProgress call. Exactly max resets it
        // to 0, so the next animation starts from an empty ring.
        drawnProgress = if(progress == max) 0 else progress
    }

    private fun drawBackground(canvas: Canvas) {
        // The radius is half the view width; the center is the view center because rectF is inset
        // equally on every side.
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), viewWidth / 2.0f, bgPaint)
    }

    private fun drawText(canvas: Canvas) {
        // 设置画文字描述的画笔
        textPaint.color = descTextColor
        textPaint.textSize = descTextSize.toFloat()
        // Paint.Align.CENTER from initPaints centers each string on rectF's x; the description
        // baseline sits at 42% of the view height, above the percent baseline at 50%.
        val textStr: String = descText     //文字描述
        //画文字描述
        canvas.drawText(
            textStr, rectF.centerX(), viewHeight * 0.42f, textPaint
        )

        // 设置画百分比的画笔
        textPaint.color = if(isNightMode()) darkPercentTextColor else percentTextColor
        textPaint.textSize = percentTextSize.toFloat()
        verTextPaint.color = if(isNightMode()) darkPercentTextColor else percentTextColor
        verTextPaint.textSize = DensityUtils.dp2px(16f).toFloat()

        // The percent is truncated toward zero: progress 1 of max 3 gives 33.33, shown as 33%.
        val percent = "" + (progress.toFloat() / max * 100).toInt() + "%"

        //居中中间百分比
        canvas.drawText(
            percent, rectF.centerX(), viewHeight * 0.5f, textPaint
        ) // 画百分比的文字
        // Drawn only after setVer has given a non-null string.
        versionText?.let {
            //如果有版本号，则显示在百分比下方
            val txtBounds = Rect()
            // textPaint still holds percentTextSize here, so these bounds match the percent string
            // as drawn; the version baseline goes that far below the percent baseline.
            textPaint.getTextBounds(percent, 0, percent.length, txtBounds)
            canvas.drawText(
                it, rectF.centerX(), viewHeight * 0.5f + txtBounds.height(), verTextPaint
            )
        }
    }

    private fun initPaints() {
        // The paints are created once and reconfigured on each draw; only bgPaint's color is fixed
        // here.
        arcPaint = Paint().apply {
            isAntiAlias = true // 抗锯齿
        }
        bgPaint = Paint().apply {
            isAntiAlias = true // 抗锯齿
            color = innerBackgroundColor
        }
        textPaint = Paint().apply {
            isAntiAlias = true // 抗锯齿
            textAlign = Paint.Align.CENTER
        }
        verTextPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    private fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // EXACTLY keeps the given size, AT_MOST takes 200dp capped at the limit, and any other
        // mode returns 200dp; for example, AT_MOST with a limit below 200dp yields that limit.
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> {
                // wrap_content
                DensityUtils.dp2px(200f).coerceAtMost(size)
            }
            else -> {
                DensityUtils.dp2px(200f)
            }
        }
    }

    /**
     * get xml 属性
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        var a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        max = a.getInt(R.styleable.CircleProgressBar_max, DEFAULT_MAX)

        // Every ratio divides by max, so a zero or negative value falls back to 100.
        if (max <= 0) max = DEFAULT_MAX
        startAngle = a.getFloat(R.styleable.CircleProgressBar_startAngle, DEFAULT_START_ANGLE)
        reverse = a.getBoolean(R.styleable.CircleProgressBar_reverse, false)
        roundCap = a.getBoolean(R.styleable.CircleProgressBar_roundCap, true)

        // Progress is read after max so that clampProgress wraps it against the XML max rather
        // than the default.
        setProgress(a.getInt(R.styleable.CircleProgressBar_circleProgress, DEFAULT_PROGRESS))
        ringWidth = a.getDimension(R.styleable.CircleProgressBar_ringWidth, DEFAULT_RING_WIDTH.toFloat()).toInt()
        ringColor = a.getColor(R.styleable.CircleProgressBar_ringColor, DEFAULT_RING_COLOR)
        showText = a.getBoolean(R.styleable.CircleProgressBar_showText, false)
        // Both track colors read the same attribute, so a value set in XML is used in day and
        // night modes alike; only the fallbacks differ.
        trackColor = a.getColor(R.styleable.CircleProgressBar_ringBackgroungColor, DEFAULT_TRACK_COLOR)
        darkTrackColor = a.getColor(R.styleable.CircleProgressBar_ringBackgroungColor, DEFAULT_DARK_TRACK_COLOR)
        innerBackgroundColor = a.getColor(R.styleable.CircleProgressBar_innerBackgroundColor, DEFAULT_INNER_BACKGROUND_COLOR)
        descText = a.getString(R.styleable.CircleProgressBar_descText) ?: DEFAULT_DESC_TEXT
        descTextSize = a.getDimension(R.styleable.CircleProgressBar_descTextSize, DEFAULT_DESC_TEXT_SIZE.toFloat()).toInt()
        descTextColor = a.getColor(R.styleable.CircleProgressBar_descTextColor, DEFAULT_DESC_TEXT_COLOR)
        percentTextSize = a.getDimension(R.styleable.CircleProgressBar_percentTextSize, DEFAULT_PERCENT_TEXT_SIZE.toFloat()).toInt()
        percentTextColor = a.getColor(R.styleable.CircleProgressBar_percentTextColor, DEFAULT_PERCENT_TEXT_COLOR)
        a.recycle()
    }

    /**
     * 设置进度，最好从0-100进行设置
     *
     * @param progress 进度
     */
    private fun setProgress(progress: Int) {
        // XML and animation values both pass the clamp here, and invalidate makes onDraw pick up
        // the new value.
        this.progress = clampProgress(progress)
        invalidate()
    }

    /**
     * Public API
     */
    /**
     * 应用新配色：
     * - 进度条轨道色（正常与深色模式共用）
     * - 进度条渐变色
     * - 仪表盘文本标签 + 进度百分比文本颜色
     */
    fun applyColors(
        trackColor: Int,
        gradientStart: Int,
        gradientEnd: Int,
        labelTextColor: Int,
        centerTextColor: Int
    ) {
        this.trackColor = trackColor
        // The dark-mode copies get the same values, so after this call night mode uses the same
        // track and percent colors as day mode.
        this.darkTrackColor = trackColor
        // No stop positions are passed, so the four colors are spread evenly: the start color at 0
        // and the end color from one third of a turn on, so the blend covers the first third of
        // the ring.
        this.gradientColors = intArrayOf(
            gradientStart,
            gradientEnd,
            gradientEnd,
            gradientEnd
        )
        this.descTextColor = labelTextColor
        this.percentTextColor = centerTextColor
        this.darkPercentTextColor = centerTextColor
        invalidate()
    }

    fun animateProgress(progress: Int, duration: Long = 0L) {
        // The animation starts from drawnProgress, which is 0 after a full ring or setShowText;
        // with drawnProgress 30 and target 80 it runs through 30..80, and a target above max wraps
        // first.
        val targetProgress = clampProgress(progress)
        cancelAnimation()
        animator = ValueAnimator.ofInt(drawnProgress, targetProgress).apply {
            this.duration = duration
            addUpdateListener {
                setProgress(it.animatedValue as Int)
            }
            start()
        }
    }

    fun cancelAnimation() {
        // Removing the update listeners before cancel stops the old animator from pushing another
        // value through setProgress.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
    }

    /**
     * 画图流程
     *
     * @param canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The draw order sets the layering: inner background first, then the track and arc, then
        // the text on top.
        drawBackground(canvas)
        // 画进度圆弧
        drawProgressArc(canvas)
        if (showText) {
            drawText(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measureSize(widthMeasureSpec)
        val heightSize = measureSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The measured size is used; rectF is assigned only here and every draw step reads it. It
        // is inset by half the ring width because the stroke is centered on the path, so with
        // width 400 and ring 40 it spans 20 to 380.
        viewWidth = measuredWidth // 获取宽
        viewHeight = measuredHeight

        //设置外接矩形
        rectF = RectF(
            ringWidth / 2.0f, ringWidth / 2.0f, viewWidth - ringWidth / 2.0f, viewHeight - ringWidth / 2.0f
        )  // 用于定义的圆弧的形状和大小的界限
    }

    fun setVer(ver: String?) {
        // There is no invalidate, so the version text shows on the next redraw, such as the next
        // progress update.
        versionText = ver
    }
}
