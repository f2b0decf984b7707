/*
 * Draws a speedometer-style gauge onto a canvas. The unchecked bitmap is stretched over the whole
 * area as a dial, and the current speed from getInfo is clamped to 0–240 and printed near the
 * bottom. A stroked arc then sweeps up to 270 degrees in proportion to that speed, and the checked
 * bitmap is rotated about the centre by the same angle. init creates the paints and decodes both
 * bitmaps once, the arc bounds are recomputed by beforeWriteBitmap, srComplete and
 * srDispatchMeasure so srDispatchDraw uses the latest size, and release recycles both bitmaps.
 */
package cn.com.jalnenor.common_sr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ads.srmodule.common.BaseSRComponent;

import io.reactivex.disposables.Disposable;

public class SpeedComponent extends BaseSRComponent {

    /**
     * Passed to setId in init, so every instance carries the view id 4.
     */
    public final static int viewId = 4;
    /**
     * Reference width for text scaling: at a draw width of 300 the text size is 50, and at 600 it
     * is 100.
     */
    private final int baseSize = 300;
    private Paint bitmapPaint;
    private Bitmap uncheckedBitmap = null;
    private Bitmap checkedBitmap = null;
    private Rect srcRect;
    private Rect destRect;

    /**
     * Last speed drawn; it keeps its previous value when getInfo returns null and is clamped
     * before every use.
     */
    private float speed;//速度
    private Rect textBounds;
    private Paint textPaint;
    private float textX, textY;
    private Paint arcPaint;
    private RectF arcRect;

    private Disposable disposable = null;

    public SpeedComponent(Context context) {
        super(context);
        init();
    }

    public SpeedComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setId(viewId);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Both bitmaps are decoded once here from the ids returned by uncheckedRes and checkedRes,
        // then reused for every draw.
        uncheckedBitmap = BitmapFactory.decodeResource(getResources(), uncheckedRes());
        checkedBitmap = BitmapFactory.decodeResource(getResources(), checkedRes());

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(com.ads.srmodule.R.color.sr_aspeed_l));
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        // BUTT caps end the stroke exactly at the arc's start and sweep angles instead of
        // extending past them.
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textBounds = new Rect();

        srcRect = new Rect();
        destRect = new Rect();
        arcRect = new RectF();
    }

    /**
     * Centres a box at 95% of the given size inside that size, so the stroked arc is inset from
     * the edges; for 200x100 it yields left 5, top 2.5, right 195, bottom 97.5.
     */
    private void initArcRect(int with, int height) {
        float arcWith = (float) (with * 0.95);
        float arcHeight = (float) (height * 0.95);
        arcRect.left = (with - arcWith) / 2;
        arcRect.top = (height - arcHeight) / 2;
        arcRect.right = arcRect.left + arcWith;
        arcRect.bottom = arcRect.top + arcHeight;
    }

    @Override
    public int checkedRes() {
        return com.ads.srmodule.R.mipmap.ic_speed_checked;
    }

    @Override
    public int uncheckedRes() {
        return com.ads.srmodule.R.mipmap.ic_speed_unchecked;
    }

    /**
     * 更新视图
     */
    @Override
    public void update() {

        invalidate();
    }

    /**
     * 参数初始化
     */
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
        // Sizes the arc from the base class's mWith and mHeight, not from getSRWidth and
        // getSRHeight as the other hooks do.
        initArcRect(mWith, mHeight);
    }

    /**
     * 内存释放
     */
    @Override
    public void release() {
        super.release();
        srcRect = null;
        destRect = null;
        textBounds = null;
        if (disposable != null) disposable.dispose();
        // Each bitmap is recycled only if it is not already recycled and is then set to null, so a
        // second release skips it instead of recycling twice.
        if (uncheckedBitmap != null) {
            if (!uncheckedBitmap.isRecycled())
                uncheckedBitmap.recycle();
            uncheckedBitmap = null;
        }
        if (checkedBitmap != null) {
            if (!checkedBitmap.isRecycled())
                checkedBitmap.recycle();
            checkedBitmap = null;
        }
    }

    @Override
    public void srComplete() {
        super.srComplete();
        initArcRect(getSRWidth(), getSRHeight());
    }

    /**
     * 重绘自身显示内容
     *
     * @param canvas
     */
    @Override
    public void srDispatchDraw(Canvas canvas, int with, int height) {
        // The source rect covers the whole unchecked bitmap and the destination covers the whole
        // draw area, so the dial is stretched to fit without keeping its aspect ratio.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = uncheckedBitmap.getWidth();
        srcRect.bottom = uncheckedBitmap.getHeight();
        destRect.left = 0;
        destRect.top = 0;
        destRect.right = with;
        destRect.bottom = height;

        canvas.drawBitmap(uncheckedBitmap, srcRect, destRect, bitmapPaint);

        // Text size scales with width against baseSize: width 300 gives 50, and width 150 gives
        // 25.
        textPaint.setTextSize(with * 1.0f / baseSize * 50);
        if (getInfo() != null) speed = getInfo().getSpeed();
        //防握溢出
        if (speed > 0) {
            speed = Math.min(speed, 240);
        } else {
            speed = Math.max(speed, 0);
        }
        // The int cast truncates toward zero, so 59.9 is shown as 59.
        String desc = String.valueOf((int) speed);
        textPaint.getTextBounds(desc, 0, desc.length(), textBounds);
        // Centres the text horizontally using half of the measured right edge; with / 2 is integer
        // division.
        textX = with / 2 - (textBounds.right * 1.0f / 2);
        // Places the baseline at 87% of the height, raised by the part of the text below the
        // baseline plus 2 pixels, so descenders stay above that line.
        textY = height * 0.87f - textBounds.bottom - 2;
        canvas.drawText(desc, textX, textY, textPaint);


        // Stroke width scales with width: 8 at width 200 and 12 at width 300.
        arcPaint.setStrokeWidth(with * 1.0f / 200 * 8);
        // Maps 0..240 onto 0..270 degrees: a speed of 120 gives 135, and 240 gives 270.
        float angle = (float) (speed * 270f / 240);
        // Canvas angles start at 3 o'clock and run clockwise, so a start of 135 puts zero at lower
        // left; a full 270 sweep ends at 45, lower right.
        canvas.drawArc(arcRect, 135f, angle, false, arcPaint);


        // save and restore confine the rotation to the checked bitmap, and translate, rotate,
        // translate back turns that bitmap about the view centre.
        canvas.save();
        canvas.translate(with / 2, height / 2);//调整中心点
        // The two rotations add up to 225 plus the sweep: 225 degrees at speed 0, and 495 (one
        // full turn plus 135) at speed 240.
        canvas.rotate(180);
        canvas.rotate(45f + angle);
        canvas.translate(-with / 2, -height / 2); //恢复中心点

        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = checkedBitmap.getWidth();
        srcRect.bottom = checkedBitmap.getHeight();
        // Reuses destRect from the dial draw, so the rotated bitmap covers the same area as the
        // dial before rotation.
        canvas.drawBitmap(checkedBitmap, srcRect, destRect, bitmapPaint);

        canvas.restore();
    }

    @Override
    public void srDispatchMeasure(int with, int height) {
        super.srDispatchMeasure(with, height);
        // Re-sizes the arc after each measure pass, so the next draw matches the new dimensions.
        initArcRect(getSRWidth(), getSRHeight());
    }

}
