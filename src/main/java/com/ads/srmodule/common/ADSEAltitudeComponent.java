/*
 * Draws an altitude dashboard. initData loads a background bitmap picked by language, and each
 * srDispatchDraw call stretches that bitmap over the whole view and writes the current sample's
 * altitude near the top. The altitude comes from the RMCEntity at getPosition() in getInfos(). It
 * is clamped to plus or minus 9999 and shown with two decimals and an M suffix. initData must run
 * before any drawing, because the bitmap is used without a null check.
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

import androidx.annotation.Nullable;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.utils.ImageIDLanguageUtil;

public class ADSEAltitudeComponent extends BaseSRComponent {
    public ADSEAltitudeComponent(Context context) {
        super(context);
        initView(context);
    }

    private Bitmap mAltitudeDashBoardBitmap = null;
    private Rect mBitmapRect = null;
    private Rect mBitmapRectDraw = null;
    private Paint mBitmapPain;
    private Paint mTextPain;
    private Paint mTextPaint;
    private Rect mTextRect ;private static final int BASE_SIZE = 50;
    /**
     * Fixed view id, set in initView; the acceleration component uses 0x01.
     */
    public static final int ALTITUDE_ID = 0x02;
    /**
     * Candidate background images, passed to ImageIDLanguageUtil with the language and the base
     * class's background ids.
     */
    private int[] altitudeBgID = {R.mipmap.ic_altitudle_bg_en, R.mipmap.ic_altitudle_bg_cn, R.mipmap.ic_altitudle_bg_cn};

    public ADSEAltitudeComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSEAltitudeComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setId(ALTITUDE_ID);
        mBitmapRect = new Rect();
        mBitmapRectDraw = new Rect();
        mTextRect = new Rect();
        mBitmapPain = new Paint();
        mBitmapPain.setAntiAlias(true);
        mTextPain = new Paint();
        mTextPain.setColor(Color.WHITE);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public int checkedRes() {
        return R.mipmap.ic_atitude_checked;
    }

    @Override
    public void initData() {
        super.initData();
        mAltitudeDashBoardBitmap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), altitudeBgID));
    }

    @Override
    public int uncheckedRes() {
        return R.mipmap.ic_atitude_unchecked;
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();

    }

    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        // The source is the whole bitmap and the destination is the full w-by-h view, so the image
        // is stretched to fill it.
        mBitmapRect.left = 0;
        mBitmapRect.top = 0;
        mBitmapRect.right = mAltitudeDashBoardBitmap.getWidth();
        mBitmapRect.bottom = mAltitudeDashBoardBitmap.getHeight();
        mBitmapRectDraw.left = 0;
        mBitmapRectDraw.top = 0;
        mBitmapRectDraw.right = w;
        mBitmapRectDraw.bottom = h;
        canvas.drawBitmap(mAltitudeDashBoardBitmap,mBitmapRect,mBitmapRectDraw,mBitmapPain);
        // The text is drawn after the bitmap so it appears on top.
        drwTextRect(canvas,w,h);
    }

    @Override
    public void release() {
        super.release();
        mBitmapRectDraw = null;
        mBitmapRect = null;
        // The bitmap is recycled only while it is still live, so a second release leaves it alone.
        if(null != mAltitudeDashBoardBitmap && !mAltitudeDashBoardBitmap.isRecycled()){
            mAltitudeDashBoardBitmap.recycle();
        }

    }

    private void drwTextRect(Canvas canvas, int w, int h) {
        // The text size is 5/50 of the width: w = 500 gives 50 px.
        float TEXT_HEIGHT = w * 1f / BASE_SIZE * 5;
        mTextPaint.setTextSize(TEXT_HEIGHT);
        Float altitude = null;
        int p = getPosition();
        // The cast needs each element of getInfos() to be an RMCEntity; a negative position means
        // there is no sample.
        if(p >= 0){
            altitude = ((RMCEntity) getInfos().get(p)).getAltitude();
        }
        // With no sample or no altitude, no text is written and only the background shows.
        if(null == altitude){
            return;
        }
        float aFloat = altitude;
        // Clamps to [-9999, 9999]. For example, 12345.6 shows as 9999.00M and -20000 as -9999.00M;
        // zero takes the lower branch and stays 0.00M.
        if(altitude > 0){
            aFloat = Math.min(aFloat, 9999);
        }else{
            aFloat = Math.max(aFloat,-9999);
        }
        String data = String.format("%.2f%s", aFloat,"M");
        mTextPaint.getTextBounds(data, 0,
                data.length(), mTextRect);
        int dataW = mTextRect.right - mTextRect.left;
        // Centred horizontally by the measured text width, with the baseline at 30% of the height.
        canvas.drawText(data, w / 2f - dataW / 2f, h * 0.3f,
                mTextPaint);
    }
}
