/*
 * Draws and handles a vertical slider: a rounded white track with a border, a filled part below
 * the thumb and a two-layer round thumb. onSizeChanged derives all geometry from the view size and
 * the stored progress, and onTouchEvent drags the thumb and recomputes progress between 0 and 1.
 * setProgress moves the thumb without notifying. A Handler posts a hide callback HIDE_DELAY_MS
 * after the view becomes visible or a drag ends, and a new touch or hiding the view cancels it.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.privemex.exoplayer.R;

import unnamed.DensityUtils;
import unnamed.LogUtil;

public class VerticalProgressView extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint borderPaint;
    private Paint thumbPaint;
    private Paint thumbRingPaint;

    private float strokeWidth;
    private float margin;
    private float padding;

    /**
     * Track bounds in pixels: left and right are the side edges, minY is the top end where
     * progress is 1, and maxY is the bottom end where progress is 0.
     */
    private float left;
    private float right;
    private float maxY;
    private float minY;

    private float thumbOffset;
    private float thumbY = 0;
    private float outerRadius;
    private float innerRadius;
    private float lastTouchY = 0;
    private float touchY = 0;
    private float centerX = 0;
    private float centerY = 0;
    private int trackRange;
    private float cornerRadiusX;
    private float cornerRadiusY;
    private float progress = 0;
    private int defaultHeight;
    private int viewHeight;
    private int viewWidth;
    private int defaultWidth;
    /**
     * The sizes below are in dp and go through dp2px before use, and HIDE_DELAY_MS is in
     * milliseconds.
     */
    private static float DEFAULT_HEIGHT_DP = 90;
    private static float THUMB_SIZE_DP = 8;
    private static int HIDE_DELAY_MS = 1000;
    private static int THUMB_OFFSET_DP = 1;
    private static int PADDING_DP = 1;
    private static int MARGIN_DP = 10;
    private static int STROKE_WIDTH_DP = 1;
    private OnProgressListener listener;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view.
     */
    private Handler hideHandler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAutoHide();
            }
        }
    };

    public VerticalProgressView(Context context) {
        super(context);
        init(context);
    }

    public VerticalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 初始化画笔
        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        strokeWidth = DensityUtils.dp2px(context, STROKE_WIDTH_DP);
        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(R.color.text_blue));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.text_blue));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setColor(context.getResources().getColor(R.color.circle_small));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
        thumbRingPaint = new Paint();
        thumbRingPaint.setColor(Color.WHITE); // 白色
        thumbRingPaint.setStyle(Paint.Style.FILL);
        thumbRingPaint.setAntiAlias(true);

        // Default size for wrap_content. Width is the thumb size plus a margin on each side, 8 + 2
        // × 10 = 28 dp, and height is 90 + 2 × 1 = 92 dp; both go to dp2px.
        defaultWidth = DensityUtils.dp2px(context, THUMB_SIZE_DP + (MARGIN_DP * 2));// 默认宽度
        defaultHeight = DensityUtils.dp2px(context, DEFAULT_HEIGHT_DP + (PADDING_DP * 2));// 默认高度

        padding = DensityUtils.dp2px(context, PADDING_DP);
        margin = DensityUtils.dp2px(context, MARGIN_DP);
        thumbOffset = DensityUtils.dp2px(context, THUMB_OFFSET_DP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are painted back to front: the track, then the border inset by half the stroke so
        // the line stays inside the track's rectangle, then the progress fill from thumbY down to
        // maxY, then the white ring and the inner thumb on top.
        super.onDraw(canvas);
        // 绘制背景轨道
        canvas.drawRoundRect(left, minY, right, maxY, cornerRadiusX, cornerRadiusY, trackPaint);
        // 绘制边框
        canvas.drawRoundRect(left + strokeWidth / 2, minY + strokeWidth / 2, right - strokeWidth / 2, maxY - strokeWidth / 2, cornerRadiusX, cornerRadiusY, borderPaint);

        // 绘制进度条
        canvas.drawRoundRect(left, thumbY, right, maxY, cornerRadiusX, cornerRadiusY, progressPaint);
        // 绘制滑块
        canvas.drawCircle(centerX, centerY, outerRadius, thumbRingPaint);
        // 绘制滑块
        canvas.drawCircle(centerX, centerY, innerRadius, thumbPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST, as given for wrap_content, takes the default for that side, used as is without
        // comparing it to the size offered.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // 如果宽高都是wrap_content，设置默认宽高
            setMeasuredDimension(defaultWidth, defaultHeight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 如果宽度是wrap_content，设置默认宽度
            setMeasuredDimension(defaultWidth, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // 如果高度是wrap_content，设置默认高度
            setMeasuredDimension(widthSize, defaultHeight);
        } else {
            // 否则使用测量值
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Geometry is rebuilt from the stored progress on every size change, so a progress set
        // before layout takes effect here. With margin 10, padding 1 and thumbOffset 1 in pixels
        // and a 28 by 92 view, this gives left 10, right 18, innerRadius 4, outerRadius 5, minY 6,
        // maxY 86 and trackRange 80. A progress of 0.25 then gives thumbY 86 − 20 = 66.
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // 计算目标宽度和高度
        left = margin;
        right = w - margin;
        // 圆角半径
        cornerRadiusX = ((w - margin) - left) / 2;
        // (w - margin) - left equals right - left, the track width. The corner and inner thumb
        // radii are half of it, which gives round track ends and a thumb as wide as the track,
        // with a ring thumbOffset wider.
        cornerRadiusY = ((w - margin) - left) / 2;
        // 滑块半径
        innerRadius = ((w - margin) - left) / 2;
        outerRadius = innerRadius + thumbOffset;

        // Insetting both ends by padding plus outerRadius keeps the whole thumb inside the view
        // when it sits at either end.
        minY = padding + outerRadius;
        maxY = h - padding - outerRadius;
        trackRange = (int) (maxY - minY);

        thumbY = maxY - (progress * trackRange);

        // 设置中心坐标
        centerX = (margin + right) / 2;
        centerY = thumbY;

        LogUtil.INSTANCE.log("onSizeChanged", "progress:" + progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so the view claims the gesture from ACTION_DOWN onward and
        // receives the later moves and the release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                hideHandler.removeCallbacks(hideRunnable);
                break;
            case MotionEvent.ACTION_UP:
                if (null != listener) {
                    listener.onProgressReleased(progress);
                }
                // The hide countdown restarts when the finger lifts, after the release has been
                // reported.
                hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();

                // The thumb moves by the finger's change in Y since the previous event, not to the
                // finger position, so a drag that starts away from the thumb still moves it
                // relatively.
                thumbY += touchY - lastTouchY;
                if (thumbY < minY) {
                    thumbY = minY;
                } else if (thumbY > maxY) {
                    thumbY = maxY;
                }

                centerY = thumbY;

                lastTouchY = touchY;
                // Progress runs from 0 at maxY to 1 at minY. With minY 6 and maxY 86, dragging the
                // thumb up 20 pixels from 66 gives (86 − 46) / 80 = 0.5.
                progress = (maxY - thumbY) / (maxY - minY);
                if (null != listener) {
                    listener.onProgressChanged(progress);
                }
                break;
        }
        postInvalidate();
        return true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible restarts the hide countdown from zero, and hiding the view cancels it.
        if (visibility == VISIBLE) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
        } else if (visibility == GONE || visibility == INVISIBLE) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    public void setOnListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Values outside 0 to 1 are stored unchanged while the thumb is clamped to the track ends.
     * Before the first layout all bounds are 0, so only the stored value matters until
     * onSizeChanged recomputes the thumb from it.
     */
    public void setProgress(float progress) {

        this.progress = progress;
        thumbY = maxY - (progress * trackRange);

        if (thumbY < minY) {
            thumbY = minY;
        } else if (thumbY > maxY) {
            thumbY = maxY;
        }

        centerY = thumbY;
        postInvalidate();
    }

    public interface OnProgressListener {
        void onProgressChanged(float progress);

        default void onProgressReleased(float progress) {
        }

        /**
         * Called from the hide runnable once the delay passes with no new touch and without the
         * view being hidden.
         */
        void onAutoHide();
    }

}
