/*
 * Shows two right-aligned altitude readings, each as a label line above a value line: a previous
 * reading starting at the top and the current reading starting at the vertical middle.
 * setRealTimeData parses the raw altitude strings, formats them through PositionUtil with a unit
 * string chosen by isMphUnit, sets hasAltitudeData and requests a redraw. onDraw draws each block
 * only while that flag is set and the block's value text is non-empty. onSizeChanged derives the
 * text scale and the gaps from the view size, so before the first layout the sizes use a scale of
 * 1 and the constructor's unscaled dp gaps.
 */
package com.dalterex.libs.view.tp2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;
import com.dalterex.libs.utils.PositionUtil;

/**
 * @desp PASSION车机海拔高度
 */
public class PassionAltitudeWidget extends View implements ITplChildViewController {
    public static final int SMALL_GAP_DP = 4;
    public static final int LARGE_GAP_DP = 8;

    public TextPaint textPaint;
    public int textX; // 文字右对齐的坐标x
    public int centerX; // 水平方向中点
    public int centerY; // 垂直方向中点

    // 当前海拔
    @ColorInt
    public int currentLabelColor = Color.WHITE;
    public int currentLabelSize = 24;
    @ColorInt
    public int currentValueColor = Color.WHITE;
    public int currentValueSize = 16;

    // 上次海拔
    @ColorInt
    public int upLabelColor = Color.WHITE;
    public int upLabelSize = 24;
    @ColorInt
    public int upValueColor = Color.WHITE;
    public int upValueSize = 16;

    public String currentLabel;
    public String upLabel;
    public String currentValue;
    public String upValue;
    public int horizontalGap; // 左右文字之间的间隔
    public int verticalGap; // 上下两组文字之间的间隔
    public float sizeScale = 1.0f; // 使用view的短边值来决定文字大小比例，该值表示文字大小比例
    public boolean isMphUnit;
    public int viewHeight;
    /**
     * 有海拔数据
     */
    public boolean hasAltitudeData;

    public PassionAltitudeWidget(@NonNull Context context) {
        this(context, null);
    }

    /**
     * dp转px
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public PassionAltitudeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassionAltitudeWidget(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // These unscaled gaps hold only until onSizeChanged multiplies them by sizeScale.
        horizontalGap = dpToPx(SMALL_GAP_DP);
        verticalGap = dpToPx(LARGE_GAP_DP);
    }

    public final void initPaint() {
        // 整体色彩
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // 由于是左右两边坐标相同，所以右对齐，左侧布局同理也可以用右对齐
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * 解析海拔，解析失败返回-1，没有数据返回0
     */
    public final float parseAltitude(String altitude) {
        // Null, empty and whitespace-only strings all return 0. A string such as "12.5m" fails
        // parseFloat and returns -1, while " 12.5 " parses to 12.5 because parseFloat trims
        // surrounding whitespace.
        if (TextUtils.isEmpty(altitude) || altitude.trim().isEmpty()) {
            return 0;
        }
        //解析海拔
        try {
            return Float.parseFloat(altitude);
        } catch (Exception e) {
            e.printStackTrace();
            //解析海拔失败
            return -1;
        }
    }

    public final void drawUpAltitude(Canvas canvas) {
        // 上次海拔标题
        float y0 = 0;
        textPaint.setColor(upLabelColor);
        textPaint.setTextSize(upLabelSize * sizeScale);
        Paint.FontMetrics labelFontMetrics = textPaint.getFontMetrics();
        // Example: a font with top -20 and bottom 5 gives labelH 25, so y0 becomes 25 and the
        // baseline 20, which puts the glyph top (baseline plus top) exactly at y 0.
        float labelH = Math.max(labelFontMetrics.bottom - labelFontMetrics.top, 0);
        y0 = y0 + labelH;
        float labelY = y0 - labelFontMetrics.bottom; // 基线
        if (!TextUtils.isEmpty(upLabel)) {
            canvas.drawText(upLabel, textX, labelY, textPaint);
        }
        // 上次海拔值
        y0 = y0 + verticalGap;
        textPaint.setColor(upValueColor);
        textPaint.setTextSize(upValueSize * sizeScale);
        Paint.FontMetrics valueFontMetrics = textPaint.getFontMetrics();
        // With metrics of top -20 and bottom 5, this baseline is y0 - 5 + 10, i.e. y0 + 5.
        float valueY = y0 - valueFontMetrics.bottom - valueFontMetrics.top / 2; // 基线
        if (!TextUtils.isEmpty(upValue)) {
            canvas.drawText(upValue, textX, valueY, textPaint);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing is drawn, although currentValue and upValue keep their last text.
        if (!hasAltitudeData) {
            return;
        }
        if (!TextUtils.isEmpty(upValue)) {
            drawUpAltitude(canvas);
        }
        if (!TextUtils.isEmpty(currentValue)) {
            drawCurrentAltitude(canvas);
        }
    }

    public final void drawCurrentAltitude(Canvas canvas) {
        // 当前海拔标题
        float y0 = (float) getHeight() / 2;
        textPaint.setColor(currentLabelColor);
        textPaint.setTextSize(currentLabelSize * sizeScale);
        Paint.FontMetrics labelFontMetrics = textPaint.getFontMetrics();
        float labelH = Math.max(labelFontMetrics.bottom - labelFontMetrics.top, 0);
        y0 = y0 + labelH;
        float labelY = y0 - labelFontMetrics.bottom; // 基线
        if (!TextUtils.isEmpty(currentLabel)) {
            canvas.drawText(currentLabel, textX, labelY, textPaint);
        }
        // 当前海拔值
        y0 = y0 + verticalGap;
        textPaint.setColor(currentValueColor);
        textPaint.setTextSize(currentValueSize * sizeScale);
        Paint.FontMetrics valueFontMetrics = textPaint.getFontMetrics();
        float valueY = y0 - valueFontMetrics.bottom - valueFontMetrics.top / 2; // 基线
        if (!TextUtils.isEmpty(currentValue)) {
            canvas.drawText(currentValue, textX, valueY, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // textX is the right edge, so right-aligned text ends flush with the view's right side.
        textX = getWidth();
        viewHeight = getHeight();
        centerX = textX / 2;
        centerY = viewHeight / 2;
        // Example: a 300x400 view gives sizeScale 1.5, so a label size of 24 draws at 36 px and
        // the vertical gap becomes 8 dp times 1.5.
        sizeScale = Math.min(textX, viewHeight) / 200f;
        horizontalGap = (int) (dpToPx(SMALL_GAP_DP) * sizeScale);
        verticalGap = (int) (dpToPx(LARGE_GAP_DP) * sizeScale);
    }

    @Override
    public void setDataSource(AbsTplDataSource dataPresenter) {

    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPresenter) {
        // Both strings are rebuilt only when a redraw is requested and a current altitude exists.
        // upAltitude may still be empty, in which case parseAltitude yields 0 before conversion.
        if (dataPresenter.isNeedGpsUiReDraw && !TextUtils.isEmpty(dataPresenter.curAltitude)) {
            // 解析海拔
            hasAltitudeData = true;
            // isMphUnit selects which unit string PositionUtil receives for both the conversion
            // and the suffix.
            String unit = isMphUnit ? "MPH" : "KM/H";
            String unitSuffix = PositionUtil.getMOrFTUnit(unit);
            currentValue = PositionUtil.mToFtConvert(parseAltitude(dataPresenter.curAltitude), unit) + unitSuffix;
            upValue = PositionUtil.mToFtConvert(parseAltitude(dataPresenter.upAltitude), unit) + unitSuffix;
            invalidate(); // 刷新UI，才会显示正确的内容
        } else {
            // Invalidate only on the change from having data to not having it, so repeated empty
            // updates do not trigger redraws.
            if (hasAltitudeData) {
                hasAltitudeData = false;
                invalidate();
            }
        }
    }

    /**
     * 单位是否是英里，默认是km/h
     *
     * @param isMphUnit true表示是英里
     */
    public void setIsMPHUnit(boolean isMphUnit) {
        // Takes effect at the next setRealTimeData call, since the value strings are formatted
        // there.
        this.isMphUnit = isMphUnit;
    }

    /**
     * 设置上次高度的样式
     */
    public void setUpAltitudeStyle(String label, @ColorInt int labelColor, int labelSize,
                                   @ColorInt int valueColor, int valueSize) {
        // The style setters do not invalidate. New colors and sizes show on the next draw, scaled
        // by sizeScale.
        this.upLabel = label;
        this.upLabelColor = labelColor;
        this.upLabelSize = labelSize;
        this.upValueColor = valueColor;
        this.upValueSize = valueSize;
    }

    /**
     * 设置当前高度的样式
     */
    public void setCurrentAltitudeStyle(String label, @ColorInt int labelColor, int labelSize,
                                        @ColorInt int valueColor, int valueSize) {
        // Same as setUpAltitudeStyle, but for the block drawn from the vertical middle.
        this.currentLabel = label;
        this.currentLabelColor = labelColor;
        this.currentLabelSize = labelSize;
        this.currentValueColor = valueColor;
        this.currentValueSize = valueSize;
    }
}
