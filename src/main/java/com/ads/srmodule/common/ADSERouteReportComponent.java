/*
 * Draws a route summary over a background picked by language: turn, speed-up and slow-down counts,
 * climb height, mileage and duration, each row a label and a value. writeBitmapInit clears the
 * reveal state and rebuilds the seven items from the route's RMC and turn entries.
 * beforeWriteBitmap then calls showAnimate on each frame. Once playback reaches the
 * third-from-last entry, showAnimate records the starting frame and reveals one more row per
 * frame. srDispatchDraw paints only in bitmap mode after that point, and srComplete resets the
 * reveal state.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.ReportItemEntity;
import com.ads.srmodule.utils.ImageIDLanguageUtil;
import com.ads.srmodule.utils.RouteReportUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ADSERouteReportComponent extends BaseTurnSRComponent {
    private boolean isShowReport;
    private static final int BASE_WIDTH = 560;
    private Bitmap mReportBitMapBg = null;
    private Rect mBitMapRect = null;
    private Paint mPain = null;
    private int mShowIndex = 0;//显示的帧数
    /**
     * Number of summary rows revealed so far; it can grow past the item count, so srDispatchDraw
     * caps it before use.
     */
    private int mReportSize = 0;
    private Disposable mDisposable = null;
    private List<ReportItemEntity> reportItemEntities = new ArrayList<>();//要显示的汇总
    /**
     * Per-language background fallbacks, handed to ImageIDLanguageUtil with the current language
     * and any configured background ids.
     */
    private int[] routeReportBgID = {R.mipmap.ic_routreport_bg_en, R.mipmap.ic_routreport_bg_cn,
            R.mipmap.ic_routreport_bg_cn_tw};

    public ADSERouteReportComponent(Context context) {
        super(context);
        initView(context);
    }

    public ADSERouteReportComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ADSERouteReportComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mPain = new Paint();
        mPain.setAntiAlias(true);
        mPain.setColor(Color.WHITE);
    }

    @Override
    public int checkedRes() {
        return 0;
    }

    @Override
    public int uncheckedRes() {
        return 0;
    }

    /**
     * 到倒数第三个位置时开始显示汇总，之后按帧数逐条显示
     */
    private void showAnimate(int mode) {
        // Reaching the third-from-last entry records the frame where the summary began and turns
        // drawing on; this branch does not check the mode.
        if (getPosition() == getInfos().size() - 3) {
            mShowIndex = getFrameIndex();
            isShowReport = true;

        }
        // After that point, in bitmap mode, one row is added per frame: if the summary began at
        // frame 100, frame 103 reveals three rows.
        if (getPosition() > getInfos().size() - 3 && mode == MODE_BITMAP) {
            mReportSize = getFrameIndex() - mShowIndex;
        }

    }

    @Override
    public void beforeWriteBitmap() {
        super.beforeWriteBitmap();
        showAnimate(MODE_BITMAP);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts invisible; the summary appears only through srDispatchDraw, which is gated by
        // isShowReport and MODE_BITMAP.
        setVisibility(INVISIBLE);
        mReportBitMapBg = BitmapFactory.decodeResource(getResources(),
                ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), routeReportBgID));
        // The source rectangle spans the whole decoded background, so drawBitmap stretches it over
        // the full output area.
        mBitMapRect = new Rect(0, 0, mReportBitMapBg.getWidth(), mReportBitMapBg.getHeight());
    }

    @Override
    public void release() {
        super.release();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    @Override
    public void srComplete() {
        super.srComplete();
        // Clearing the flag and counters lets a later pass restart the reveal from zero rows.
        isShowReport = false;
        mShowIndex = 0;
        mReportSize = 0;
    }

    @Override
    public void srDispatchDraw(Canvas canvas, int right, int bottom) {
        // Nothing is drawn until showAnimate has set the flag, and only while rendering to a
        // bitmap.
        if (this.isShowReport && mMode == MODE_BITMAP) {
            // Text scales with width against a 560 px base: 560 px wide gives 20 px text, and 1120
            // px gives 40 px.
            mPain.setTextSize(((mWith * 1.0f / BASE_WIDTH) * 20f));
            //绘制背景
            Rect BitMapRectS = new Rect(0, 0, mWith, mHeight);
            canvas.drawBitmap(mReportBitMapBg, mBitMapRect, BitMapRectS, mPain);
            Rect mTextSizeRect = new Rect();
            float mPaddingLeft = (float) (mWith * 0.5) / 2f;//文字左右各偏移四分之一的宽
            // Row pitch scales with height, and row i's baseline is at (i + 2) times this pitch;
            // at 560 px high the rows fall at 120, 180, 240 and so on.
            float mItemHeightStart = ((mHeight * 1.0f / BASE_WIDTH) * 60f);

            //开始绘制文字
            if (mReportSize >= reportItemEntities.size()) {
                mReportSize = reportItemEntities.size();
            }
            ReportItemEntity mReportItem;
            String mText;
            String mValueText;
            for (int i = 0; i < mReportSize; i++) {
                mReportItem = reportItemEntities.get(i);
                mText = mReportItem.getiTemName();
                mValueText = String.valueOf(mReportItem.getiTemValue());
                mPain.getTextBounds(mValueText, 0, mValueText.length(), mTextSizeRect);
                float mItemHeightDrawEnd = mItemHeightStart + (i + 1) * mItemHeightStart;
                canvas.drawText(mText, mPaddingLeft, mItemHeightDrawEnd, mPain);
                // Values share one column 0.4 of the width to the right of the labels, which puts
                // it at 65% of the width.
                canvas.drawText(mValueText, mPaddingLeft + mWith * 0.5f * 0.8f, mItemHeightDrawEnd, mPain);
            }
        }
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();
        // Resets the reveal and rebuilds the items before each bitmap pass, so figures from the
        // previous route are not reused.
        mReportSize = 0;
        mShowIndex = 0;
        this.isShowReport = false;
        reportItemEntities.clear();
        calculateReport();
    }

    /**
     * 计算路线汇总的各项数据
     */
    private void calculateReport() {
        List<RMCEntity> rmcEntities = getInfos();
        int mTurnLeft = RouteReportUtil.calculateTurnLeftCount(getTurnEntities());
        int mTurnRight = RouteReportUtil.calculateTurnRightCount(getTurnEntities());
        float mAltitude = RouteReportUtil.calculateAltitude(rmcEntities);
        int mSpeedUp = RouteReportUtil.speedUpCount(rmcEntities);
        int mSpeedDown = RouteReportUtil.slowdownCount(rmcEntities);
        int mMileage = RouteReportUtil.calculateMileage(rmcEntities);
        // Duration is the number of RMC entries, labelled in seconds; climb height and mileage are
        // labelled in metres.
        int mTime = rmcEntities.size();
        String reportTimes = getContext().getString(R.string.sr_times_report);
        ReportItemEntity mTurnLeftItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_turn_left), mTurnLeft + " " + reportTimes);
        ReportItemEntity mTurnRightItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_turn_right), mTurnRight + " " + reportTimes);
        ReportItemEntity mSpeedUpItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_speed_up), mSpeedUp + " " + reportTimes);
        ReportItemEntity mSpeedDownItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_speed_down), mSpeedDown + " " + reportTimes);
        ReportItemEntity mAltitudeItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_climb_height), mAltitude + " m");
        ReportItemEntity mMileageItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_mileage), mMileage + " m");
        ReportItemEntity mTimeItem = new ReportItemEntity(getContext().getString(R.string.sr_summary_climb_duration), mTime + " s");

        // Insertion order is display order, so the turn counts are revealed first.
        reportItemEntities.add(mTurnLeftItem);
        reportItemEntities.add(mTurnRightItem);
        reportItemEntities.add(mSpeedUpItem);
        reportItemEntities.add(mSpeedDownItem);
        reportItemEntities.add(mAltitudeItem);
        reportItemEntities.add(mMileageItem);
        reportItemEntities.add(mTimeItem);
    }


}
