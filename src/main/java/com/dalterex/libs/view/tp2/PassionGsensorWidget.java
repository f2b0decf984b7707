/*
 * Draws a G-sensor bubble: a filled dot shifted from the view center in proportion to the clamped
 * x and y readings, a smaller fixed circle on top of it at the center, and the combined magnitude
 * as text with a "G" line beneath. setRealTimeData clamps each axis to plus or minus SENSOR_LIMIT,
 * formats the magnitude and sets hasSensorData. onDraw draws nothing until that flag is set.
 * onSizeChanged fixes the center and radius and applies the dot colors, so setCircleStyle must run
 * before layout for its dot colors to take effect.
 */
package com.dalterex.libs.view.tp2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;

import java.util.Locale;

/**
 * @desp 新Gsensor加速度
 */
public class PassionGsensorWidget extends View implements ITplChildViewController {
    /**
     * Readings beyond this value on either axis are clamped, so the dot stops at the edge of the
     * circle.
     */
    public static final float SENSOR_LIMIT = 0.9f; // 重力传感器数值限制值

    public int centerX; // 中心点坐标X
    public int centerY; // 中心点坐标Y

    public int circleRadius;
    public int viewWidth;
    public int viewHeight;
    public Paint outlinePaint; // 外层环形画笔
    public Paint centerCirclePaint; // 中心圆形画笔
    public Paint dotPaint; // 内层点画笔
    public TextPaint textPaint;

    // 传感器数值
    public float sensorXValue = 0; // x数值
    public float sensorYValue = 0; // y数值
    public float sensorMagnitude = 0;
    public String gValueText = "-.-";

    // 内层点的渐变色
    public int[] gradientColors;
    /**
     * 有数据
     */
    public boolean hasSensorData;

    public PassionGsensorWidget(@NonNull Context context) {
        this(context, null);
    }

    public PassionGsensorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassionGsensorWidget(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        // 外层环形画笔
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        // 中心圆形画笔
        centerCirclePaint = new Paint();
        centerCirclePaint.setStyle(Paint.Style.FILL);
        centerCirclePaint.setAntiAlias(true);

        // 内层点画笔
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);

        // 文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (!hasSensorData) {
            return;
        }
        // 绘制内层点
        float innerDotRadius = circleRadius * 0.8f;
        // Example: circleRadius 100 gives a dot radius of 80 and an offset range of 20. An x of
        // 0.45 moves the dot 10 px right, and the clamped 0.9 moves it 20 px, so its edge reaches
        // radius 100.
        float dotOffsetRange = circleRadius - innerDotRadius;
        float dotX = centerX + sensorXValue * dotOffsetRange / SENSOR_LIMIT;
        float dotY = centerY + dotOffsetRange * sensorYValue / SENSOR_LIMIT;
        canvas.drawCircle(dotX, dotY, innerDotRadius, dotPaint);

        // 绘制中心圆形
        float centerRadius = innerDotRadius * 0.8f;
        canvas.drawCircle(centerX, centerY, centerRadius, centerCirclePaint);

        // 绘制文本
        canvas.drawText(gValueText, centerX, centerY, textPaint);
        // 增加G单位
        canvas.drawText("G", centerX, centerY + textPaint.getTextSize(), textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius fits the shorter half-dimension, so the circles stay inside the view.
        circleRadius = Math.min(centerX, centerY);

        // 设置内层点的渐变
        if (gradientColors != null) {
            // More than one color becomes a top-to-bottom gradient spanning the view height.
            // Otherwise the first color is used as a solid fill.
            if (gradientColors.length > 1) {
                Shader gradient = new LinearGradient(0, 0, 0, viewHeight,
                        gradientColors, null, Shader.TileMode.CLAMP);
                dotPaint.setShader(gradient);
            } else {
                dotPaint.setColor(gradientColors[0]);
            }
        }
    }

    @Override
    public void setDataSource(AbsTplDataSource dataPresenter) {

    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPresenter) {
        // Clear the flag and redraw only when data disappears after having been shown.
        if (!dataPresenter.isNeedGpsUiReDraw || TextUtils.isEmpty(dataPresenter.gValue)) {
            if (hasSensorData) {
                hasSensorData = false;
                invalidate();
            }
            return;
        }
        float sensorX = dataPresenter.sensorX;
        float sensorY = dataPresenter.sensorY;
        // -999 marks an unread axis. Return without touching the flag, so the previous reading
        // stays on screen.
        if (sensorX == -999 || sensorY == -999) { // 该值为未获取状态
            return;
        }
        // 设置内层点圆心移动范围
        if (sensorX > SENSOR_LIMIT) {
            sensorXValue = SENSOR_LIMIT;
        } else if (sensorX < -SENSOR_LIMIT) {
            sensorXValue = -SENSOR_LIMIT;
        } else {
            sensorXValue = sensorX;
        }
        if (sensorY > SENSOR_LIMIT) {
            sensorYValue = SENSOR_LIMIT;
        } else if (sensorY < -SENSOR_LIMIT) {
            sensorYValue = -SENSOR_LIMIT;
        } else {
            sensorYValue = sensorY;
        }
        // The magnitude uses the clamped values, so it tops out near 1.27, shown as "1.3". For
        // example, x 0.3 and y 0.4 give 0.5.
        double magnitude = Math.sqrt(sensorYValue * sensorYValue + sensorXValue * sensorXValue);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale.
        gValueText = String.format(Locale.ENGLISH, "%.1f", magnitude);
        hasSensorData = true;
        // postInvalidate queues the redraw, so this also works when called off the UI thread.
        postInvalidate();
    }

    /**
     * 设置圆形的样式
     *
     * @param gradientColors 内层点的渐变颜色
     * @param dotColor 中心圆形的颜色
     */
    public void setCircleStyle(@ColorInt int[] gradientColors,
                               @ColorInt int dotColor) {
        this.gradientColors = gradientColors;
        // The center-circle color applies immediately, while gradientColors is read only in
        // onSizeChanged.
        centerCirclePaint.setColor(dotColor);
    }

    /**
     * 设置数据样式
     */
    public void setTextStyle(int textSize, @ColorInt int textColor) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }
}
