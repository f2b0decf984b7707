/*
 * Draws a square mini-map of a GPS track: a background image, the whole route, the part already
 * played back, and a dot at the current point. initStroke turns the RMCEntity infos into
 * coordinates in mCoords through CoordinateUtil. setToPath then builds the full route from
 * mCoords, so initData and changeMode run the two in that order. Each draw extends mRepeatPath
 * with the point at mPosition, and earlier points are replayed when setPosition or changeMode sets
 * mNeedResetRepeatPath.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ads.srmodule.R;
import com.ads.srmodule.entity.Coord;
import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TrackGpsEntity;
import com.ads.srmodule.utils.CoordinateUtil;
import com.ads.srmodule.utils.ImageIDLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 鹰眼
 */
public class ADSETrackComponent extends BaseSRComponent {

    public static final int TRACK_ID = 5;

    private TrackGpsEntity mEntity = null;
    private Paint mPathPaint = null;

    /**
     * Stroke width and dot radius are w / BASE_SIZE * 4, so w = 500 gives 20.
     */
    private static final int BASE_SIZE = 100;

    private Paint mCirPaint = null;

    private Path mRepeatPath = null;//需要复现的轨迹

    private Bitmap mTrackBgBitMap = null;

    /**
     * First coordinate in view space, used by repeatDrawPath when a pass starts past position 0.
     */
    private float x0;
    private float y0;//默认一开始所处位置
    /**
     * True once mRepeatPath has a start point, so later points join with lineTo.
     */
    private boolean isMoveTo;

    /**
     * Starts at -1, so a first call with position 0 counts as a one-step advance.
     */
    private int mLastPosition = -1;

    public ADSETrackComponent(Context context) {
        super(context);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public ADSETrackComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public ADSETrackComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @Override
    public void changeMode() {
        super.changeMode();
        // Also flags the traced path for a full replay at the new size on the next draw.
        initStroke(getSRWidth(), getSRHeight());
        setToPath(getSRWidth(), getSRHeight());
        mNeedResetRepeatPath = true;
    }

    @Override
    public int checkedRes() {
        return R.mipmap.ic_track_checked;
    }

    @Override
    public int uncheckedRes() {
        return R.mipmap.ic_track_unchecked;
    }

    @Override
    public void initData() {
        super.initData();
        initStroke(getSRWidth(), getSRHeight());
        setToPath(getSRWidth(), getSRHeight());
        mTrackBgBitMap = BitmapFactory.decodeResource(getResources(), ImageIDLanguageUtil.getImageID(getLanguage(), getBackgroundImageIds(), trackBgID));
    }

    public void initView(Context context) {
        setId(TRACK_ID);
        mPathPaint = new Paint();
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mRepeatPath = new Path();
        mCirPaint = new Paint();
        mCirPaint.setStyle(Paint.Style.FILL);
        mCirPaint.setAntiAlias(true);
        mCirPaint.setColor(getResources().getColor(R.color.sr_ball));
    }

    @Override
    public void release() {
        super.release();
        mPath.close();
        mCoords.clear();
    }

    private void initStroke(int w, int h) {
        mCoords.clear();
        mPathPaint.setStrokeWidth(w * 1.0f / BASE_SIZE * 4);
        mEntity = new TrackGpsEntity();
        // With no infos mCoords stays empty and x0/y0 keep their old values.
        if (getInfos().isEmpty()) {
            return;
        }
        RMCEntity init = (RMCEntity) getInfos().get(0);
        CoordinateUtil.coordInateMapRefInit(mEntity, init.getLongitude(), init.getLatitude(), 10.0);
        // Given w * 0.8 - 10 as the size, which is 390 for w = 500.
        CoordinateUtil.count(mEntity, getInfos(), (int) (w * 0.8 - 10), mCoords);
        // Same mapping as setToPath: add a 0.1 * (w - 10) margin and flip y against w * 0.8. For w
        // = 500, point (0, 0) lands at (49, 449).
        x0 = mCoords.get(0).x + (float) (0.1 * (w - 10));

        y0 = (float) (Math.abs(mCoords.get(0).y - w * 0.8) + 0.1 * (w - 10));
    }

    private Path mPath;

    private void setToPath(int w, int h) {
        // Rebuilt from mCoords, so this must run after initStroke refreshes them.
        if (mPath != null) {
            mPath.reset();
            mPath = null;
        }
        mPath = new Path();
        for (int i = 0; i < mCoords.size(); i++) {
            Coord coord = mCoords.get(i);
            if (i == 0) {
                mPath.moveTo((float) (coord.x + 0.1 * (w - 10)), (float) (Math.abs(coord.y - w * 0.8) + 0.1 * (w - 10)));//每次都需要换算
            } else {
                mPath.lineTo((float) (coord.x + 0.1 * (w - 10)), (float) (Math.abs(coord.y - w * 0.8) + 0.1 * (w - 10)));
            }
        }
    }

    private List<Coord> mCoords = new ArrayList<>();

    private int[] trackBgID = new int[]{R.mipmap.ic_track_bg_en,
            R.mipmap.ic_track_bg_cn,
            R.mipmap.ic_track_bg_cn_tw};

    private boolean mNeedResetRepeatPath = false;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void srDispatchDraw(Canvas canvas, int w, int h) {
        // The map fills a w × w square at the top of the view, whatever h is.
        Rect rect = new Rect(0, 0, w, w);//布局
        //小地图
        canvas.drawBitmap(mTrackBgBitMap, new Rect(0, 0, mTrackBgBitMap.getWidth(), mTrackBgBitMap.getHeight()), rect, mCirPaint);
        //已经提取的通路
        mPathPaint.setColor(getContext().getColor(R.color.sr_track));
        canvas.drawPath(mPath, mPathPaint);
        // Without a current info only the background and full route are drawn.
        if (getInfo() == null) {
            return;
        }
        mPathPaint.setColor(getContext().getColor(R.color.sr_trank_p));
        float x;
        float y;
        if (mNeedResetRepeatPath)//如果是合理误差范围内的连续，则直接执行之前的，如果不是，则重置
        //重绘之前的通路
        {
            // Replays points before mPosition so the trace matches a jumped or rewound position.
            for (int i = 0; i < mPosition; i++) {
                x = mCoords.get(i).x + (float) (0.1 * (w - 10));

                y = (float) (Math.abs(mCoords.get(i).y - w * 0.8) + 0.1 * (w - 10));

                repeatDrawPath(i, x, y);
            }
            mNeedResetRepeatPath = false;
        }
        //绘制当前位置的通路
        x = mCoords.get(mPosition).x + (float) (0.1 * (w - 10));
        y = (float) (Math.abs(mCoords.get(mPosition).y - w * 0.8) + 0.1 * (w - 10));

        repeatDrawPath(mPosition, x, y);
        canvas.drawPath(mRepeatPath, mPathPaint);
        //绘制当前位置的小球
        canvas.drawCircle(x, y, w * 1.0f / BASE_SIZE * 4, mCirPaint);
    }

    private void repeatDrawPath(int position, float x, float y) {
        if (mRepeatPath == null) {
            return;
        }
        // For position > 0 with no start yet, the path only moves to x0/y0, and this point is not added.
        if (position >= 0 && position == 0) {
            // Position 0 restarts the trace at that point; negative positions add nothing.
            mRepeatPath.reset();
            mRepeatPath.moveTo(x, y);
            isMoveTo = true;
        } else if (position > 0) {
            if (isMoveTo) {
                mRepeatPath.lineTo(x, y);
            } else {
                mRepeatPath.moveTo(x0, y0);
                isMoveTo = true;
            }
        }
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        //位置跳跃或回退时，需要重置复现的轨迹
        mNeedResetRepeatPath = (position - mLastPosition > 1) || (position < mLastPosition);
        mLastPosition = position;
    }

    @Override
    public void writeBitmapInit() {
        super.writeBitmapInit();
        // A pass that starts after position 0 then begins its trace at x0/y0.
        isMoveTo = false;
    }

    @Override
    public void srComplete() {
        super.srComplete();
        if (mRepeatPath != null) {
            mRepeatPath.reset();
        }
        isMoveTo = false;
    }
}
