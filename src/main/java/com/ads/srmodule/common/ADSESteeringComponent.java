/*
 * Draws a steering wheel that turns as playback moves through recorded turns. initData picks a
 * background and a car or motorbike wheel image by language, using the motorbike wheel when the
 * first RMCEntity's tool is 2. On each srDispatchDraw the background is stretched over the view.
 * filterAngleValue then looks for a turn at the current position, and processAngleValue steps
 * mCurrentAngleValue toward that turn's limit or back toward zero. Finally the wheel is drawn
 * rotated about the view centre. writeBitmapInit and srComplete zero the angle so each pass starts
 * centred.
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
import com.ads.srmodule.entity.ProcessTurnEntity;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TurnEntity;
import com.ads.srmodule.utils.ImageIDLanguageUtil;
import com.ads.srmodule.utils.SteeringUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 方向盘
 */
public class ADSESteeringComponent extends BaseTurnSRComponent {

    /**
     * Set only in initData, so srDispatchDraw relies on initData having run first.
     */
    private Bitmap mSteeringBitMapBg = null;//背景
    private Rect mSteeringBgRect = null;
    private Paint mPaint = null;

    private Bitmap mSteeringBitMap = null;//方向盘本身
    private Rect mSteeringRect = null;

    /**
     * Wheel rotation in degrees passed to canvas.rotate, where positive is clockwise: left turns
     * drive it negative, right turns positive.
     */
    private float mCurrentAngleValue = 0;
    /**
     * When false it also halves the turn limits and selects the motorbike toggle icons.
     */
    private boolean isCar = true;//默认为小车
    private Disposable mDisposable = null;

    /**
     * Last position found to have no matching turn; -1 means the first position is always
     * searched.
     */
    private int mLastPosition = -1;

    /**
     * Turn being animated; it persists across frames, so processAngleValue keeps stepping it while
     * filterAngleValue returns early.
     */
    private ProcessTurnEntity mProcessTurn = null;

    public ADSESteeringComponent(Context context) {
        super(context);
        initView(context);
    }

    public ADSESteeringComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSESteeringComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * One entry per language, chosen through ImageIDLanguageUtil together with the base class's
     * image ids.
     */
    private int[] steeringBgID = new int[]{R.mipmap.ic_steering_bg_en,
            R.mipmap.ic_steering_bg_cn,
            R.mipmap.ic_steering_bg_cn_tw};

    /**
     * Both wheel arrays repeat one image at all three indexes, so language does not change the
     * wheel.
     */
    private int[] steeringContentID = new int[]{R.mipmap.ic_steering_content,
            R.mipmap.ic_steering_content,
            R.mipmap.ic_steering_content};

    private int[] steeringMotorContentID = new int[]{R.mipmap.ic_steering_motorbike_content,
            R.mipmap.ic_steering_motorbike_content,
            R.mipmap.ic_steering_motorbike_content};

    @Override
    public void initData() {
        super.initData();
        mSteeringBitMapBg = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), steeringBgID));
        mSteeringBgRect = new Rect();
        mSteeringBgRect.top = 0;
        mSteeringBgRect.left = 0;
        mSteeringBgRect.right = mSteeringBitMapBg.getWidth();
        mSteeringBgRect.bottom = mSteeringBitMapBg.getHeight();
        // With no infos, isCar keeps its default and init() loads the car wheel.
        if (getInfos().size() > 0) {
            // A tool value of 2 clears isCar, and a null tool leaves it unchanged.
            Integer carOrMotor = ((RMCEntity) getInfos().get(0)).getTool();
            if (null != carOrMotor) {
                isCar = (carOrMotor != 2);
            }
        }
        // init must come after the isCar decision because it picks the wheel image from it.
        init();
    }

    private void init() {
        if (isCar) {
            mSteeringBitMap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getContentImageIds(), steeringContentID));
        } else {
            mSteeringBitMap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getContentImageIds(), steeringMotorContentID));
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    public void release() {
        super.release();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();
        // A write pass starts with the wheel centred and the position back at 0.
        mCurrentAngleValue = 0;
        setPosition(0);
    }

    @Override
    public void srComplete() {
        super.srComplete();
        // Resetting to -1 makes filterAngleValue search again on the next pass, even at a position
        // already seen.
        mLastPosition = -1;
        mCurrentAngleValue = 0;
    }

    /**
     * 每进一位需要重新提取，判断当前是否没有角度转向改变
     */
    private void filterAngleValue() {
        // The first entity for which SteeringUtil.filterTurn returns non-null wins, and the method
        // returns without recording the position, so positions inside a turn are searched again on
        // every draw. With a non-empty list and no match, mProcessTurn ends null and the position
        // is recorded.
        if (getPosition() == mLastPosition) {
            return;
        }
        List<TurnEntity> turnEntities = getTurnEntities();
        if (turnEntities == null) {
            return;
        }
        for (TurnEntity entity : turnEntities) {
            mProcessTurn = SteeringUtil.filterTurn(entity, getPosition());
            if (mProcessTurn != null) {
                return;
            }
        }
        mLastPosition = getPosition();
    }

    private void processAngleValue() {
        if (null == mProcessTurn) {
            return;
        }
        // Type 1 turns in the turn's own direction. Type 2 returns to centre with the opposite
        // mode: TURN_MODE 2 (left 90) becomes 5, so turnRightAngleValue raises a negative angle
        // back to 0.
        switch (mProcessTurn.getProcessType()) {
            case 1:
                // Integer halving, e.g. a difference of 7 gives 3 step units.
                changeAngleValue(mProcessTurn.getTurnEntity().getTURN_MODE(), mProcessTurn.getDifference() / 2, 1);
                break;
            case 2:
                changeAngleValue(getBackType(mProcessTurn.getTurnEntity().getTURN_MODE()), mProcessTurn.getDifference() / 2, 2);
                break;
        }
    }

    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        Rect rect = new Rect(0, 0, w, h);
        canvas.drawBitmap(mSteeringBitMapBg, mSteeringBgRect, rect, mPaint);//画背景图
        //求出由position导致的角度变化状态,根据上一次，只有增加或者减小趋势才处理
        filterAngleValue();
        //根据角度变化和状态处理角度
        processAngleValue();
        //写方向盘
        canvas.save();
        // Rotating about the centre spins the wheel in place, and save/restore keep the rotation
        // off later drawing.
        canvas.translate(w / 2, h / 2);
        canvas.rotate(mCurrentAngleValue);
        canvas.translate(-w / 2, -h / 2);
        mSteeringRect = new Rect();
        mSteeringRect.top = 0;
        mSteeringRect.left = 0;
        mSteeringRect.right = mSteeringBitMap.getWidth();
        mSteeringRect.bottom = mSteeringBitMap.getHeight();
        canvas.drawBitmap(mSteeringBitMap, mSteeringRect, rect, mPaint);
        canvas.restore();
    }

    // mode: 1~3 向左（45/90/180），4~6 向右（45/90/180）
    private void changeAngleValue(int mode, int v, int status) {
        // Any other mode, including the 0 from getBackType, leaves the angle unchanged.
        switch (mode) {
            case 1:
                turnLeftAngleValue(v, 45, status);
                break;
            case 2:
                turnLeftAngleValue(v, 90, status);
                break;
            case 3:
                turnLeftAngleValue(v, 180, status);
                break;
            case 4:
                turnRightAngleValue(v, 45, status);
                break;
            case 5:
                turnRightAngleValue(v, 90, status);
                break;
            case 6:
                turnRightAngleValue(v, 180, status);
                break;
            default:
                break;
        }
    }

    // 取相反方向的转向类型
    private int getBackType(int turnMode) {
        // Mapping: 1↔4, 2↔5, 3↔6; anything else gives 0.
        switch (turnMode) {
            case 1:
                return 4;
            case 4:
                return 1;
            case 2:
                return 5;
            case 5:
                return 2;
            case 3:
                return 6;
            case 6:
                return 3;
        }
        return 0;
    }


    /**
     * @param v      差值
     * @param maxAng 最大方向盘角度
     * @param mode   1 转向, 2 回正
     */
    private void turnLeftAngleValue(int v, int maxAng, int mode) {
        // Integer halving, so 45 becomes 22.
        if (!isCar) {//摩托车转化为小车的
            maxAng = maxAng / 2;
        }
        // Example: maxAng 90 with v * BITMAP_FRAME of 30 gives stepAngle 3, so each draw moves 6
        // degrees and a full left turn takes 15 draws.
        float stepAngle = ((float) maxAng) / (v * BITMAP_FRAME);
        if (mode == 1) {
            // Compares magnitude, so the angle keeps falling until a draw finds it at or past
            // -maxAng, then clamps. One move can overshoot first, e.g. -88 goes to -94 before the
            // clamp sets -90.
            if (Math.abs(mCurrentAngleValue) < maxAng) {
                mCurrentAngleValue = mCurrentAngleValue - stepAngle * 2;
            } else {
                mCurrentAngleValue = 0 - maxAng;
            }
        } else if (mode == 2) {
            // Return from a right turn: decreases while positive, then is set to exactly 0.
            if (mCurrentAngleValue > 0) {
                mCurrentAngleValue = mCurrentAngleValue - stepAngle * 2;
            } else {
                mCurrentAngleValue = 0;
            }
        }

    }

    /**
     * Mirror of turnLeftAngleValue: turning adds toward +maxAng, and returning raises a negative
     * angle back to 0.
     */
    private void turnRightAngleValue(int v, int maxAng, int mode) {
        if (!isCar) {//摩托车转化为小车的
            maxAng = maxAng / 2;
        }
        float stepAngle = ((float) maxAng) / (v * BITMAP_FRAME);
        if (mode == 1) {
            if (Math.abs(mCurrentAngleValue) < maxAng) {
                mCurrentAngleValue = mCurrentAngleValue + stepAngle * 2;
            } else {
                mCurrentAngleValue = maxAng;
            }
        } else if (mode == 2) {
            if (mCurrentAngleValue < 0) {
                mCurrentAngleValue = mCurrentAngleValue + stepAngle * 2;
            } else {
                mCurrentAngleValue = 0;
            }
        }

    }

    @Override
    public int checkedRes() {
        // Follows isCar, so the motorbike icon appears only after initData has read the tool.
        if (isCar)
            return R.mipmap.ic_turn_checked;
        else
            return R.mipmap.ic_motorbike_turn_checked;
    }

    @Override
    public int uncheckedRes() {
        if (isCar)
            return R.mipmap.ic_turn_unchecked;
        else
            return R.mipmap.ic_motorbike_turn_unchecked;
    }


}
