/*
 * Draws a speedometer in three layers: an optional background bitmap scaled to the view width, a
 * dial drawn under a 3D camera tilt, and flat speed text on top. The dial has a shadow disc, a
 * pointer wedge, a translucent gradient arc, the speed arc and an outline ring. setRealTimeData
 * clamps the speed, sets hasSpeed and invalidates, and onDraw paints only while hasSpeed is true.
 * onSizeChanged builds the arc rectangles from arcWidth and circleStrokeWidth and bakes
 * gradientColors into the radial shader, so setCircleStyle has to run before the view is sized for
 * those values to take effect. drawBackground and applyTilt share the matrix field, and each
 * resets it before use.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;
import com.dalterex.libs.utils.PositionUtil;

/**
 * 带3D倾斜表盘效果的速度显示组件
 */

public class DynamicSpeedWidget extends View implements ITplChildViewController {

    /**
     * Speed that sweeps the full 270-degree arc and upper clamp for incoming data; for example, 80
     * sweeps 135 degrees.
     */
    public static final int MAX_SPEED = 160;

    // 速度值颜色
    public int speedValueColor = Color.WHITE;
    // 速度值字号
    public int speedValueSize = 60;
    // 速度单位颜色
    public int speedUnitColor = Color.WHITE;
    // 速度单位字号
    public int speedUnitSize = 40;
    // 速度单位内容
    public String speedUnit = "KM/H";

    // 速度描述颜色
    public int speedDescColor = Color.GRAY;
    // 速度描述字号
    public int speedDescSize = 20;
    // 速度描述内容
    public String speedDesc = "";

    // 圆环边距
    public static final int RING_MARGIN = 26;
    // 渐变弧线宽度倍数
    public static final float STROKE_SCALE = 2f;
    // 圆环宽度
    public int circleStrokeWidth;
    // 是否镜像显示
    public boolean mirrored;
    // 矩阵
    public final Matrix matrix = new Matrix();
    //圆形背景画笔
    public Paint circlePaint;
    // 速度弧线所在矩形
    public RectF arcRect;

    //速度弧线画笔
    public Paint arcPaint;
    // 速度弧线渐变画笔（速度值变大的时候，让速度扇形末端稍微明显点）
    public Paint gradientPaint;
    // 速度弧线的宽度
    public int arcWidth;
    // 渐变颜色
    public final int[] gradientColors = new int[3];
    // 渐变弧线所在矩形
    public RectF gradientRect;

    //速度弧线指针三角形顶点center偏移距离
    public int pointerOffset = 28;
    // 指针三角形所在矩形
    public RectF pointerRect;
    // 指针三角形画笔
    public Paint pointerPaint;

    //阴影画笔
    public Paint shadowPaint;

    public int centerX;
    public int centerY;
    public int width;
    public int height;
    public Bitmap backgroundBitmap;    //外部控制背景

    public Camera camera;    //3d旋转变换辅助类
    public Path pointerPath; //指针三角形path

    /**
     * Set in onSizeChanged to half the shorter side minus RING_MARGIN; it gives the outline ring's
     * outer edge and the pointer tip's distance from the center.
     */
    public float radius = 0F;// 表盘的半径
    // 当前车速绘制使用（不传递进来，从curData中取得）
    public float speed = -1;
    //速度文字paint
    public TextPaint textPaint;

    /**
     * Gates onDraw, so nothing is painted until setRealTimeData delivers a speed, and nothing is
     * painted after a no-redraw frame clears it.
     */
    public boolean hasSpeed;

    public DynamicSpeedWidget(Context context) {
        this(context, null);
    }

    public DynamicSpeedWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    public final void initPaints() {
        //3d旋转变换辅助类
        camera = new Camera();

        //指针三角形path
        pointerPath = new Path();

        //速度文本paint
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 圆环画笔
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);

        // 速度弧线画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);

        // 速度弧线渐变画笔（速度值变大的时候，让速度扇形末端稍微明显点）
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.STROKE);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        //速度指针三角形
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStyle(Paint.Style.FILL);

        //表盘阴影画笔
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // getWidth and getHeight equal w and h here. Example: a 400x300 view gives center
        // (200,150), ref 150 and radius 124.
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        centerY = height / 2;
        //表盘半径
        float ref = Math.min(centerX, centerY);
        radius = ref - RING_MARGIN;

        //arc进度盘（包括圆环）
        final int arcRectOffset = arcWidth / 2 + circleStrokeWidth + RING_MARGIN;
        // The inset puts the arc stroke's outer edge at ref - RING_MARGIN - circleStrokeWidth,
        // which is exactly the inner edge of the outline ring drawn at radius -
        // circleStrokeWidth/2, so the arc sits just inside the ring.
        arcRect = new RectF(centerX - ref + arcRectOffset, centerY - ref + arcRectOffset, centerX + ref - arcRectOffset, centerY + ref - arcRectOffset);
        //渐变arc进度盘
        final int gradientRectOffset = RING_MARGIN / 2;
        // The gradient arc is inset only 13 px from the view edge, which places its centerline 13
        // px outside the ring's outer edge, at ref - 13.
        gradientRect = new RectF(centerX - ref + gradientRectOffset, centerY - ref + gradientRectOffset, centerX + ref - gradientRectOffset, centerY + ref - gradientRectOffset);

        //指针所在的矩形
        final int pointerRectOffset = circleStrokeWidth + RING_MARGIN;
        // The inset matches the ring's inner edge; the pointer wedge's short base arc runs along
        // this circle.
        pointerRect = new RectF(centerX - ref + pointerRectOffset, centerY - ref + pointerRectOffset, centerX + ref - pointerRectOffset, centerY + ref - pointerRectOffset);

        // 速度弧线渐变画笔（速度值变大的时候，让速度扇形末端稍微明显点）
        float r = gradientRect.width() / 2;
        // The colors change only across the outer 20% of the shader radius (stops at 0.8, 0.9 and
        // 1.0 of 1.02r), and CLAMP keeps the last, fully transparent color beyond that.
        // gradientColors is read only here, so later changes to it need another size change.
        RadialGradient radialGradient = new RadialGradient(gradientRect.centerX(), gradientRect.centerY(), r * 1.02f, gradientColors, new float[]{0.8f, 0.9f, 1.0f}, Shader.TileMode.CLAMP);
        gradientPaint.setShader(radialGradient);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // With hasSpeed false the view draws nothing at all, not even the background.
        if (hasSpeed) {
            drawContent(canvas);
        }
    }

    /**
     * 设置轮廓环、弧形环及指针的样式
     *
     * @param circleStrokeWidth 轮廓环的宽度
     * @param strokeColor       轮廓环的颜色
     * @param arcWidth          弧形环的宽度
     * @param arcColor          弧形环的颜色
     * @param pointerOffset     速度弧线指针三角形顶点center偏移距离
     */
    public void setCircleStyle(int circleStrokeWidth, @ColorInt int strokeColor,
                               int arcWidth, @ColorInt int arcColor, int pointerOffset) {
        //轮廓环
        this.circleStrokeWidth = circleStrokeWidth;
        circlePaint.setColor(strokeColor);
        circlePaint.setStrokeWidth(circleStrokeWidth);

        //弧形环
        this.arcWidth = arcWidth;
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);

        //弧形环末端加厚渐变
        gradientPaint.setColor(arcColor);
        // The gradient stroke is twice the arc width. Its color is overridden by the radial shader
        // set in onSizeChanged.
        gradientPaint.setStrokeWidth(arcWidth * STROKE_SCALE);

        //设置指针
        this.pointerOffset = pointerOffset;
        pointerPaint.setColor(arcColor);

        shadowPaint.setColor(Color.parseColor("#55000000"));

        // Colors for the shader stops: arc color at alpha 127, then arc color at alpha 216, then 0
        // (fully transparent) at the rim.
        gradientColors[0] = ColorUtils.setAlphaComponent(arcColor, 127);
        gradientColors[1] = ColorUtils.setAlphaComponent(arcColor, 0xd8);
        gradientColors[2] = 0;
    }

    /**
     * 设置速度值样式
     *
     * @param speedValueSize  速度值字号
     * @param speedValueColor 速度值颜色
     */
    public void setSpeedValueStyle(int speedValueSize, @ColorInt int speedValueColor) {
        this.speedValueSize = speedValueSize;
        this.speedValueColor = speedValueColor;
    }

    /**
     * 设置速度单位样式
     *
     * @param speedUnitSize  速度单位的字号
     * @param speedUnitColor 速度单位字体颜色
     * @param speedUnitDesc  速度单位的描述，如："KM/H" "MPH" "M/S"
     */
    public void setSpeedUnitStyle(int speedUnitSize, @ColorInt int speedUnitColor, String speedUnitDesc) {
        this.speedUnitSize = speedUnitSize;
        this.speedUnitColor = speedUnitColor;
        this.speedUnit = speedUnitDesc;
    }

    /**
     * 设置速度描述文字样式
     *
     * @param speedDescSize  描述文字的字号
     * @param speedDescColor 描述文字的字体颜色
     * @param speedDesc      具体的描述文字
     */
    public void setSpeedDescStyle(int speedDescSize, @ColorInt int speedDescColor, String speedDesc) {
        this.speedDescSize = speedDescSize;
        this.speedDescColor = speedDescColor;
        this.speedDesc = speedDesc;
    }

    /**
     * 设置表盘背景
     *
     * @param bitmap bitmap
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    public final void drawContent(Canvas canvas) {
        // The background is drawn before save() so the tilt never touches it. The text is drawn
        // after restore() so it stays flat.
        drawBackground(canvas);

        canvas.save();
        // 3D倾斜变换
        applyTilt(canvas);
        //3d旋转绘制表盘
        drawDial(canvas);
        canvas.restore();

        //速度值
        drawSpeedText(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        if (backgroundBitmap != null) {
            //绘制背景
            final float scaleSize = (float) width / backgroundBitmap.getWidth();
            matrix.reset();
            matrix.setScale(scaleSize, scaleSize);
            canvas.drawBitmap(backgroundBitmap, matrix, null);
        }
    }

    public final void drawDial(Canvas canvas) {
        // Android measures arc angles clockwise from 3 o'clock, so -270 equals 90, which is 6
        // o'clock. A full 270-degree sweep runs through 9 and 12 and ends at 3 o'clock.
        final int startAngle = -270;
        final int totalAngle = 270;

        //绘制阴影
        canvas.drawCircle(centerX, centerY, (arcRect.width() - arcWidth) / 2, shadowPaint);

        //绘制速度指针三角形
        final float sweepAngle = speed * totalAngle / MAX_SPEED;
        // Example: speed 80 gives sweep 135 and endAngle -135 (that is, 225), which points to the
        // upper left.
        float endAngle = sweepAngle + startAngle;
        final double fa = (Math.toRadians(endAngle));
        //指针三角形的顶点位置
        final float x = (float) (centerX + (radius - pointerOffset) * Math.cos(fa));
        final float y = (float) (centerY + (radius - pointerOffset) * Math.sin(fa));
        pointerPath.reset();
        pointerPath.moveTo(x, y);
        endAngle -= 5;
        float weight = 5;
        // addArc starts a new contour: a 5-degree arc on pointerRect ending at the speed angle.
        // The following lineTo and the fill's implicit close then form a wedge from that arc to
        // the tip.
        pointerPath.addArc(pointerRect, endAngle, weight);
        pointerPath.lineTo(x, y);
        canvas.drawPath(pointerPath, pointerPaint);

        //弧线渐变
        if (sweepAngle > 3) {
            // The gradient arc starts 5 degrees after the start angle and ends at the same angle
            // as the speed arc.
            canvas.drawArc(gradientRect, startAngle + 5, sweepAngle - 5, false, gradientPaint);
        }

        //速度弧线
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        //表盘圆形
        canvas.drawCircle(centerX, centerY, radius - circleStrokeWidth / 2f, circlePaint);
    }

    public final void drawSpeedText(Canvas canvas) {
        float adjust = 0.5f;
        // Adding 0.5 before the int cast rounds instead of floors. The 0.5 is added after the
        // unit conversion.
        float tempSpeed = speed;
        // The conversion follows speedUnit through PositionUtil. Because speed is clamped to be
        // non-negative, adding 0.5 before the cast rounds half up; for example, 59.6 becomes 60.
        String speedStr = String.valueOf((int) (PositionUtil.kmhToMphConvert(tempSpeed, speedUnit) + adjust));

        // The text is center-aligned, so x is the horizontal midpoint and centerY is the baseline
        // of the value.
        int x = centerX;
        int y = centerY;

        // 需要考虑镜像状态，镜像时向右移动26个像素
        if (mirrored) {
            // Mirroring shifts the whole text block by a fixed 26 px, independent of view size.
            x += 26;
        }

        //画速度（数值）
        textPaint.setColor(speedValueColor);
        textPaint.setTextSize(speedValueSize);
        canvas.drawText(speedStr, x, y, textPaint);

        //画速度（单位）
        textPaint.setColor(speedUnitColor);
        textPaint.setTextSize(speedUnitSize);
        textPaint.setTypeface(null);
        // The unit baseline sits one unit-size below the value, and the description sits one more
        // unit-size below that. For example, with centerY 150 and unit size 40, the baselines are
        // 150, 190 and 230.
        canvas.drawText(speedUnit, x, y += speedUnitSize, textPaint);

        //速度描述
        textPaint.setColor(speedDescColor);
        textPaint.setTextSize(speedDescSize);
        canvas.drawText(speedDesc, x, y += speedUnitSize, textPaint);
    }

    /**
     * 内容倾斜（3D旋转），镜像时右倾，反之左倾
     */
    public final void applyTilt(Canvas canvas) {
        matrix.reset();

        //3d变换
        camera.save();
        //向固定Y轴转动34度
        final float degree = 34;
        // camera.save() and camera.restore() keep the 34-degree Y rotation and 20-degree X
        // rotation from accumulating across frames. The sign of the Y rotation sets the tilt
        // direction.
        camera.rotateY(mirrored ? degree : -degree);
        camera.rotateX(20);
        //把相机变换作用到matrix
        camera.getMatrix(matrix);
        camera.restore();

        // 以视图中心为变换中心，并做少量偏移
        float viewCenterX = width / 2f;
        float viewCenterY = height / 2f;
        int delay = (int) (width * 0.07);

        // The camera rotates about the origin, so the view center is first moved to the origin and
        // then moved back; that makes the center the pivot. The return trip is offset by 7% of the
        // width, sideways by mirror state and upward. For example, a 400 px wide view is offset 28
        // px.
        matrix.preTranslate(-viewCenterX, -viewCenterY);
        matrix.postTranslate(mirrored ? viewCenterX + delay : viewCenterX - delay, viewCenterY - delay);

        canvas.concat(matrix);
    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter data) {
        // 不需要重绘GPS界面时隐藏
        if (!data.isNeedGpsUiReDraw) {
            // Invalidates only on the transition to hidden, which avoids redrawing an already
            // empty view every frame.
            if (this.hasSpeed) {
                this.hasSpeed = false;
                invalidate();
            }
            return;
        }

        // 极值处理
        this.speed = Math.max(Math.min(data.speed, MAX_SPEED), 0);
        this.hasSpeed = true;

        invalidate();
    }

    @Override
    public void setDataSource(AbsTplDataSource dataSource) {
    }
}
