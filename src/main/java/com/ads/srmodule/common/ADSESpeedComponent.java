/*
 * Draws a speed gauge: a dial background, the rounded speed as text, a gradient arc covering 270
 * degrees for 0 to 240, and a pointer bitmap rotated to the arc's end. On each draw,
 * speedInterpolation moves the shown speed linearly from the current RMC entry's speed toward the
 * next entry's, one increment per frame. The arc's bounding box is shared state. It is recomputed
 * for the output bitmap size in beforeWriteBitmap, and for the on-screen size on measure and in
 * srComplete. initData decodes both bitmaps, and release recycles them.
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

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.utils.ImageIDLanguageUtil;

import io.reactivex.disposables.Disposable;

public class ADSESpeedComponent extends BaseSRComponent {

    /**
     * 显示图片的宽高
     */
    private final int BITMAP_SIZE = 300;

    /**
     * 默认的ID
     */
    public static final int SPEED_ID = 4;

    /**
     * 速度表盘位图
     */
    private Bitmap mSpeedDashBoardBitmap = null;

    /**
     * 速度指针位图
     */
    private Bitmap mSpeedPointerBitmap = null;

    /**
     * 画笔
     */
    private Paint mBitmapPaint;

    /**
     * 速度值的画笔
     */
    private Paint mTextPaint;

    /**
     * 位图尺寸
     */
    private Rect mBitmapRect;

    /**
     * 位图尺寸
     */
    private Rect mBitmapDrawRect;

    /**
     * 速度圆弧的区域
     */
    private RectF mRectArc;

    /**
     * 速度圆弧的画笔
     */
    private Paint mArcPain;

    /**
     * 文本尺寸显示
     */
    private Rect mTextRect;

    /**
     * 速度数值
     */
    private float mSpeedValue;


    /**
     * 上一个位置，判断位置的位移
     */
    private int lastPosition = -1;

    /**
     * 速度增量
     */
    private float mSpeedIncrement = 0.f;

    /**
     * 延时模块
     */
    private Disposable mDisposable = null;

    private float mTextPositionX;
    private float mTextPositionY;
    /**
     * All three language slots name the same image, so these fallbacks do not vary by language.
     */
    private int[] speedBgID = {R.mipmap.ic_speed_bg, R.mipmap.ic_speed_bg, R.mipmap.ic_speed_bg};
    private int[] speedContentID = {R.mipmap.ic_speed_content, R.mipmap.ic_speed_content, R.mipmap.ic_speed_content};

    public ADSESpeedComponent(Context context) {
        super(context);
        initView(context);
    }


    public ADSESpeedComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSESpeedComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initArcRect(int w, int h) {
        // The arc box is 95% of the area and centred: for 300 x 300 it spans 7.5 to 292.5, which
        // leaves room for half the 12 px stroke.
        float mWidth = (float) (w * 0.95);
        float mHeight = (float) (h * 0.95);
        mRectArc.left = (w - mWidth) / 2;
        mRectArc.top = (h - mHeight) / 2;
        mRectArc.right = mRectArc.left + mWidth;
        mRectArc.bottom = mRectArc.top + mHeight;
    }

    /**
     * 初始化
     */
    private void initView(Context context) {
        // Gives the view a fixed id, SPEED_ID, which is 4.
        setId(SPEED_ID);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);

        mArcPain = new Paint();
        mArcPain.setAntiAlias(true);
        mArcPain.setColor(getResources().getColor(R.color.sr_aspeed_l));
        mArcPain.setStrokeJoin(Paint.Join.ROUND);
        mArcPain.setStrokeCap(Paint.Cap.BUTT);
        mArcPain.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mTextRect = new Rect();
        mBitmapRect = new Rect();
        mBitmapDrawRect = new Rect();
        mRectArc = new RectF();
    }

    /**
     * 插值运算
     */
    private void speedInterpolation() {
        RMCEntity info = getInfo();
        RMCEntity nextInfo = getNextInfo();
        // Without both a current and a next entry, the speed keeps the value from the previous
        // frame.
        if (info != null && nextInfo != null) {
            float startValue = info.getSpeed();
            float endValue = nextInfo.getSpeed();
            int currentPosition = getPosition();
            int nextPosition = getNextPosition();
            // A new position restarts from the current entry's speed; because lastPosition starts
            // at -1, the first call always takes this branch.
            if (currentPosition != lastPosition) {
                mSpeedValue = startValue;
                lastPosition = currentPosition;//切换
                if (nextPosition == currentPosition || endValue == startValue) {
                    mSpeedIncrement = 0;
                } else {
                    // Spreads the change over BITMAP_FRAME draws: going from 30 to 60 adds 30 /
                    // BITMAP_FRAME per frame, reaching 60 after BITMAP_FRAME further frames.
                    mSpeedIncrement = (endValue - startValue) / BITMAP_FRAME;
                }

            } else {
                // Same position as the last call, so the value advances by one step per draw.
                mSpeedValue += mSpeedIncrement;
            }
        }
    }

    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
        // Bitmap rendering uses the output size mWith x mHeight, so the arc box is rebuilt for
        // that size first.
        initArcRect(mWith, mHeight);
    }

    @Override
    public int checkedRes() {
        return R.mipmap.ic_speed_checked;
    }

    @Override
    public void initData() {
        super.initData();
        mSpeedDashBoardBitmap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), speedBgID));
        mSpeedPointerBitmap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getContentImageIds(), speedContentID));
    }

    @Override
    public void release() {
        super.release();
        mBitmapRect = null;
        mBitmapDrawRect = null;
        mTextRect = null;
        if (null != mDisposable) {
            mDisposable.dispose();
        }

        // The recycled check avoids recycling a bitmap twice; nulling the field drops the
        // reference.
        if (mSpeedDashBoardBitmap != null) {
            if (!mSpeedDashBoardBitmap.isRecycled()) {
                mSpeedDashBoardBitmap.recycle();
            }
            mSpeedDashBoardBitmap = null;
        }

        if (mSpeedPointerBitmap != null) {
            if (!mSpeedPointerBitmap.isRecycled()) {
                mSpeedPointerBitmap.recycle();
            }
            mSpeedPointerBitmap = null;
        }
    }

    @Override
    public void srComplete() {
        super.srComplete();
        // Puts the arc box back to the on-screen size after bitmap rendering.
        initArcRect(getSRWidth(), getSRHeight());
    }

    @Override
    public void srDispatchDraw(Canvas canvas, int right, int bottom) {

        // Reset on every draw because the same rectangle is reused below for the pointer bitmap's
        // size.
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mSpeedDashBoardBitmap.getWidth();
        mBitmapRect.bottom = mSpeedDashBoardBitmap.getHeight();

        mBitmapDrawRect.left = 0;
        mBitmapDrawRect.top = 0;
        mBitmapDrawRect.right = right;
        mBitmapDrawRect.bottom = bottom;

        canvas.drawBitmap(mSpeedDashBoardBitmap, mBitmapRect, mBitmapDrawRect, mBitmapPaint);

        // Digit size scales with width against BITMAP_SIZE: 300 px wide gives 50 px text.
        mTextPaint.setTextSize(((right * 1.0f / BITMAP_SIZE) * 50f));
        speedInterpolation();
        // 速度限制在0到240之间
        if (mSpeedValue > 0) {
            mSpeedValue = Math.min(mSpeedValue, 240f);
        } else {
            mSpeedValue = Math.max(mSpeedValue, 0);
        }
        // The speed is rounded only for display; the arc and pointer use the unrounded clamped
        // value.
        int mTurnValueRound = Math.round(mSpeedValue);
        String mTurnText = String.valueOf(mTurnValueRound);
        mTextPaint.getTextBounds(mTurnText, 0, mTurnText.length(), mTextRect);


        // Centres the digits horizontally from their measured bounds and puts the baseline near
        // 87% of the height.
        mTextPositionX = right / 2 - mTextRect.right * 1.0f / 2;
        mTextPositionY = bottom * 0.87f - mTextRect.bottom - 2f;

        canvas.drawText(mTurnText, mTextPositionX, mTextPositionY, mTextPaint);


        // Stroke width scales with width: 8 px per 200 px, so a 300 px gauge gets 12 px.
        mArcPain.setStrokeWidth((float) ((right * 1.0f / 200f) * 8f));

        Matrix mShaderMatrix = new Matrix();
        // The gradient is rotated 135 degrees so its start colour lines up with the arc's start
        // angle: yellow at low speed, red at the top. Its centre uses right / 2 for both axes.
        mShaderMatrix.setRotate(135f, right / 2, right / 2);
        int[] color = {
                getResources().getColor(R.color.sr_yellow),
                getResources().getColor(R.color.sr_mine_a),
                getResources().getColor(R.color.sr_red)
        };
        Shader mSweepGradient =
                new SweepGradient(right / 2, right / 2, color, new float[]{0f, 0.37f, 1.0f});
        mSweepGradient.setLocalMatrix(mShaderMatrix);
        mArcPain.setShader(mSweepGradient);
        // Maps 0 to 240 onto a clockwise arc starting at 135 degrees (lower left): a speed of 120
        // sweeps 135 degrees and ends at the top.
        float mSweepAngle = 270 * mSpeedValue / 240f;

        canvas.drawArc(mRectArc, 135f, mSweepAngle, false, mArcPain);


        // Rotates about the centre by 225 degrees plus the sweep, so the pointer turns exactly as
        // far as the arc grows; save and restore keep the rotation away from later drawing.
        canvas.save();
        canvas.translate(right / 2, bottom / 2);
        canvas.rotate(180f);
        canvas.rotate(45f + mSweepAngle);
        canvas.translate(-right / 2, -bottom / 2);

        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mSpeedPointerBitmap.getWidth();
        mBitmapRect.bottom = mSpeedPointerBitmap.getHeight();
        // The pointer is stretched over the same full area as the dial, so both share one centre
        // of rotation.
        canvas.drawBitmap(mSpeedPointerBitmap, mBitmapRect, mBitmapDrawRect, mBitmapPaint);
        canvas.restore();
    }

    @Override
    public void srDispatchMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.srDispatchMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes the arc box whenever the view is measured, so it follows on-screen size
        // changes.
        initArcRect(getSRWidth(), getSRHeight());
    }

    @Override
    public int uncheckedRes() {
        return R.mipmap.ic_speed_unchecked;
    }
}
