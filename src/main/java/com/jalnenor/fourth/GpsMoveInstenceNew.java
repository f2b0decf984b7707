/*
 * Plays back a recorded GPS track on an AMap map by moving a SmoothMoveMarker along the converted
 * points while a ValueAnimator counts indices from 0 to the point count over the same duration.
 * The animator's update listener reports each index to the SeekBarLensler, snaps and rotates the
 * marker after a seek, and pans the camera when the marker drifts. Its end callback resets state
 * and puts the marker back at the start. One shared instance holds all of this state:
 * init(Context) must run first so the main-thread Handler exists, then init(AMap, ...) builds the
 * points, the animator and the marker before runplay or startPlay. Pause, seek and speed changes
 * reload the marker with the remaining points from an index and set the animator fraction to
 * match.
 */
package com.jalnenor.fourth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;

import java.util.ArrayList;
import java.util.List;

public class GpsMoveInstenceNew {
    private static final String TAG = "bieji";
    private static GpsMoveInstenceNew instence;
    //默认移动时间间隔。每个点之间默认显示30毫秒
    private static int TIME_INTERVAL_DEFAULT = 30;
    /**
     * Milliseconds per track point for the current speed, shared by every caller because it is
     * static; changeTimeByZoom resets it unless a speed change is active.
     */
    private static int TIME_INTERVAL = 30;
    /**
     * Interval at speed 1, written only by changeTimeByZoom; setTimeInterval divides it by the
     * speed, so it stays 0 until changeTimeByZoom has run.
     */
    private static int RUN_TIME_INTERVAL;
    /**
     * Created by init(Context); endPlay posts to it, so that init must come before any playback
     * can end.
     */
    private static Handler mHandler;
    private Context mContext;
    //当前位置点的list集合
    private List<GpsEntity> mPolyLines = new ArrayList<>();
    //当前位置点的list集合--高德
    private List<LatLng> mPolyLinesAMap = new ArrayList<>();
    /**
     * Remaining points from a resume index, rebuilt in place by initSmoothOnContinue each time the
     * marker is reloaded.
     */
    private List<LatLng> mMiddlePolyLines = new ArrayList<>();
    //当前的播放进度
    private int mCurrentProgress;
    private AMap mAMap;

    //平滑移动 总时长
    private int mTrackDuration;
    private LatLng mStartPoint;
    private SmoothMoveMarker mSmoothMarker;
    private boolean mIsPause = false;
    /**
     * Set only when pauseBySeek paused a running animator; it makes setProgress restart playback
     * through runplay instead of only moving the animator fraction.
     */
    private boolean mIsPauseBySeek = false;
    private SeekBarLensler mSeekListener = null;

    //播放中判定是否生效的index和当前index的差值
    private int mCriticalIndex = 10;
    private float mCurrentZoom = 16.0F;
    /**
     * Time of the last camera pan, used to allow at most one pan per second.
     */
    private long mLastRemoveCenterTime;
    private ValueAnimator mPlayAnimator;
    //是否拖动Seek条
    private boolean mIsChangeBySeek = false;
    //是否拖动速度条或者修改了播放速度
    private boolean mIsChangeBySpeed = false;
    private LatLng mPreviousLatLng;
    private int mPauseErrorIndex;
    /**
     * Last animator index reported to the seek listener; it only advances while a listener is set.
     */
    private int mCurrentIndex;
    /**
     * Set by endPlay when a listener exists, so the next runplay rebuilds the points and starts
     * over from the beginning.
     */
    private boolean mIsPlayEnd = false;

    private GpsMoveInstenceNew() {

    }

    public static GpsMoveInstenceNew getInstance() {
        if (instence == null) {
            instence = new GpsMoveInstenceNew();
        }
        return instence;
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        // Uses the main looper so the end callback and the marker reset run on the UI thread.
        mHandler = new Handler(mContext.getMainLooper());
    }

    //初始化SmoothMoveMarker所需要的数据
    public void init(AMap aMap, List<GpsEntity> polylines, float currentZoom) {
        this.mAMap = aMap;
        this.mPolyLines = polylines;
        mCurrentZoom = currentZoom;

        //初始化高德点集合数据
        initGpsData(polylines);
        // Order matters: the animator's end value and duration come from the converted points and
        // mTrackDuration, and the marker needs those points too.
        initAnimator();
        setStartAnimation(aMap);
    }

    public void initGpsData(List<GpsEntity> polyLines) {
        //转换为高德点
        mPolyLinesAMap.clear();
        for (GpsEntity entity : polyLines) {
            LatLng p = new LatLng(entity.getLatitude(), entity.getLongitude());
            mPolyLinesAMap.add(p);
        }
        changeTimeByZoom();
        Log.i(TAG, "TIME_INTERVAL:" + TIME_INTERVAL);
        // Whole seconds by integer division: 500 points at 30 ms gives 15000 / 1000 = 15 s, and
        // fewer than 25 points at 40 ms gives 0.
        mTrackDuration = mPolyLinesAMap.size() * TIME_INTERVAL / 1000;

    }

    private void initAnimator() {
        //ValueAnimator类的功能，这里是我们自定义了一个从0到mPolyLinesAMap.size() 的变化过程
        //然后设置变化时长
        mPlayAnimator = ValueAnimator.ofInt(0, mPolyLinesAMap.size());
        // Converts the truncated seconds back to milliseconds, so the animator and the marker
        // share the same rounded length.
        long animDuration = (long) mTrackDuration * 1000;
        Log.d(TAG, "动画的总时长:" + animDuration);
        mPlayAnimator.setDuration(animDuration);
        //添加监听事件
        mPlayAnimator.addUpdateListener(valueAnimator -> {
            int index = (int) valueAnimator.getAnimatedValue();
            //当前点不走了
            if ((mCurrentIndex == index) & (mCurrentIndex > 0 )) {
                return;
            }
            if (mSeekListener != null) {
                mSeekListener.onSeek(index, index);
                mCurrentIndex = index;
            }

            if (null == mSmoothMarker) {
                return;
            }

            // After setProgress, the first frame snaps the marker to the requested point, or to
            // the last point when the progress or the index runs past the end, and then clears the
            // flag.
            if (mIsChangeBySeek && mSmoothMarker != null) {
                //实时更新marker的位置
                if (index < mPolyLinesAMap.size()) {
                    if (mCurrentProgress < mPolyLinesAMap.size()) {
                        mSmoothMarker.setPosition(mPolyLinesAMap.get(mCurrentProgress));
                    } else {
                        mSmoothMarker.setPosition(mPolyLinesAMap.get(mPolyLinesAMap.size() - 1));
                    }
                } else {
                    mSmoothMarker.setPosition(mPolyLinesAMap.get(mPolyLinesAMap.size() - 1));
                }

                // Clamps so that both get calls stay in range; at the last point nextIndex equals
                // it and getAngle sees two equal points.
                mCurrentProgress = Math.min(mCurrentProgress, (int) mPolyLinesAMap.size() - 1);
                int nextIndex = Math.min((mCurrentProgress + 1), mPolyLinesAMap.size() - 1);
                //实时更新marker的角度，角度变化过渡更自然
                float angle = (float) getAngle(mPolyLinesAMap.get(mCurrentProgress), mPolyLinesAMap.get(nextIndex));
                mSmoothMarker.setRotate(angle);
                mIsChangeBySeek = false;
            }

            mStartPoint = mSmoothMarker.getPosition();
            // Zoom 18 and above gives 1; from 15 up to 18 it gives 19 minus the zoom, truncated
            // (16 gives 3, 17.5 gives 1); below 15 it gives 10.
            if (mCurrentZoom >= 18) {
                mCriticalIndex = 1;
            } else if (mCurrentZoom >= 15) {
                mCriticalIndex = (int) Math.abs(19 - mCurrentZoom);
            } else {
                mCriticalIndex = 10;
            }
            if (index == mCriticalIndex) {
                Log.i(TAG, "mCurrentZoom:" + mCurrentZoom);
                locateAndZoom(mStartPoint);
            }

            // Pans once the marker is farther from the last centre than mCriticalIndex pixels in
            // metres: at zoom 16 that is about 2.39 m × 3 ≈ 7.2 m. locateAndZoom still limits pans
            // to one per second.
            if (mPreviousLatLng != null && AMapUtils.calculateLineDistance(mStartPoint, mPreviousLatLng) > getDistancePerPixel(mCurrentZoom) * mCriticalIndex) {
                locateAndZoom(mStartPoint);
            }

        });
        // The animator drives playback: when it ends, playback ends, and pausing it also stops the
        // marker.
        mPlayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i(TAG, "Animator 动画结束了");
                endPlay();
            }

            @Override
            public void onAnimationPause(Animator animation) {
                Log.i(TAG, "暂停动画了????");
                if (mSmoothMarker != null) {
                    Log.i(TAG, "暂停动画了");
                    mSmoothMarker.stopMove();
                }
            }
        });
    }

    /**
     * 首次启动
     */
    public void setStartAnimation(AMap aMap) {
        // Removes the previous marker so only one car icon stays on the map.
        if (mSmoothMarker != null) {
            mSmoothMarker.stopMove();
            mSmoothMarker.removeMarker();
        }
        // With no points no new marker is built.
        if (mPolyLinesAMap.isEmpty()) {
            return;
        }

        mSmoothMarker = new SmoothMoveMarker(aMap);
        // While the animator is paused, reloads the marker from the animator's index, so resuming
        // follows the animator rather than wherever the marker's own motion stopped.
        mSmoothMarker.setMoveListener(v -> {
            if (v == 0) {
                Log.d(TAG, "mSmoothMarker 平滑结束了");
            }
            //暂停时从mCurrentIndex开始重新设置平滑移动的点
            if (mPlayAnimator.isPaused()) {
                Log.i(TAG, "v:" + v + " isPaused?:" + mPlayAnimator.isPaused() + " " + mCurrentIndex);
                mPauseErrorIndex = mSmoothMarker.getIndex();
                mSmoothMarker.removeMarker();
                mSmoothMarker.stopMove();
                initSmoothOnContinue(mCurrentIndex);
            }
        });

        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.new_car_location_img);
        mSmoothMarker.setDescriptor(descriptor);

        // The track point nearest the first point is replaced by it, and the marker's path starts
        // at that index; subList is a view backed by mPolyLinesAMap.
        LatLng drivePoint = mPolyLinesAMap.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil
                .calShortestDistancePoint(mPolyLinesAMap, drivePoint);
        //用车点替换轨迹上距离最近的点
        mPolyLinesAMap.set(pair.first, drivePoint);
        List<LatLng> points = mPolyLinesAMap
                .subList(pair.first, mPolyLinesAMap.size());
        //设置平滑移动的轨迹list
        mSmoothMarker.setPoints(points);
        //设置平滑移动的总时间 单位  秒

        mSmoothMarker.setTotalDuration(mTrackDuration);
        Log.d(TAG, "mSmoothMarker的总时长:" + mTrackDuration);
    }

    /**
     * 设置点集合，
     * 从mCurrentIndex位置开始
     */
    public void initSmoothOnContinue(int mCurrentIndex) {

        Log.i(TAG, "initSmoothOnContinue:" + mCurrentIndex);
        Log.i(TAG, "initSmoothOnContinue mPauseErrorIndex:" + mPauseErrorIndex);

        mMiddlePolyLines.clear();
        // An index at or past the end gives an empty list, and the marker is then left as it was.
        for (int i = mCurrentIndex; i < mPolyLinesAMap.size(); i++) {
            mMiddlePolyLines.add(mPolyLinesAMap.get(i));
        }
        if (mMiddlePolyLines.isEmpty()) {
            return;
        }
        // Duration of the remaining part at the current interval: 300 points at 15 ms gives 4500 /
        // 1000 = 4 s.
        mSmoothMarker.setTotalDuration(mMiddlePolyLines.size() * TIME_INTERVAL / 1000);
        mSmoothMarker.setPoints(mMiddlePolyLines);
        mSmoothMarker.setPosition(mMiddlePolyLines.get(0));
    }

    /**
     * @param polyLines 轨迹点集合
     * @param aMap
     */
    public void runplay(List<GpsEntity> polyLines, AMap aMap) {
        this.mAMap = aMap;
        // After an end, rebuilds the points from the kept GpsEntity list and replays from the
        // first point.
        if (mIsPlayEnd) {
            initGpsData(mPolyLines);
            mIsPlayEnd = false;
            if (mSmoothMarker != null) {
                setStartAnimation(mAMap);
            }
            if (mPlayAnimator != null && mSmoothMarker != null) {
                startPlay();
            }
            return;
        }
        // Resuming at a seek or speed-change position: the animator jumps to progress divided by
        // size (250 of 1000 gives 0.25) and the marker is reloaded from the same index.
        if (mCurrentProgress > 0) {
            // Rescales the animator to the new interval: 1000 points at 15 ms gives 15 s.
            if (mIsChangeBySpeed) {
                mTrackDuration = mPolyLinesAMap.size() * TIME_INTERVAL / 1000;
                mPlayAnimator.setDuration(mTrackDuration * 1000L);
            }
            mPlayAnimator.start();
            float fraction = (float) mCurrentProgress / mPolyLinesAMap.size();
            Log.i(TAG, "160 计算的fraction:" + fraction);
            mPlayAnimator.setCurrentFraction(fraction);

            initSmoothOnContinue(mCurrentProgress);
            Log.i(TAG, "startPlay 289");
            mSmoothMarker.startSmoothMove();

            // Reset so that a later call takes the pause-resume or fresh-start branch.
            mCurrentProgress = 0;
        } else if (mIsPause) {
            mIsPause = false;
            Log.i(TAG, "startPlay 295");
            mSmoothMarker.startSmoothMove();
            mPlayAnimator.resume();
        } else {
            this.mPolyLines = polyLines;
            mIsPause = false;
            moveLooper();
        }
    }

    public void moveLooper() {
        changeTimeByZoom();
        mTrackDuration = mPolyLinesAMap.size() * TIME_INTERVAL / 1000;
        Log.d(TAG, "mTrackDuration:" + mTrackDuration);
        initAnimator();
        setStartAnimation(mAMap);

        startPlay();
    }

    public void setCurrentZoom(float currentZoom) {
        this.mCurrentZoom = currentZoom;
        changeTimeByZoom();
    }

    public void setTimeInterval(float speed) {
        // Speed is a multiplier on the base interval: base 30 at speed 2 gives 15 ms, and at speed
        // 0.5 it gives 60 ms.
        TIME_INTERVAL = (int) (RUN_TIME_INTERVAL / speed);
        Log.i(TAG, "改变之后的速度:" + TIME_INTERVAL);
        // Keeps changeTimeByZoom from overwriting the chosen interval until exit clears the flag.
        mIsChangeBySpeed = true;
        //设置之后，播放中要重新开始
        Log.i(TAG, "isPaused:" + mPlayAnimator.isPaused() + "  isStarted:" + mPlayAnimator.isStarted());
        // When paused or not started, only the new interval is stored.
        if (mPlayAnimator.isPaused() || (!mPlayAnimator.isStarted())) {
            Log.i(TAG, "不是在播放");
            return;
        }
        // Playing: restarts from the current index through runplay's progress branch with the new
        // duration.
        mCurrentProgress = mCurrentIndex;
        if (mAMap != null && mPolyLines.size() > 0) {
            runplay(mPolyLines, mAMap);
        }
        Log.i(TAG, "播放中修改了速度,重新计算");
    }

    public void setBarLensler(SeekBarLensler listener) {
        this.mSeekListener = listener;
    }

    public void endPlay() {
        // Resets the flags first; with no listener it stops here, so mIsPlayEnd stays false.
        clear();
        if (mSeekListener == null) {
            return;
        }
        //播放结束时，回调onEnd并把marker放回起点
        mIsPlayEnd = true;
        mHandler.post(() -> {
            mSeekListener.onEnd();
        });
        // After 200 ms the marker goes back to the first point, ready for a replay.
        mHandler.postDelayed(() -> {
            if (mSmoothMarker != null && !mPolyLinesAMap.isEmpty()) {
                mSmoothMarker.setPosition(mPolyLinesAMap.get(0));
            }
        }, 200);
    }

    public void startPlay() {
        // Starts both only when both exist; otherwise it only logs.
        if (mPlayAnimator != null && mSmoothMarker != null) {
            mPlayAnimator.start();
            Log.i(TAG, "startPlay了了了");
            mSmoothMarker.startSmoothMove();
        } else {
            Log.i(TAG, "mPlayAnimator is :" + mPlayAnimator);
            Log.i(TAG, "mSmoothMarker is :" + mSmoothMarker);
        }
    }

    public void pause() {
        if (mSmoothMarker != null) {
            mSmoothMarker.stopMove();
            Log.i(TAG, "mSmoothMarker stopMove");
        }
        if (mPlayAnimator != null) {
            Log.i(TAG, "mPlayAnimator pause");
            // Pausing the animator fires onAnimationPause, which also stops the marker; mIsPause
            // makes the next runplay resume.
            mPlayAnimator.pause();
        }
        Log.i(TAG, "--------------------------------------------");
        mIsPause = true;
    }

    public void pauseBySeek() {
        // Has an effect only while the animator is running, so a seek made while paused does not
        // later restart playback.
        if (mPlayAnimator != null && mPlayAnimator.isRunning()) {
            this.mIsPauseBySeek = true;
            pause();
        }
    }

    /**
     * Moves only the animator fraction; the marker follows through the update listener.
     */
    public void changeTrackBySeek(int progress) {
        if (mPlayAnimator != null) {
            float fraction = (float) progress / mPolyLinesAMap.size();
            Log.i(TAG, "计算的fraction:" + fraction);
            mPlayAnimator.setCurrentFraction(fraction);
        }
    }

    /**
     * Resets playback flags only; the points, animator and marker are kept.
     */
    public void clear() {
        mIsPlayEnd = false;
        this.mIsPause = false;
        mCurrentProgress = 0;
        mMiddlePolyLines.clear();
        mIsPauseBySeek = false;
    }

    public void exit() {
        if (mPlayAnimator != null) {
            // Without its listeners the cancel does not end the play, whose onEnd would read the
            // track cleared below.
            mPlayAnimator.removeAllListeners();
            mPlayAnimator.cancel();
        }
        // Lets changeTimeByZoom choose the interval from the point count again on the next track.
        mIsChangeBySpeed = false;
        this.mCurrentProgress = 0;
        this.mPolyLinesAMap.clear();
        this.mPolyLines.clear();
        this.mIsPauseBySeek = false;
        this.mCurrentIndex = 0;
        if (mSmoothMarker != null) {
            this.mSmoothMarker.destroy();
        }
    }

    /**
     * Flags the update listener to snap the marker. If a seek paused playback, runplay resumes
     * from this progress; progress 0 takes runplay's pause-resume branch instead.
     */
    public void setProgress(int progress) {
        Log.i(TAG, "设置的进度:" + progress);
        this.mCurrentProgress = progress;

        mIsChangeBySeek = true;
        if (this.mIsPauseBySeek) {
            Log.i(TAG, "播放中进行了seek 暂停了 开始播放");
            this.runplay(mPolyLines, mAMap);
            this.mIsPauseBySeek = false;
        } else {
            float fraction = (float) progress / mPolyLinesAMap.size();
            Log.i(TAG, "计算的fraction:" + fraction);
            mPlayAnimator.setCurrentFraction(fraction);
        }
    }

    /**
     * Seconds, truncated by integer division.
     */
    public int getTime() {
        return mTrackDuration;
    }

    /**
     * Only pans the camera, over 100 ms, at most once per second, and records the centre for the
     * drift check.
     */
    private void locateAndZoom(LatLng latLng) {
        if (mAMap == null) {
            return;
        }
        if (System.currentTimeMillis() - mLastRemoveCenterTime < 1000) {
            return;
        }

        mAMap.animateCamera(
                CameraUpdateFactory.newLatLng(latLng),
                100,
                null
        );
        mLastRemoveCenterTime = System.currentTimeMillis();
        mPreviousLatLng = latLng;
    }

    public static double getDistancePerPixel(float zoomLevel) {
        double zoomLevelConstant = 156543.03392804097;
        // Halves with each zoom level: at zoom 16 this is 156543.03 / 65536 ≈ 2.39 m per pixel.
        double metersPerPixel = zoomLevelConstant / Math.pow(2, zoomLevel);
        Log.d("ZoomLevel", "Zoom level: " + zoomLevel + ", Meters per pixel: " + metersPerPixel);
        return metersPerPixel;
    }

    /**
     * Rotation in degrees, counterclockwise from north, from the latitude/longitude slope: north
     * gives 0, east -90, northeast -45 (atan(1) = 45, minus 90), and southwest 45 + 180 - 90 =
     * 135.
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        // Exact match on the sentinel returned by getSlope for equal longitudes.
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0.0) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        // The direction points south when the latitude change and the slope have opposite signs,
        // so 180 is added.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }

        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a north-south line.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;
    }

    //修改播放速度的方法
    public void changeTimeByZoom() {
        // Chooses the interval by point count, not zoom: more than 1000 points gives 20 ms, fewer
        // than 200 gives 40 ms, otherwise 30 ms. It does nothing while a speed change is active.
        if (mIsChangeBySpeed) {
            return;
        }
        TIME_INTERVAL = TIME_INTERVAL_DEFAULT;
        if (mPolyLinesAMap.size() > 1000) {
            TIME_INTERVAL = 20;
        }
        if (mPolyLinesAMap.size() < 200) {
            TIME_INTERVAL = 40;
        }
        // Records the base interval that setTimeInterval scales.
        RUN_TIME_INTERVAL = TIME_INTERVAL;
    }
}
