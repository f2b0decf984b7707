/*
 * Draws a compass as two bitmaps: the pointer image stretched over the whole component, then the
 * dial image rotated about the centre by an angle that moves toward the angle of the current
 * RMCEntity by a fixed step each frame. initData decodes both bitmaps and must run before
 * srDispatchDraw. writeBitmapInit zeroes the angle state before a run. release recycles the
 * bitmaps and clears the paints and rects, after which drawing can no longer run. The angle fields
 * are shared between changeAngleValue, which updates them every frame, and writeBitmapInit, which
 * resets them.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.utils.ImageIDLanguageUtil;

/**
 *描述：指南针UI
 */
public class ADSECompassComponent extends BaseSRComponent {
    public static final int COMPASS_ID = 3;
    /**
     * Fallback ids handed to ImageIDLanguageUtil together with the configured background ids; all
     * three entries name the same dial image, so whichever entry is chosen gives the same picture.
     */
    private int[] compassBgID = new int[]{R.mipmap.ic_compass_bg, R.mipmap.ic_compass_bg, R.mipmap.ic_compass_bg};
    private int[] compassContentID = new int[]{R.mipmap.ic_compass_content, R.mipmap.ic_compass_content,
            R.mipmap.ic_compass_content};
    private Bitmap mCompassDashBoardBitmap = null;//表盘
    private Bitmap mCompassPointerBitmap = null;//指针
    private Paint mBitmapPaint;//图像paint
    private Paint mTextPaint;//文字paint
    private Rect mTextRect;
    private Rect mBitmapRect;
    private Rect mBitmapDrawRect;
    private int mEndAngleValue;//角度结束值
    private int mLastAngleValue;//上次角度值
    private int mCurrentAngleValue;//当前步进角度
    private int mCurrentPosition; //当前界面时序

    public ADSECompassComponent(Context context) {
        super(context);
        initView(context);
    }

    public ADSECompassComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSECompassComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        //绘制指针
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mCompassPointerBitmap.getWidth();
        mBitmapRect.bottom = mCompassPointerBitmap.getHeight();
        mBitmapDrawRect.left = 0;
        mBitmapDrawRect.top = 0;
        mBitmapDrawRect.right = w;
        mBitmapDrawRect.bottom = h;
        canvas.drawBitmap(mCompassPointerBitmap, mBitmapRect, mBitmapDrawRect, mBitmapPaint);
        //绘制表盘动画
        canvas.save();
        // The angle is advanced before rotating, so this frame already shows this frame's step.
        // The translate, rotate and translate-back sequence turns the dial about the centre (w/2,
        // h/2) instead of the top-left corner.
        changeAngleValue();
        canvas.translate(w / 2, h / 2);
        canvas.rotate(mCurrentAngleValue);
        canvas.translate(-w / 2, -h / 2);
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mCompassDashBoardBitmap.getWidth();
        mBitmapRect.bottom = mCompassDashBoardBitmap.getHeight();
        canvas.drawBitmap(mCompassDashBoardBitmap, mBitmapRect, mBitmapDrawRect, mBitmapPaint);
        canvas.restore();
    }


    /**
     * Each frame adds (end - start) / BITMAP_FRAME to mCurrentAngleValue using integer division,
     * so the step truncates toward zero. For example, going from a start of 0 to a target of 90
     * the step is 90 / BITMAP_FRAME. A difference smaller in size than BITMAP_FRAME gives a step
     * of 0, and a negative difference turns the dial back. With no entity the angle stays where it
     * was.
     */
    private void changeAngleValue() {
        RMCEntity rmcEntity = getInfo();
        if (rmcEntity == null) {
            return;
        }
        // The start angle is recorded before stepping, as the previous target, so every frame at
        // one position steps from the same start.
        if (mCurrentPosition != getPosition()) {//时序变化时记录新的起始角度
            mCurrentPosition = getPosition();
            mLastAngleValue = mEndAngleValue;
        }
        // The target is re-read every frame, and the int cast drops any fractional degrees; a
        // changed target within one position alters the step but not the start.
        mEndAngleValue = (int) rmcEntity.getAngle();
        int degree = (mEndAngleValue - mLastAngleValue) / BITMAP_FRAME;
        mCurrentAngleValue += degree;
    }

    private void initView(Context context) {
        // COMPASS_ID gives every compass view the same fixed id.
        setId(COMPASS_ID);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextRect = new Rect();
        mBitmapRect = new Rect();
        mBitmapDrawRect = new Rect();
    }

    @Override
    public void initData() {
        super.initData();
        // Both images are picked through ImageIDLanguageUtil from the current language, the
        // configured ids and the fallback arrays above; each call to initData decodes and assigns
        // new bitmaps.
        mCompassDashBoardBitmap = BitmapFactory.decodeResource(getResources(),
                ImageIDLanguageUtil.getImageID(getLanguage(),getBackgroundImageIds(),compassBgID));
        mCompassPointerBitmap = BitmapFactory.decodeResource(getResources(),
                ImageIDLanguageUtil.getImageID(getLanguage(),getContentImageIds(),compassContentID));
    }

    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();
        // Zeroing all three values starts a run with the dial upright and the first position
        // stepping from 0.
        mEndAngleValue = 0;
        mLastAngleValue = 0;
        mCurrentAngleValue = 0;
    }

    @Override
    public void release() {
        super.release();
        // Bitmaps that are already recycled are skipped, and the fields are nulled either way;
        // srDispatchDraw must not run after release, since it dereferences the bitmaps and rects
        // cleared here.
        if (mCompassDashBoardBitmap != null && (!mCompassDashBoardBitmap.isRecycled())) {
            mCompassDashBoardBitmap.recycle();
        }
        mCompassDashBoardBitmap = null;
        if (mCompassPointerBitmap != null && (!mCompassPointerBitmap.isRecycled())) {
            mCompassPointerBitmap.recycle();
        }
        mCompassPointerBitmap = null;
        mBitmapPaint = null;
        mTextPaint = null;
        mTextRect = null;
        mBitmapRect = null;
        mBitmapDrawRect = null;
    }

    @Override
    public int uncheckedRes() {
        return R.mipmap.ic_compass_unchecked;
    }

    @Override
    public int checkedRes() {
        return R.mipmap.ic_compass_checked;
    }
}
