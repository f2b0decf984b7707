/*
 * Draws the date, weekday and time from the first RMCEntity on one baseline at half the height:
 * the weekday centred, the date to its left and the time to its right. Text sizes scale with the
 * component width. initData captures the entity once, and srDispatchDraw formats its date-time
 * string on every draw. update does nothing, so the drawn entity is the one captured by the latest
 * initData.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.utils.DateUtil;

import java.util.List;

public class ADSEDateComponent extends BaseSRComponent {
    private static final float WEEK_TEXT_SIZE = 11f;
    private static final float YEAR_TEXT_SIZE = 10f;
    private static final float HOUR_TEXT_SIZE = 13f;
    private static final int TEXT_MARGIN = 28;

    private Paint mPaint;
    private Rect mDateRect;
    private RMCEntity mRmcInfo = null;

    public ADSEDateComponent(Context context) {
        super(context);
        initView(context);
    }

    public ADSEDateComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public ADSEDateComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        drawDate(w, h, canvas);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the first entity is used; with a null or empty list mRmcInfo keeps its previous
        // value, which is null before any entity has been captured.
        List<RMCEntity> listRMC = getInfos();
        if (listRMC != null && listRMC.size() > 0) {
            mRmcInfo = listRMC.get(0);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public int uncheckedRes() {
        return 0;
    }

    @Override
    public int checkedRes() {
        return 0;
    }


    private void drawDate(int w, int h, Canvas canvas) {
        if (mRmcInfo == null) {
            return;
        }
        String dataTime = mRmcInfo.getDateTime();
        if (dataTime == null) {
            return;
        }
        // The string is parsed with the pattern yyyy/MM/dd HH:mm:ss; the date, weekday and time
        // all come from this one parsed timestamp, and nothing is drawn if the formatted date is
        // null.
        long time = DateUtil.getStringToDate(dataTime, "yyyy/MM/dd HH:mm:ss");
        String date = DateUtil.formatTime(time, "yyyy/MM/dd");
        if (date == null) {
            return;
        }
        String week = DateUtil.getWeek(time, getContext());
        String hour = DateUtil.formatTime(time, "HH:mm");
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Sizes are given for a 200 pixel wide reference: at w = 400 the ratio is 2, so the
        // weekday is 22, the date 20 and the time 26 pixels.
        float ratio = w * 1.0f / 200;
        mPaint.setTextSize(WEEK_TEXT_SIZE * ratio);
        mPaint.getTextBounds(week, 0, week.length(), mDateRect);
        float widthWeek = mDateRect.right - mDateRect.left;
        // The weekday is centred, and the other two are placed from its edges, each TEXT_MARGIN
        // unscaled pixels away. For example, with w = 400, a weekday 60 wide and a date 100 wide,
        // the weekday starts at 170, the date at 170 - 100 - 28 = 42 and the time at 170 + 60 + 28
        // = 258.
        float leftWeek = (w - widthWeek) / 2;
        canvas.drawText(week, leftWeek, h / 2, mPaint);

        mPaint.setTextSize(YEAR_TEXT_SIZE * ratio);
        mPaint.getTextBounds(date, 0, date.length(), mDateRect);
        float widthDate = mDateRect.right - mDateRect.left;
        canvas.drawText(date, leftWeek - widthDate - TEXT_MARGIN, h / 2, mPaint);

        mPaint.setTextSize(HOUR_TEXT_SIZE * ratio);
        mPaint.getTextBounds(hour, 0, hour.length(), mDateRect);
        canvas.drawText(hour, leftWeek + widthWeek + TEXT_MARGIN, h / 2, mPaint);
    }


    private void initView(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.sr_date));//日期颜色
        mPaint.setStyle(Paint.Style.FILL);
        mDateRect = new Rect();
    }
}
