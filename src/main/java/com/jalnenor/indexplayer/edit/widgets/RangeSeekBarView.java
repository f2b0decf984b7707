package com.jalnenor.indexplayer.edit.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Trim bar over the thumbnail strip of the share screens: two handles choose a part of the
 * window [absoluteMin, absoluteMax] (ms). The strip keeps a 35 dp margin on each side (the same
 * margin the screens give their thumbnail list), outside the chosen part is shaded, and the start
 * and end times set by setStartEndTime are written above the handles. The two handles never come
 * closer than the minimum shoot time. The listener hears ACTION_DOWN, ACTION_MOVE (when
 * notifyWhileDragging) and ACTION_UP with the chosen values.
 */
public class RangeSeekBarView extends View {

    public enum Thumb {
        MIN, MAX
    }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBarView bar, long minValue, long maxValue, int action,
                                         boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMinValue;
    private final long absoluteMaxValue;
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private double minShootNormalized = 0d;
    private long startTime;
    private long endTime;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb pressedThumb;

    private final float margin;
    private final float thumbWidth;
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBarView(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.startTime = absoluteMinValue;
        this.endTime = absoluteMaxValue;
        float density = context.getResources().getDisplayMetrics().density;
        margin = 35 * density;
        thumbWidth = 8 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /** The shortest part (ms) the handles may choose. */
    public void setMinShootTime(long minShootTime) {
        long range = absoluteMaxValue - absoluteMinValue;
        minShootNormalized = range <= 0 ? 0d : Math.min(1d, minShootTime / (double) range);
    }

    /** The times written above the left and right handle. */
    public void setStartEndTime(long start, long end) {
        this.startTime = start;
        this.endTime = end;
        invalidate();
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public void setSelectedMinValue(long value) {
        normalizedMin = Math.max(0d, Math.min(normalizedMax, toNormalized(value)));
        invalidate();
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMaxValue(long value) {
        normalizedMax = Math.min(1d, Math.max(normalizedMin, toNormalized(value)));
        invalidate();
    }

    private long toValue(double normalized) {
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double toNormalized(long value) {
        long range = absoluteMaxValue - absoluteMinValue;
        return range <= 0 ? 0d : (value - absoluteMinValue) / (double) range;
    }

    private float toScreenX(double normalized) {
        return (float) (margin + normalized * (getWidth() - 2 * margin));
    }

    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * margin;
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - margin) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textPaint.getTextSize() * 2 + 50 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = textPaint.getTextSize() * 1.5f;
        float bottom = getHeight();
        float left = toScreenX(normalizedMin);
        float right = toScreenX(normalizedMax);
        canvas.drawRect(margin, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, getWidth() - margin, bottom, shadePaint);
        canvas.drawLine(left, top, right, top, framePaint);
        canvas.drawLine(left, bottom - 1, right, bottom - 1, framePaint);
        canvas.drawRect(left - thumbWidth, top, left, bottom, framePaint);
        canvas.drawRect(right, top, right + thumbWidth, bottom, framePaint);
        canvas.drawText(formatTime(startTime), left, textPaint.getTextSize(), textPaint);
        canvas.drawText(formatTime(endTime), right, textPaint.getTextSize(), textPaint);
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(x - toScreenX(normalizedMin)) <= Math.abs(x - toScreenX(normalizedMax))
                        ? Thumb.MIN : Thumb.MAX;
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    moveThumb(x);
                    if (notifyWhileDragging) {
                        notifyListener(MotionEvent.ACTION_MOVE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    moveThumb(x);
                    notifyListener(MotionEvent.ACTION_UP);
                }
                pressedThumb = null;
                setPressed(false);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = toNormalizedX(x);
        if (pressedThumb == Thumb.MIN) {
            normalizedMin = Math.max(0d, Math.min(value, normalizedMax - minShootNormalized));
        } else if (pressedThumb == Thumb.MAX) {
            normalizedMax = Math.min(1d, Math.max(value, normalizedMin + minShootNormalized));
        }
        invalidate();
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
