/*
 * Draws a horizontal speedometer along the bottom of the view: an optional background bitmap, a
 * dashed track with a gradient progress segment proportional to speed over MAX_SPEED, and the
 * speed number centered above it with its unit to the right. setRealTimeData clamps the speed to
 * 0..MAX_SPEED, sets hasSpeedData and invalidates. onDraw calls innerDraw only while that flag is
 * set. The shaders depend on the view width and height, so onSizeChanged rebuilds them. As a
 * result, color arrays passed to the style setters take effect only at the next size change, while
 * stroke widths and text sizes apply at once.
 */
package com.dalterex.libs.view.tp2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;
import com.dalterex.libs.utils.PositionUtil;

/**
 * @desp PASSION 新车机速度
 */
public class PassionHorizontalSpeedWidget extends View implements ITplChildViewController {
    /**
     * Full-scale speed: at this value the progress segment reaches the right end of the track.
     */
    public static final int MAX_SPEED = 160;
    private static final int[] DEFAULT_PROGRESS_COLORS = new int[]{
            Color.parseColor("#954FFF"),
            Color.parseColor("#4FB6FF"),
            Color.parseColor("#73E5D5"),
            Color.parseColor("#FFE561"),
    };
    /**
     * Shared across draws; drawBackgroundBitmap resets it before each use.
     */
    public final Matrix bitmapMatrix = new Matrix();
    public int viewWidth; // view总宽度
    public int viewHeight; // view高度
    public int centerX; // 当前布局中水平方向中点
    public int centerY; // 当前布局中垂直方向中点

    // 画笔
    public Paint speedValuePaint; // 速度数值画笔
    public Paint unitPaint; // 单位画笔
    public Paint trackPaint; // 进度条底色画笔
    public Paint progressPaint; // 进度条画笔，表示进度，可通过该画笔管理路径样式

    /**
     * Stays -1 until the first update and is not drawn then, because hasSpeedData starts false.
     */
    public float speed = -1f; // 速度数值
    public String speedUnit = "KM/H"; // 单位
    public int unitTextSize = 40; // 单位文字大小
    public int[] progressColors;
    public int[] speedTextColors;
    public Bitmap backgroundBitmap;
    public boolean hasSpeedData;

    public PassionHorizontalSpeedWidget(Context context) {
        this(context, null);
    }

    public PassionHorizontalSpeedWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassionHorizontalSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // 数值
        speedValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        speedValuePaint.setStyle(Paint.Style.FILL);
        speedValuePaint.setTextAlign(Paint.Align.CENTER);
        speedValuePaint.setTextSize(46f);
        speedValuePaint.setColor(Color.WHITE);

        // 单位
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.WHITE);
        unitPaint.setTextSize(32f);

        // 进度条底色与进度
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(Color.parseColor("#70FFFFFF"));
        trackPaint.setStrokeWidth(20f);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(20f);

        // 虚线
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 10}, 0);
        trackPaint.setPathEffect(dashPathEffect);
        progressPaint.setPathEffect(dashPathEffect);

        // 渐变
        Shader gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{
                Color.parseColor("#954FFF"),
                Color.parseColor("#4FB6FF"),
                Color.parseColor("#73E5D5"),
                Color.parseColor("#FFE561"),
        }, null, Shader.TileMode.CLAMP);
        // viewWidth is still 0 at construction, and onSizeChanged replaces this shader in either
        // of its branches.
        progressPaint.setShader(gradient);
    }

    public final void drawBackgroundBitmap(Canvas canvas) {
        // 背景图
        if (backgroundBitmap != null) {
            canvas.save();
            // 垂直方向贴底
            int bitmapH = backgroundBitmap.getHeight();
            // Moves the origin so the bitmap's bottom edge meets the view's bottom. The
            // save/restore pair undoes this before the progress and text are drawn.
            canvas.translate(0, viewHeight - bitmapH);
            // 缩放大小为宽度，高度按原始比例
            float scale = (float) viewWidth / backgroundBitmap.getWidth();
            bitmapMatrix.reset();
            bitmapMatrix.setScale(scale, 1); // 垂直方向保持原始大小
            canvas.drawBitmap(backgroundBitmap, bitmapMatrix, speedValuePaint);
            canvas.restore();
        }
    }

    public final void drawProgress(Canvas canvas) {
        //  先画整个进度的线
        float startX; // 进度开始的坐标x
        float progressY = viewHeight; // 进度垂直方向的坐标Y
        // 进度y坐标底部的垂直空间
        float progressBottomGap = trackPaint.getStrokeWidth() / 2;
        // Example: stroke width 20 and view height 100 give y 86, so the 20 px line spans 76 to 96
        // and ends 4 px above the bottom.
        progressY = progressY - progressBottomGap - 4;

        // The track covers the middle three fifths of the width.
        float progressPadding = (float) viewWidth / 5; // 水平方向进度两侧的空隙
        startX = progressPadding;
        canvas.drawLine(startX, progressY, viewWidth - progressPadding, progressY, trackPaint);

        // Example: width 500 gives a track from 100 to 400, and speed 80 of 160 puts progressX at
        // 250. Speed is clamped in setRealTimeData, so progressX stays within the track.
        float progressX = (viewWidth - 2 * progressPadding) * (speed / MAX_SPEED) + startX;
        //  进度
        canvas.drawLine(startX, progressY, progressX, progressY, progressPaint);
    }

    /**
     * A converted value of 79.6 becomes 80.1 before the cast and prints as 80.
     */
    public final void drawSpeedText(Canvas canvas) {
        // 0.5 is added after the conversion, and the int cast then truncates the result.
        String speedText = String.valueOf((int) (PositionUtil.kmhToMphConvert(speed, speedUnit) + 0.5f)); // 速度数值
        // 显示速度数值
        float speedValueX = centerX;
        float progressBottomGap = trackPaint.getStrokeWidth() * 1.85f;
        // The baseline sits 1.85 stroke widths above the bottom, e.g. 37 px for a 20 px stroke.
        // That keeps the number above the progress line, whose top is 24 px above the bottom for
        // the same stroke.
        float speedValueY = viewHeight - progressBottomGap;

        float speedValueWidth = speedValuePaint.measureText(speedText); // 速度数值宽度
        canvas.drawText(speedText, speedValueX, speedValueY, speedValuePaint);

        // 显示单位
        float unitGap = 12; // 数值和单位之间的间隙
        // unitPaint is center-aligned, so this places the unit's center unitTextSize plus 12 px
        // past the number's right edge. For example, a 60 px wide number and unit size 40 give
        // centerX + 82.
        float unitX = speedValueWidth / 2 + unitTextSize + unitGap + speedValueX;
        float unitY = speedValueY;
        canvas.drawText(speedUnit, unitX, unitY, unitPaint);
    }

    /**
     * 依次绘制背景、进度和速度文字
     */
    public void innerDraw(Canvas canvas) {
        // The bitmap is drawn first so the track, progress and text appear over it.
        drawBackgroundBitmap(canvas);
        drawProgress(canvas);
        drawSpeedText(canvas);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (hasSpeedData) {
            innerDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // 进度条颜色
        if (progressColors != null) {
            // The gradient spans the full view width, so the color at a given x stays the same
            // whatever the speed.
            Shader gradient = new LinearGradient(0, 0, viewWidth, 0, progressColors, null, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        } else {
            progressPaint.setShader(new LinearGradient(0, 0, viewWidth, 0, DEFAULT_PROGRESS_COLORS, null, Shader.TileMode.CLAMP));
        }
        // 数值颜色
        if (speedTextColors != null) {
            // Two or more colors give a top-to-bottom gradient over the view height, one color
            // sets a solid fill, and an empty array leaves the paint as it was.
            if (speedTextColors.length > 1) {
                Shader gradient = new LinearGradient(0, 0, 0, viewHeight, speedTextColors, null, Shader.TileMode.CLAMP);
                speedValuePaint.setShader(gradient);
            } else if (speedTextColors.length == 1) {
                speedValuePaint.setColor(speedTextColors[0]);
            }
        }
    }

    @Override
    public void setDataSource(AbsTplDataSource dataPresenter) {

    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPresenter) {
        // Only a change from shown to hidden triggers a redraw.
        if (!dataPresenter.isNeedGpsUiReDraw) {
            if (hasSpeedData) {
                hasSpeedData = false;
                invalidate();
            }
            return;
        }
        this.speed = dataPresenter.speed;
        // Clamp to 0..MAX_SPEED so the progress line never runs outside the track; e.g. 200
        // becomes 160 and -5 becomes 0.
        speed = Math.min(speed, MAX_SPEED);
        speed = Math.max(speed, 0); // 下限为0
        hasSpeedData = true;
        invalidate();
    }

    /**
     * 设置进度条的样式
     *
     * @param width 进度条宽度
     * @param color 未完成进度条颜色
     * @param gradientColors 完成进度条的渐变颜色
     */
    public void setProgressStyle(int width, @ColorInt int color, @ColorInt int[] gradientColors) {
        // Width and track color apply at once. gradientColors is read only in onSizeChanged, which
        // falls back to DEFAULT_PROGRESS_COLORS when it is null.
        trackPaint.setColor(color);
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        this.progressColors = gradientColors;
    }

    /**
     * 设置速度数值样式
     *
     * @param valueTextSize 数值大小
     * @param textGraContainer 开始渐变颜色  结束渐变颜色
     */
    public void setSpeedValueStyle(int valueTextSize, @ColorInt int[] textGraContainer) {
        // The text size applies at once; the colors are read only in onSizeChanged.
        speedValuePaint.setTextSize(valueTextSize);
        this.speedTextColors = textGraContainer;
    }

    /**
     * 设置单位样式
     *
     * @param unitSize 单位大小
     * @param color 单位颜色
     * @param unit 值为KM/H或MPH
     */
    public void setSpeedUnitStyle(int unitSize, @ColorInt int color, String unit) {
        this.unitTextSize = unitSize;
        // The same unit string is both drawn and passed to PositionUtil.kmhToMphConvert when the
        // speed text is formatted.
        this.speedUnit = unit;
        unitPaint.setColor(color);
        unitPaint.setTextSize(unitTextSize);
    }

    /**
     * 设置背景图
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // No invalidate here; the bitmap appears on the next draw while hasSpeedData is set.
        this.backgroundBitmap = bitmap;
    }
}
