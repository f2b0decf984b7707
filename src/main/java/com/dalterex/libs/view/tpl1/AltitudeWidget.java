/*
 * Draws two altitude blocks on one canvas: an upper one anchored at the top edge and a current one
 * starting at half the view height. Each block has an icon row with optional prefix text, then an
 * altitude line below it. setRealTimeData turns the incoming altitude strings into text with units
 * and sets the flag that onDraw checks. The style setters supply bitmaps, colors and base text
 * sizes. onSizeChanged derives one scale factor that every size and gap is multiplied by while
 * drawing.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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

public class AltitudeWidget extends View implements ITplChildViewController {

    /**
     * These are dp values. The constructor turns them into unscaled pixels, and onSizeChanged
     * recomputes the gaps multiplied by scale.
     */
    private static final int HORIZONTAL_GAP_DP = 4;
    private static final int VERTICAL_GAP_DP = 8;

    private String currentText;
    private String currentAltitudeText;
    private String upText;
    private String upAltitudeText;

    private Bitmap currentBitmap;
    private Bitmap upBitmap;

    private final Matrix matrix = new Matrix();
    private TextPaint textPaint;

    /**
     * Text sizes are base pixel sizes; each draw call multiplies them by scale before setting them
     * on the shared paint.
     */
    private int currentTextColor = Color.WHITE;
    private int currentTextSize = 24;
    private int currentAltitudeColor = Color.WHITE;
    private int currentAltitudeSize = 16;

    private int upTextColor = Color.WHITE;
    private int upTextSize = 24;
    private int upAltitudeColor = Color.WHITE;
    private int upAltitudeSize = 16;

    /**
     * Equals 1 until the first onSizeChanged, so drawing before a layout pass uses unscaled sizes.
     */
    private float scale = 1f;

    /**
     * Gates all drawing. It is set only when a frame carries a non-empty current altitude, and
     * cleared on any other frame.
     */
    private boolean hasAltitudeData;
    private boolean isMPHUnit;

    private int viewWidth, viewHeight;
    private int centerX, centerY;

    private int horizontalGap; // 布局参数，水平间隙
    private int verticalGap;   // 布局参数，垂直间隙

    public AltitudeWidget(@NonNull Context context) {
        this(context, null);
    }

    public AltitudeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AltitudeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        horizontalGap = dpToPx(HORIZONTAL_GAP_DP);
        verticalGap = dpToPx(VERTICAL_GAP_DP);
    }

    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 for null, empty or whitespace-only input and -1 when the text is not a number. For
     * example, "  " gives 0 and "12a" gives -1; either value is then passed on for unit conversion
     * like a real reading.
     */
    private float parseAltitude(String altitude) {
        if (!TextUtils.isEmpty(altitude) && !altitude.trim().isEmpty()) {
            try {
                return Float.parseFloat(altitude);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return -1;
        } else {
            return 0f;
        }
    }

    @Override
    public void setDataSource(AbsTplDataSource dataSource) {
        // Not Implement yet
    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter curDataPresenter) {
        // The up altitude is converted even when it is empty, so it then shows the converted form
        // of 0. Both texts are rebuilt on every qualifying frame, which is why a unit change only
        // appears after the next frame.
        if (curDataPresenter.isNeedGpsUiReDraw && !TextUtils.isEmpty(curDataPresenter.curAltitude)) {
            hasAltitudeData = true;
            String msUnitType = isMPHUnit ? "MPH" : "KM/H";
            String curUnit = PositionUtil.getMOrFTUnit(msUnitType);
            currentAltitudeText = PositionUtil.mToFtConvert(parseAltitude(curDataPresenter.curAltitude), msUnitType) + curUnit;
            upAltitudeText = PositionUtil.mToFtConvert(parseAltitude(curDataPresenter.upAltitude), msUnitType) + curUnit;
            invalidate();
        } else {
            // Redraws only on the change from shown to hidden, so repeated frames without data do
            // not trigger extra invalidations.
            if (hasAltitudeData) {
                hasAltitudeData = false;
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!hasAltitudeData) {
            return;
        }

        // The two blocks are drawn independently. A block with no bitmap or no altitude text is
        // skipped, while the other block still draws.
        if (upBitmap != null && !TextUtils.isEmpty(upAltitudeText)) {
            drawUpAltitude(canvas);
        }

        if (currentBitmap != null && !TextUtils.isEmpty(currentAltitudeText)) {
            drawCurrentAltitude(canvas);
        }
    }

    /**
     * Lays out the upper block from y = 0. The icon and prefix row come first, then the altitude
     * line one vertical gap lower. The shared paint's color and size are changed twice here, so
     * drawCurrentAltitude must set its own before drawing.
     */
    private void drawUpAltitude(Canvas canvas) {
        float startY = 0;

        // 提示文字
        textPaint.setColor(upTextColor);
        textPaint.setTextSize(upTextSize * scale);
        Paint.FontMetrics envFontMetrics = textPaint.getFontMetrics();
        float envTextHeight = envFontMetrics.bottom - envFontMetrics.top;
        float envBitmapHeight = upBitmap != null ? upBitmap.getHeight() * scale : 0;
        // The row is as tall as the taller of the text or the scaled icon. With a 30 px text
        // height and a 20 px icon at scale 2, the row is 40 px.
        float envRowHeight = Math.max(envTextHeight, envBitmapHeight);

        // Puts the text baseline so the descent touches the row bottom. For a 40 px row with a
        // bottom metric of 6, the baseline is at 34.
        float textY = startY + envRowHeight - envFontMetrics.bottom;

        // Bitmap
        if (upBitmap != null) {
            // The matrix is shared and post-operations accumulate, so it is reset before each use.
            // The translation bottom-aligns the icon within the row.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, startY + (envRowHeight - envBitmapHeight));
            canvas.drawBitmap(upBitmap, matrix, null);
        }

        // Text
        if (!TextUtils.isEmpty(upText)) {
            float startX = 0;
            if (upBitmap != null) {
                // The prefix text starts right of the scaled icon plus the horizontal gap, or at x
                // = 0 when there is no icon.
                startX = upBitmap.getWidth() * scale + horizontalGap;
            }

            canvas.drawText(upText, startX, textY, textPaint);
        }

        startY = startY + envRowHeight + verticalGap;

        // 海拔文字
        textPaint.setColor(upAltitudeColor);
        textPaint.setTextSize(upAltitudeSize * scale);
        Paint.FontMetrics envFontMetrics2 = textPaint.getFontMetrics();
        // The top metric is negative, so the baseline sits below startY by half the ascent, less
        // the descent. With startY 48, top -20 and bottom 5, the baseline is 48 - 5 + 10 = 53.
        float textY2 = startY - envFontMetrics2.bottom - (envFontMetrics2.top / 2f);

        if (!TextUtils.isEmpty(upAltitudeText)) {
            float startX = 0;

            canvas.drawText(upAltitudeText, startX, textY2, textPaint);
        }

    }

    private void drawCurrentAltitude(Canvas canvas) {
        // Same layout as the upper block, but it begins at half the current view height. A short
        // view can therefore make the two blocks overlap.
        float startY = getHeight() / 2f;

        // 提示文字
        textPaint.setColor(currentTextColor);
        textPaint.setTextSize(currentTextSize * scale);
        Paint.FontMetrics envFontMetrics = textPaint.getFontMetrics();
        float envTextHeight = envFontMetrics.bottom - envFontMetrics.top;
        float envBitmapHeight = currentBitmap != null ? currentBitmap.getHeight() * scale : 0;
        float envRowHeight = Math.max(envTextHeight, envBitmapHeight);

        float textY3 = startY + envRowHeight - envFontMetrics.bottom;

        // Bitmap
        if (currentBitmap != null) {
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(0, startY + (envRowHeight - envBitmapHeight));
            canvas.drawBitmap(currentBitmap, matrix, null);
        }

        // Text
        if (!TextUtils.isEmpty(currentText)) {
            float startX = 0;
            if (currentBitmap != null) {
                startX = currentBitmap.getWidth() * scale + horizontalGap;
            }

            canvas.drawText(currentText, startX, textY3, textPaint);
        }

        startY = startY + envRowHeight + verticalGap;

        // 海拔文字
        textPaint.setColor(currentAltitudeColor);
        textPaint.setTextSize(currentAltitudeSize * scale);
        Paint.FontMetrics envFontMetrics2 = textPaint.getFontMetrics();
        float textY2 = startY - envFontMetrics2.bottom - (envFontMetrics2.top / 2f);

        if (!TextUtils.isEmpty(currentAltitudeText)) {
            float startX = 0;

            canvas.drawText(currentAltitudeText, startX, textY2, textPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Size is read from the view instead of the callback arguments. The centre values are
        // stored but not used in drawing.
        viewWidth = getWidth();
        viewHeight = getHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // 定义基准尺寸（参考模板视图尺寸）
        final int BASE_WIDTH = 200;
        // Scale is the smaller of width/200 and height/200, which keeps proportions. For example,
        // 300x400 gives min(1.5, 2) = 1.5.
        final int BASE_HEIGHT = 200;

        // 计算缩放比例（取宽高最小缩放比例，保持比例不变形）
        scale = Math.min(viewWidth / (float) BASE_WIDTH, viewHeight / (float) BASE_HEIGHT);

        // At density 2 and scale 1.5, the 4 dp gap becomes 8 px × 1.5 = 12 px and the 8 dp gap
        // becomes 24 px; both are truncated to int.
        horizontalGap = (int)(dpToPx(HORIZONTAL_GAP_DP) * scale);
        verticalGap = (int) (dpToPx(VERTICAL_GAP_DP) * scale);
    }

    /**
     * Only read in setRealTimeData, so the change appears when the next frame is converted.
     */
    public void setIsMPHUnit(boolean isMPHUnit) {
        this.isMPHUnit = isMPHUnit;
    }

    /**
     * Stores styling for the lower block without invalidating. The new look appears on the next
     * redraw, and the block stays hidden while the bitmap is null.
     */
    public void setCurrentAltitudeStyle(Bitmap bitmap,
                                       String prefixText,
                                       @ColorInt int textColor,
                                       int textSize,
                                       @ColorInt int altitudeColor,
                                       int altitudeSize) {
        this.currentBitmap = bitmap;
        this.currentText = prefixText;

        this.currentTextColor = textColor;
        this.currentTextSize = textSize;

        this.currentAltitudeColor = altitudeColor;
        this.currentAltitudeSize = altitudeSize;
    }


    /**
     * Same as the current-style setter but for the upper block. A null bitmap suppresses the whole
     * upper block in onDraw.
     */
    public void setUpAltitudeStyle(Bitmap bitmap,
                                        String prefixText,
                                        @ColorInt int textColor,
                                        int textSize,
                                        @ColorInt int altitudeColor,
                                        int altitudeSize) {
        this.upBitmap = bitmap;
        this.upText = prefixText;

        this.upTextColor = textColor;
        this.upTextSize = textSize;

        this.upAltitudeColor = altitudeColor;
        this.upAltitudeSize = altitudeSize;
    }
}
