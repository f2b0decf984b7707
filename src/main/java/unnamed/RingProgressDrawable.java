package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.TypedValue;

import com.baoyz.widget.PullRefreshLayout;

/**
 * Pull-to-refresh indicator drawn as a wedge that grows with the pull and cycles through colors
 * while running.
 */
class RingProgressDrawable extends BaseRefreshDrawable {
    private int diameter;
    private int ringWidth;
    private RectF bounds;
    private Paint paint;
    private int[] colors;
    private boolean running;
    private int totalOffset;
    private int currentOffset;
    private int frame;
    private Handler handler = new Handler();
    private static final int MAX_FRAME = 200;

    RingProgressDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
    }

    private int dpToPx(int n) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                n,
                getContext().getResources().getDisplayMetrics()
        );
    }

    private void drawRing(Canvas canvas) {
        // useCenter true draws a filled wedge that starts at the top (270°).
        canvas.drawArc(bounds, 270, sweepAngle, true, paint);
    }

    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                // frame runs from 0 to 200 and then wraps to 0, advancing every 20 ms.
                frame++;
                if (frame > MAX_FRAME) {
                    frame = 0;
                }
                updateColor(frame);
                invalidateSelf();
                // Reposts only while running; stop removes the pending callback.
                handler.postDelayed(this, 20);
            }
        }
    };

    private float sweepAngle;

    /**
     * Blends each ARGB channel linearly, e.g. 0 to 255 at fraction 0.5 gives 127.
     */
    private int blendColor(float fraction, int i, int j) {
        int a1 = (i >> 24) & 0xFF;
        int r1 = (i >> 16) & 0xFF;
        int g1 = (i >> 8) & 0xFF;
        int b1 = i & 0xFF;
        int a2 = (j >> 24) & 0xFF;
        int r2 = (j >> 16) & 0xFF;
        int g2 = (j >> 8) & 0xFF;
        int b2 = j & 0xFF;
        int a3 = a1 + (int) ((a2 - a1) * fraction);
        int r3 = r1 + (int) ((r2 - r1) * fraction);
        int g3 = g1 + (int) ((g2 - g1) * fraction);
        int b3 = b1 + (int) (fraction * (b2 - b1));
        return a3 << 24 | r3 << 16 | g3 << 8 | b3;
    }

    // Each color blends into the next one over 50 frames
    private void updateColor(int frame) {
        // Frame 200 counts as 0, so pos stays within 0..3 and colors needs at least 4 entries.
        int f = frame == MAX_FRAME ? 0 : frame;
        int count = 50;
        int pos = f / count;
        float fraction = (f % count / (float) count);
        int start = colors[pos];
        // Blends from the last color back to the first.
        int end = colors[(pos + 1) % colors.length];
        paint.setColor(blendColor(fraction, start, end));
    }

    @Override
    public void setOffset(int offset) {
        totalOffset += offset;
        currentOffset += offset;
        // The pull is capped at the final offset, e.g. 100 of 200 gives a 180° sweep.
        sweepAngle = (currentOffset > getRefreshLayout().getFinalOffset() ? (float) getRefreshLayout().getFinalOffset() : currentOffset) / getRefreshLayout().getFinalOffset() * 360.0F;
        invalidateSelf();
    }

    @Override
    public void setColorSchemes(int[] args) {
        colors = args;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        drawRing(canvas);
        canvas.restore();
    }

    @Override
    public void setColorFraction(float fraction) {
        // Needs at least 4 colors; blends from the fourth color toward the first.
        paint.setColor(blendColor(fraction, colors[3], colors[0]));
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The wedge box is 40 dp square, centered on half the width; bounds.left is not added.
        diameter = ringWidth = dpToPx(40);
        this.bounds = new RectF(
                bounds.width() / 2 - diameter / 2,
                bounds.top,
                bounds.width() / 2 + diameter / 2,
                bounds.top + ringWidth
        );
    }

    @Override
    public void start() {
        running = true;
        // The first frame runs right away; later frames repost themselves.
        handler.post(animator);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(animator);
    }
}
