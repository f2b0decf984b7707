/*
 * Draws an acceleration gauge as an SR component. initData loads the per-sample acceleration list
 * and a dashboard bitmap picked by language. Each srDispatchDraw call then paints the bitmap, a
 * coloured arc whose length follows the current sample, and the value as text. The sweep angle and
 * the formatted text are kept in fields from one frame to the next. initData must run before any
 * drawing, because the bitmap and the list are used without null checks. release recycles the
 * bitmap and drops the rects, and only the constructors create those rects.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ads.srmodule.R;
import com.ads.srmodule.utils.ImageIDLanguageUtil;
import com.ads.srmodule.utils.SRUtil;

import java.util.List;

public class ADSEAcceleratedComponent extends BaseSRComponent{
    public ADSEAcceleratedComponent(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Fixed view id, set in initView; the altitude component uses 0x02.
     */
    public static final int ACCELERATED_ID = 0x01;
    /**
     * Text drawn at the centre of the gauge. It starts as "0.00" and is overwritten only by
     * non-zero readings, so it holds the last non-zero value.
     */
    private String DEFAULT_TEXT_STYLE = "0.00";
    /**
     * Reference width: the stroke and text sizes are multiples of w / 50.
     */
    private static final int BASE_SIZE = 50;

    private Paint mBitmapPaint;
    private Rect mBitmapRect;
    private Rect mBitmapDrawRect;
    private Bitmap mAcceleratedDashBoardBitmap = null;
    private RectF mRect;
    private float mSweepAngle;
    private float mStartAngle = 110f;
    private List<Float> mAccelerateList;
    private  Paint mArcPaint;
    private Paint mTextPaint;
    private Rect mTextRect ;
    /**
     * Candidate background images, passed to ImageIDLanguageUtil together with the language and
     * the base class's background ids.
     */
    private int[] acceleratedBgID = {R.mipmap.ic_accelerated_bg_en, R.mipmap.ic_accelerated_bg_cn, R.mipmap.ic_accelerated_bg_cn};

    public ADSEAcceleratedComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSEAcceleratedComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Setup shared by all three constructors; the paints and rects are created once here and
     * reused on every frame.
     */
    private void initView(Context context) {
        setId(ACCELERATED_ID);
        initTextPain();
        mArcPaint = new Paint();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapRect = new Rect();
        mBitmapDrawRect = new Rect();
        mRect = new RectF();
        mTextRect = new Rect();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStrokeCap(Paint.Cap.BUTT);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(15f);
    }

    @Override
    public int checkedRes() {
        return R.mipmap.ic_aspeed_checked;
    }

    @Override
    public int uncheckedRes() {
        return R.mipmap.ic_aspeed_unchecked;
    }

    @Override
    public void initData() {
        super.initData();
        // Per-sample values, which drawArc indexes with getPosition().
        mAccelerateList = SRUtil.getAcceleratedList(getInfos());
        mAcceleratedDashBoardBitmap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), acceleratedBgID));
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();

    }

    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        // The order matters: the bitmap is painted first so the arc and the text land on top of
        // it.
        drawBitmap(canvas, w, h);
        drawArc(canvas, w, h);
        drwTextRect(canvas,w,h);
    }

    @Override
    public void release() {
        super.release();
        mBitmapRect = null;
        mBitmapDrawRect = null;
        mTextRect = null;
        // The bitmap is recycled only if it is still live; clearing the field lets it be
        // collected.
        if(null != mAcceleratedDashBoardBitmap){
            if(!mAcceleratedDashBoardBitmap.isRecycled()){
                mAcceleratedDashBoardBitmap.recycle();
            }
            mAcceleratedDashBoardBitmap = null;
        }
    }

    /**
     * 绘制仪表盘
     */
    private void drawBitmap(Canvas canvas, int w, int h) {
        // The source is the whole bitmap and the destination is a w-by-w square at the top-left,
        // so the dashboard scales to the view width.
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mAcceleratedDashBoardBitmap.getWidth();
        mBitmapRect.bottom = mAcceleratedDashBoardBitmap.getHeight();
        mBitmapDrawRect.left = 0;
        mBitmapDrawRect.top = 0;
        mBitmapDrawRect.right = w;
        mBitmapDrawRect.bottom = w;
        canvas.drawBitmap(mAcceleratedDashBoardBitmap, mBitmapRect, mBitmapDrawRect, mBitmapPaint);
    }

    /**
     * 绘制仪表盘指针
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas, int w, int h) {
        // The arc's oval is 62% of the view on each axis and centred; for w = h = 500 it spans 95
        // to 405.
        float arcWidth = (float) (w * 0.62);
        float arcHeight = (float) (h * 0.62);
        float startL = (w - arcWidth) / 2;
        float startT = (h - arcHeight) / 2;
        mRect.left = startL;
        mRect.top = startT;
        mRect.right = startL + arcWidth;
        mRect.bottom = startT + arcHeight;
        // The stroke scales with the width: w = 500 gives 500 / 50 * 3 = 30 px.
        mArcPaint.setStrokeWidth(w * 1f / BASE_SIZE * 3);
        float data;
        int position = getPosition();
        // A negative position means there is no current sample, and it is read as zero.
        if (position >= 0) {
            data = mAccelerateList.get(position);
        }else{
            data = 0f;
        }
        Matrix matrix = new Matrix();
        // Turns the sweep gradient 270 degrees about (w/2, w/2) so its first colour sits at the
        // top, where the arc starts.
        matrix.setRotate(270,w/2,w/2);
        float[] positions = {0.0f,0.37f, 1.0f };
        // In Canvas angles, 270 degrees points straight up.
        mStartAngle = 270f;
        // A zero reading changes nothing here: mSweepAngle, the shader and the text keep their
        // values from the last non-zero reading.
        if (data != 0f) {
            DEFAULT_TEXT_STYLE = String.format("%.2f", data);
            // The sweep is 148 degrees per unit. Data 0.5 gives a 74-degree sweep in the
            // yellow-to-red colours; data -0.5 gives -74 and the blue set.
            mSweepAngle = data * 148;
            if(mSweepAngle>0){
                // Positive values get three colour stops at 0, 0.37 and 1 of the gradient.
                int[] colors = new int[]{getResources().getColor(R.color.sr_yellow),getResources().getColor(R.color.sr_mine_a),getResources().getColor(R.color.sr_red)};
                Shader shader = new SweepGradient(w/2, w/2,colors, positions);
                shader.setLocalMatrix(matrix);
                mArcPaint.setShader(shader);
            }else{
                int[] colors = new int[]{getResources().getColor(R.color.sr_blue),getResources().getColor(R.color.sr_mine_b),getResources().getColor(R.color.sr_cyan)};
                Shader shader = new SweepGradient(w/2, w/2,colors, positions);
                shader.setLocalMatrix(matrix);
                mArcPaint.setShader(shader);
            }
        }
        canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mArcPaint);
    }

    /**
     * 绘制数值文字
     *
     * @param canvas
     */
    private void drwTextRect(Canvas canvas,int w,int h) {
        // The text size is 7/50 of the width, which is 70 px for w = 500.
        float TEXT_HEIGHT = w * 1f / BASE_SIZE * 7;
        mTextPaint.setTextSize(TEXT_HEIGHT);
        mTextPaint.getTextBounds(DEFAULT_TEXT_STYLE, 0,
                DEFAULT_TEXT_STYLE.length(), mTextRect);
        int dataW = mTextRect.right - mTextRect.left;
        // Centres the text horizontally by its measured width, with the baseline at half the
        // height.
        canvas.drawText(DEFAULT_TEXT_STYLE, w/2 - dataW / 2, h/2,
                mTextPaint);
    }

    private void initTextPain() {
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
