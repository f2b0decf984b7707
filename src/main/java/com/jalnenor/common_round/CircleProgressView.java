/*
 * Draws a faint full ring and, over it, an arc that starts at the top and runs clockwise in
 * proportion to a progress percentage. Both paints share one stroke width, so the arc lies exactly
 * on the track. Each colour or progress setter invalidates the view, so the next onDraw shows the
 * change.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Round progress ring: a track circle with the progress arc drawn over it.
 */
public class CircleProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A 4dp stroke converted to pixels, for example 8px at density 2. Round caps give the arc
        // rounded ends.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{backPaint, progPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        backPaint.setColor(0x1AFFFFFF);
        progPaint.setColor(0xFFFD5050);
    }

    /** Track colour, from a colour resource. */
    public void setBackColor(@ColorRes int colorRes) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Progress arc colour, from a colour resource. */
    public void setProgColor(@ColorRes int colorRes) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Progress in percent (0..100). */
    public void setProgress(int progress) {
        // Stored as given. The sweep is 3.6 degrees per unit, so a progress of 25 draws a
        // 90-degree arc.
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke, because the stroke is drawn centred on the
        // path and would otherwise be clipped at the view's edges.
        float half = progPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Angle 0 points to three o'clock, so -90 starts at twelve. For example, progress 50
        // sweeps 180 degrees clockwise down to six o'clock.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progPaint);
    }
}
