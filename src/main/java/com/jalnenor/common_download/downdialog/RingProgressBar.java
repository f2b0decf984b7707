/*
 * View that draws download progress as a ring. setMax and setProgress clamp their values, store
 * them under the view's lock and request a redraw through postInvalidate, so they can be called
 * off the UI thread. onDraw turns the values into a whole percentage, which sets both the arc
 * length and the centred label. The colour setters only store values and do not redraw.
 */
package com.jalnenor.common_download.downdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring, an arc over it for progress/max and the percentage in the
 * middle. Colours are set from code (CommDownloadDialog.setRingColors).
 */
public class RingProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringColor = Color.LTGRAY;
    private int ringProgressColor = Color.GREEN;
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes are given in dp and sp, so the 6 and the 16 scale with screen density and font
        // scale.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(ringProgressColor);
    }

    public void setRingColor(int color) {
        ringColor = color;
    }

    public void setRingProgressColor(int color) {
        ringProgressColor = color;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        this.max = Math.max(max, 0);
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Progress is clamped to 0..max at the time of the call, and a later setMax below it does
        // not clamp it again.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        ringPaint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Multiplies as a long before dividing so large values cannot overflow. For example,
        // progress 3 of max 8 gives 37, drawn as 133.2 degrees clockwise from the top. A max of 0
        // shows 0%.
        int percent = max > 0 ? (int) (progress * 100L / max) : 0;
        ringPaint.setColor(ringProgressColor);
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, ringPaint);
        // Moves the baseline by half of ascent plus descent so the text sits vertically centred in
        // the square.
        float y = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", size / 2f, y, textPaint);
    }
}
