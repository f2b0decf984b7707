/*
 * Draws a guide line that shows either a blinking turn arrow or an animated lane line, chosen
 * every frame from the TurnEntity ranges and the speed of the current RMCEntity.
 * filterGuideLineType runs first in srDispatchDraw and sets the shared fields type,
 * mTurningBgBitMap, mGuideLineBgBitMap, mStartFrame and mHid. drawBitmapGuideLine then draws
 * whichever bitmap it left set. writeBitmapInit and srComplete reset the frame origin so the lane
 * animation restarts from its first frame.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TurnEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 *描述：导航线路UI
 */
public class ADSEGuideLineComponent extends BaseTurnSRComponent {
    private Paint mPaint;
    private Bitmap mGuideLineBgBitMap;
    private Rect mBitMapRect, mDrawBitMapRect;
    private Bitmap mTurningBgBitMap;
    private Rect mTurningBitMapRect, mTurningDrawRect;

    private int mStartFrame; //用于记录开始帧数，跟随时序

    private Disposable mDisposable = null;
    /**
     * Turn mode of the current position: 0 for none, 1 to 6 for the turn images chosen in
     * filterGuideLineType.
     */
    int type = 0;
    /**
     * Blink state of the turn arrow; while true the arrow is not drawn.
     */
    private boolean mHid;

    /**
     * Built-in lane animation frames, used when no background ids are configured; their count of
     * nine also sets the length of one animation cycle.
     */
    private int[] turnOnImageIds = new int[]{
            R.mipmap.ic_turn_on_0, R.mipmap.ic_turn_on_1,
            R.mipmap.ic_turn_on_2, R.mipmap.ic_turn_on_3,
            R.mipmap.ic_turn_on_4, R.mipmap.ic_turn_on_5,
            R.mipmap.ic_turn_on_6, R.mipmap.ic_turn_on_7,
            R.mipmap.ic_turn_on_8};

    public ADSEGuideLineComponent(Context context) {
        super(context);
        initView(context);
    }


    public ADSEGuideLineComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSEGuideLineComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        // Selection must run before drawing because it sets the bitmaps that drawBitmapGuideLine
        // reads.
        filterGuideLineType();
        drawBitmapGuideLine(w, h, canvas);
    }

    /**
     * With no entity nothing changes, so the bitmaps from the previous frame are drawn again.
     */
    private void filterGuideLineType() {
        RMCEntity rmcEntity = getInfo();
        if (rmcEntity == null) {
            return;
        }
        // type is cleared first and every range is checked, so with overlapping ranges the last
        // matching entity wins and with no match the mode stays 0. Start 3 and end 5 matches
        // positions 2 to 4, while start 0 and end 5 matches 0 to 5.
        type = 0;
        List<TurnEntity> turnEntities = getTurnEntities();
        if (turnEntities != null && turnEntities.size() > 0) {
            for (TurnEntity turnEntity : turnEntities) {
                int startPosition = turnEntity.getStartPosition();
                //起始点大于0时，起止时序均需-1
                int positionEndMode = turnEntity.getEndPosition();
                if (startPosition > 0) {
                    startPosition = turnEntity.getStartPosition() - 1;
                    positionEndMode = turnEntity.getEndPosition() - 1;
                }
                if (getPosition() >= startPosition && getPosition() <= positionEndMode) {
                    type = turnEntity.getTURN_MODE();
                }
            }
        }
        if (type > 0) {
            // Clearing the lane line means a hidden blink frame draws nothing at all rather than
            // falling back to the lane image.
            mGuideLineBgBitMap = null;
            switch (type) {
                // Each mode takes the configured content id at index mode - 1 when that many ids
                // exist, otherwise its built-in arrow.
                case 1://左转 45度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 0 ? getContentImageIds()[0] : R.mipmap.ic_turn_left_45);
                    break;
                case 2://左转 90度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 1 ? getContentImageIds()[1] : R.mipmap.ic_turn_left_90);
                    break;
                case 3://左转 180度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 2 ? getContentImageIds()[2] : R.mipmap.ic_turn_left_180);
                    break;
                case 4://右转 45度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 3 ? getContentImageIds()[3] : R.mipmap.ic_turn_right_45);
                    break;
                case 5://右转 90度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 4 ? getContentImageIds()[4] : R.mipmap.ic_turn_right_90);
                    break;
                case 6://右转 180度
                    mTurningBgBitMap = BitmapFactory.decodeResource(getResources(),
                            getContentImageIds().length > 5 ? getContentImageIds()[5] : R.mipmap.ic_turn_right_180);
                    break;
                default:
                    break;
            }
            // Holding mStartFrame at the current frame during a turn makes the lane animation
            // begin at frame 0 once the turn ends. Visibility flips whenever the frame index is a
            // multiple of 8. For example, with consecutive indexes and mHid false at index 0, the
            // arrow is hidden for indexes 0 to 7 and shown for 8 to 15.
            mStartFrame = getFrameIndex();
            if (getFrameIndex() % 8 == 0) {
                mHid = !mHid;
            }
            if (mHid) {
                mTurningBgBitMap = null;
            }
        } else {
            mTurningBgBitMap = null;
            if (rmcEntity.getSpeed() > 0) {
                // Frames cycle from 0 to 8 relative to mStartFrame. With mStartFrame 10, index 18
                // shows frame 8. Index 19 gives 9, which restarts the cycle at 0 and moves
                // mStartFrame to 19.
                int frame = getFrameIndex() - mStartFrame;
                if (frame > turnOnImageIds.length - 1) {
                    mStartFrame = getFrameIndex();
                    frame = 0;
                }
                turnOnAnimate(frame);
            }else{
                // When the speed is not above 0, the first frame is shown without animating.
                if (getBackgroundImageIds().length > 0) {
                    mGuideLineBgBitMap = BitmapFactory.decodeResource(getResources(), getBackgroundImageIds()[0]);
                } else {
                    mGuideLineBgBitMap = BitmapFactory.decodeResource(getResources(), turnOnImageIds[0]);
                }
            }
        }
    }


    private void drawBitmapGuideLine(int w, int h, Canvas canvas) {
        // A turn arrow takes priority over the lane line and is drawn into a square of side 0.32
        // w, centred horizontally at the top: for w = 500 the rect runs from 170 to 330 across and
        // from 0 to 160 down.
        if (mTurningBgBitMap != null) {
            mTurningBitMapRect.left = 0;
            mTurningBitMapRect.top = 0;
            mTurningBitMapRect.right = mTurningBgBitMap.getWidth();
            mTurningBitMapRect.bottom = mTurningBgBitMap.getHeight();
            mTurningDrawRect.left = (int) ((w - 0.32 * w) / 2);
            mTurningDrawRect.top = 0;
            mTurningDrawRect.right = (int) (mTurningDrawRect.left + 0.32 * w);
            mTurningDrawRect.bottom = (int) (0.32 * w);
            canvas.drawBitmap(mTurningBgBitMap, mTurningBitMapRect, mTurningDrawRect, mPaint);
        } else {
            //绘制底部车道线
            if (mGuideLineBgBitMap != null) {
                // The lane image is stretched over the full w by h area.
                mBitMapRect.left = 0;
                mBitMapRect.top = 0;
                mBitMapRect.right = mGuideLineBgBitMap.getWidth();
                mBitMapRect.bottom = mGuideLineBgBitMap.getHeight();
                mDrawBitMapRect.left = 0;
                mDrawBitMapRect.top = 0;
                mDrawBitMapRect.right = w;
                mDrawBitMapRect.bottom = h;
                canvas.drawBitmap(mGuideLineBgBitMap, mBitMapRect, mDrawBitMapRect, mPaint);
            }
        }
    }

    /**
     * Configured background ids replace the built-in frames; a frame past the end of the list is
     * clamped to its last entry, so with four ids, frames 3 to 8 all show the fourth image.
     */
    private void turnOnAnimate(int frame) {
        if (getBackgroundImageIds().length > 0){
            if (frame > getBackgroundImageIds().length - 1) {
                frame = getBackgroundImageIds().length - 1;
            }
            mGuideLineBgBitMap = BitmapFactory.decodeResource(getResources(), getBackgroundImageIds()[frame]);
        } else {
            if (frame > turnOnImageIds.length - 1) {
                frame = turnOnImageIds.length - 1;
            }
            mGuideLineBgBitMap = BitmapFactory.decodeResource(getResources(), turnOnImageIds[frame]);
        }
    }

    private void initView(Context context) {
        mBitMapRect = new Rect();
        mDrawBitMapRect = new Rect();
        mTurningBitMapRect = new Rect();
        mTurningDrawRect = new Rect();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//消除锯齿

    }
    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();
        // Resets the animation origin so frame offsets in the next run are counted from frame
        // index 0.
        mStartFrame = 0;
    }


    @Override
    public void srComplete() {
        super.srComplete();
        // Clearing type as well leaves no turn mode behind once a run completes.
        mStartFrame = 0;
        type = 0;
    }

    @Override
    public int uncheckedRes() {
        return 0;
    }

    @Override
    public int checkedRes() {
        return 0;
    }

    @Override
    public void release() {
        super.release();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
