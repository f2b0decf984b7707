/*
 * Shows a text value over a background image while valid data is present. setRealTimeData stores
 * the value and sets the flag that onDraw checks. onDraw first draws the bitmap scaled to the view
 * width and anchored to the bottom, then draws the text centred horizontally with its baseline at
 * the view centre. The setters change the bitmap and the paint without forcing a redraw.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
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

public class DynamicGsensorWidget extends View implements ITplChildViewController {

    private Bitmap backgroundBitmap;
    private final Matrix matrix = new Matrix();
    private TextPaint textPaint;

    /**
     * Keeps the last value after data stops arriving; it is simply not drawn while hasGValue is
     * false.
     */
    private String valueText = "";
    private boolean hasGValue;

    private int viewWidth, viewHeight;
    private int centerX, centerY;

    public DynamicGsensorWidget(@NonNull Context context) {
        this(context, null);
    }

    public DynamicGsensorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicGsensorWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setDataSource(AbsTplDataSource dataSource) {
        // Not Implement yet
    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter curDataPresenter) {
        // Accepts a value only on frames marked for GPS redraw; any other frame hides the widget.
        if (curDataPresenter.isNeedGpsUiReDraw && !TextUtils.isEmpty(curDataPresenter.gValue)) {
            hasGValue = true;

            valueText = curDataPresenter.gValue;
            invalidate();
        } else {
            // Invalidates only when switching from shown to hidden, so repeated empty frames cause
            // no redraws.
            if (hasGValue) {
                hasGValue = false;
                invalidate();
            }
        }
    }



    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // With no value, neither the background nor the text is drawn.
        if (!hasGValue) {
            return;
        }

        drawBackground(canvas);
        drawValueText(canvas);
    }

    private void drawValueText(Canvas canvas) {
        // With centred alignment, the text is centred horizontally but sits above the vertical
        // centre, because its baseline is placed there.
        float valueX = centerX;
        float valueY = centerY;

        canvas.drawText(valueText, valueX, valueY, textPaint);
    }

    private void drawBackground(Canvas canvas) {
        // A null background is skipped, and the text is still drawn.
        if (backgroundBitmap != null) {
            // 计算缩放比例（确保宽度填满）
            float scale = (float) viewWidth / backgroundBitmap.getWidth();

            // 设置变换矩阵
            matrix.reset();
            // A uniform scale taken from the width, so the height follows the aspect ratio and may
            // exceed or fall short of the view height.
            matrix.setScale(scale, scale);

            // 计算位移，让 Bitmap 在底部居中显示
            float dx = (viewWidth - backgroundBitmap.getWidth() * scale) / 2;
            // Bottom-aligns the scaled image. For a 300x200 view and a 150x50 bitmap, the scale is
            // 2, dx is 0 and dy = 200 - 100 = 100.
            float dy = viewHeight - backgroundBitmap.getHeight() * scale; // 放置在底部

            matrix.postTranslate(dx, dy);

            // 绘制
            canvas.drawBitmap(backgroundBitmap, matrix, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Read from the view itself; drawing before the first size change places everything at the
        // origin.
        viewWidth = getWidth();
        viewHeight = getHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    /**
     * Not invalidated here; the new image appears on the next redraw.
     */
    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    /**
     * Applies to the paint immediately. The size is in pixels, and no redraw is requested.
     */
    public void setTextStyle(int textSize, @ColorInt int textColor) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }
}
