/*
 * Replays a recorded GPS track by moving a map marker segment by segment on a background thread.
 * runplay stores the point list and calls moveLooper, whose worker walks segment indices from
 * pasIndex. For each segment it snaps the marker to the start point, posts rotation, progress and
 * camera updates to a main-looper Handler, and sleeps TIME_INTERVAL per interpolation step.
 * Playback stops when isPause is set, when a newer worker replaces mWorker, or after the last
 * segment; setProgress redirects a running worker through mIsChangeBySeek. init must run first,
 * because every posted update uses the Handler it creates.
 */
package com.jalnenor.fourth;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class GpsMoveInstence {
    private static final String TAG = "GpsMoveInstence";
    private Context mContext;
    private static GpsMoveInstence instence;
    /**
     * Last rotation applied to the marker; getAngle returns it when two points are too close to
     * give a direction.
     */
    private static double mPreviousAngle;
    /**
     * Step length in degrees along a segment's line; a segment shorter than one step takes a
     * single step, so it costs one TIME_INTERVAL.
     */
    private static  final double   DISTANCE = 0.5;
    private static int TIME_INTERVAL_DEFAULT = 60;
    /**
     * Milliseconds slept per interpolation step, rescaled from the 60 ms default by
     * setTimeInterval.
     */
    private static int  TIME_INTERVAL = 60;
    private static Handler mHandler;
    /**
     * Track points, where segment j runs from element j to j+1; runplay replaces this reference
     * with the caller's list.
     */
    private List<GpsEntity> mpolylines = new ArrayList<>();
    private volatile boolean isPause = false;
    /**
     * Next segment the worker will play; written by the worker and by setProgress or clear on
     * other threads, hence volatile.
     */
    private volatile int pasIndex = 0;
    /**
     * Count of segment updates applied on the main thread, reported to the listener.
     */
    private volatile int mrogressIndex = 0;
    /**
     * Current worker; an older worker returns at its next mWorker != this check, so starting a new
     * one stops the previous playback.
     */
    private volatile Thread mWorker;
    private SeekBarLensler mlensler = null;
    private float mCurrentZoom = 16;
    /**
     * Last camera center; null until the first locateAndZoom, so distance-based recentering starts
     * only after the fifth update.
     */
    private  static LatLng mPreviousLatLng;

    private GpsMoveInstence() {}

    public void setCurrentZoom(float zoom){
        this.mCurrentZoom = zoom;
    }

    public void setTimeInterval(float multiplier) {
        // Integer division of the default: multiplier 2 gives 30 ms, 0.5 gives 120 ms, and above
        // 60 the result is 0.
        TIME_INTERVAL = (int) (TIME_INTERVAL_DEFAULT/multiplier);
    }

    public void setProgress(int progress){
       // With more than 3 points, progress at or past the list size is clamped to size-3, the last
       // segment played: size 10 and progress 12 give 7.
       if(progress>=mpolylines.size()&&mpolylines.size()>3){
           progress = mpolylines.size() - 3;
       }
        this.mrogressIndex = progress;
        this.pasIndex = progress;
        mIsChangeBySeek =true;
    }
    private ValueAnimator mPlayAnimator;//播放动画
    private volatile boolean mIsChangeBySeek = false;

    public static GpsMoveInstence getInstance() {
        if (instence == null) {
            instence = new GpsMoveInstence();
        }
        return instence;
    }

    /**
     * The Handler built here on the main looper receives every per-segment update the worker
     * posts.
     */
    public void init(Context context) {
        mContext = context;
        mHandler = new Handler(context.getMainLooper());


    }

    public void setBarLensler(SeekBarLensler mlensler) {
        this.mlensler = mlensler;
    }

    /**
     * Resumes from the current pasIndex, so playback continues where a pause or seek left it;
     * after endPlay or clear it starts at segment 0.
     */
    public void runplay(final List<GpsEntity> polylines, final Marker movemarker, MapView mapView) {
        mpolylines = polylines;
        isPause = false;
        moveLooper(movemarker,mapView);

    }
    private boolean mIsMoveBySeek = false;
    /**
     * With isMoveBySeek true, the worker sets isPause on its first step and returns at the next
     * segment's pause check, moving the marker for a seek without continuing playback.
     */
    public void runplay(final List<GpsEntity> polylines, boolean isMoveBySeek, final Marker movemarker, MapView mapView) {
        this.mIsMoveBySeek = isMoveBySeek;
        mpolylines = polylines;
        isPause = false;
        Log.i(TAG, "size:" + mpolylines.size()+"  pasIndex:"+pasIndex);
        moveLooper(movemarker,mapView);
    }

    public void moveLooper(final Marker movemarker, MapView mapView) {
        final AMap baiduMap = mapView.getMap();

        Log.d(TAG,"isPause:"+isPause);
        Thread worker = new Thread() {
            @Override
            public void run() {
                // The thread ends when it sees isPause set or has played the last segment.
                while (true) {
                    //结束循环
                    while (isPause) {
                         return;
                    }
                    // Segments j = pasIndex through size-3 are played, ending at point size-2;
                    // with fewer than 3 points nothing plays.
                    for (int j = pasIndex; j < mpolylines.size()-2; j++) {
                        if (mWorker != this) {
                            return;
                        }
                        // The seek target replaces j before the segment's points are read.
                        if (mIsChangeBySeek){
                            // One below pasIndex so the loop's own increment lands on the seek
                            // target.
                            j = pasIndex - 1;
                            mIsChangeBySeek =false;
                            continue;
                        }

                        // Kept one ahead of j so a pause followed by runplay resumes at the
                        // following segment.
                        pasIndex++;
                        final LatLng startPoint = new LatLng(mpolylines.get(j).getLat().latitude, mpolylines.get(j).getLat().longitude);
                        final LatLng endPoint = new LatLng(mpolylines.get(j + 1).getLat().latitude, mpolylines.get(j + 1).getLat().longitude);
                        mpolylines.get(j).getBearing();
                        //暂停
                        if (isPause) {
                            pause();
                            return;
                        }
                        LatLng previosLatLngPoint = movemarker.getPosition();
                        // The marker is moved only when it is more than 0.0001 degrees off the
                        // segment start in either axis.
                        boolean isTrue = Math.abs(previosLatLngPoint.latitude - startPoint.latitude) > 0.0001 ||
                                Math.abs(previosLatLngPoint.longitude - startPoint.longitude) > 0.0001;
                        if (isTrue) {
                            movemarker.setPosition(new LatLng(startPoint.latitude, startPoint.longitude));

                        }

                        final int index = j;
                            mHandler.post(() -> {
                            // The last segment ends playback on the main thread: pending posts are
                            // dropped, counters reset and onEnd sent, and this segment's rotation
                            // and progress are not applied.
                            if(index == mpolylines.size()-3){

                                    Log.i(TAG,"endPlay  " +index+" size:"+mpolylines.size());
                                    mHandler.removeCallbacksAndMessages(null);
                                    endPlay();
                                    return;

                            }
                            double angle = getAngle(startPoint,endPoint);
                            Log.i(TAG,"角度:"+angle);
                            // Results lie in (-180, 270). Values outside (-180, 180] are not
                            // applied, and the marker keeps its last rotation.
                            if(angle<=180&&angle>-180){
                                movemarker.setRotateAngle((float) angle);
                                mPreviousAngle = angle;
                            }

                            // Can differ from index after a seek; the listener receives both.
                            mrogressIndex++;
                            Log.i(TAG,mrogressIndex+"  "+index);

                            if (mlensler != null) {
                                mlensler.onSeek(mrogressIndex, index);
                            }
                            // The fifth update makes the first recenter, which also sets
                            // mPreviousLatLng.
                            if(mrogressIndex==5){
                                locateAndZoom(startPoint,baiduMap);
                            }
                            if (mPreviousLatLng!=null){
                                Log.i(TAG,"getDistancePerPixel:" +getDistancePerPixel(mCurrentZoom) );
                                Log.i(TAG,"mCurrentZoom:" +mCurrentZoom +"  calculateLineDistance:"+AMapUtils.calculateLineDistance(startPoint,mPreviousLatLng) );

                                // Recenters once the segment start is farther in metres than the
                                // threshold from the last center: at the default zoom 16 that is
                                // 50 / 2^(16-15) = 25 m.
                                if (AMapUtils.calculateLineDistance(startPoint,mPreviousLatLng)>getDistancePerPixel(mCurrentZoom)){
                                    locateAndZoom(startPoint,baiduMap);
                                }
                            }
                        });


                        double slope = getSlope(startPoint,endPoint);
                        // isUp means heading south and isRight heading west; the step signs below
                        // move the current point toward endPoint in either case.
                        boolean isUp = startPoint.latitude>endPoint.latitude;
                        boolean isRight = startPoint.longitude>endPoint.longitude;
                        double interception = getInterception(slope, startPoint);
                        double xMoveDistance = getXMoveDistance(slope);
                        double yMoveDistance = isUp ?  getYMoveDistance(slope):-1*getYMoveDistance(slope);
                        double currentLatitude =startPoint.latitude;
                        double currentLongitude =startPoint.longitude;
                        if(!isRight)
                            xMoveDistance = xMoveDistance*-1;

                            // Loops while the current point is still on the start side of endPoint
                            // in both axes. For a general slope only latitude changes, so latitude
                            // alone ends the loop: slope 1 gives a step of about 0.354 degrees, so
                            // a 0.001 degree rise takes one step.
                            while (currentLatitude > endPoint.latitude == isUp && currentLongitude > endPoint.longitude == isRight) {
                                if (mWorker != this) {
                                    return;
                                }
                                LatLng mLatLng = null;
                                if (slope==Double.MAX_VALUE)
                                {
                                    mLatLng = new LatLng(currentLatitude, currentLongitude);
                                    currentLatitude = currentLatitude - yMoveDistance;
                                }
                                else if(slope==0){
                                    currentLongitude -= xMoveDistance;
                                    mLatLng = new LatLng(currentLatitude, currentLongitude);

                                }
                                else {
                                    // Longitude on the line lat = slope * lon + interception at
                                    // the current latitude.
                                    mLatLng = new LatLng(currentLatitude, (currentLatitude - interception) / slope);
                                    currentLatitude = currentLatitude - yMoveDistance;
                                }

                                if (mLatLng.latitude != 0 || mLatLng.longitude != 0) {
                                    if (mIsMoveBySeek){
                                        j = pasIndex;
                                        mIsMoveBySeek = false;
                                        isPause = true;
                                    }

                                    try {
                                        // This sleep paces playback; the segment's step count
                                        // times TIME_INTERVAL is its duration.
                                        Thread.sleep(TIME_INTERVAL);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }



                    }
                    return;
                }
            }

        };
        // Set before start so the new thread passes its own mWorker checks.
        mWorker = worker;
        worker.start();
    }

    /**
     * Appends each point to mpolylines, which after runplay is the caller's own list.
     */
    private void getPoly(List<GpsEntity> poly){
        for (GpsEntity latLng1 : poly) {
            mpolylines.add(latLng1);
        }
    }

    public void endPlay() {
        // Resetting both counters makes the next runplay start at segment 0.
        clear();
        if (mlensler == null) return;
        mlensler.onEnd();
    }
    public void clear(){
        this.mrogressIndex = 0;
        this.pasIndex = 0;
    }

    private void locateAndZoom(LatLng ll ,AMap mBaiduMap) {
        // Pans over 100 ms without changing zoom and records the point for the distance check.
        mBaiduMap.animateCamera(CameraUpdateFactory.newLatLng(ll),100,null);
        mPreviousLatLng = ll;
    }
    public void pause() {
        if (mPlayAnimator != null) {
            mPlayAnimator.pause();
        }
        // The worker returns at the next segment's pause check, so the current segment's steps
        // still run.
        isPause = true;
    }
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE|| slope ==0) {
            return DISTANCE;
        }
        // Simplifies to DISTANCE / sqrt(1 + slope²), the longitude part of a step of length
        // DISTANCE along the line.
        return Math.abs((DISTANCE / slope) / Math.sqrt(1 + (1 / (slope * slope))));
    }

    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE|| slope ==0) {
            return DISTANCE;
        }
        // Latitude part of a DISTANCE-long step: slope 3 gives 1.5 / sqrt(10), about 0.474.
        return Math.abs((slope * DISTANCE) / Math.sqrt(1+slope*slope));
    }


    private double getInterception(double slope, LatLng point) {

        // Intercept b of the line lat = slope * lon + b through the point.
        double interception = point.latitude - slope * point.longitude;
        return interception;
    }

    /**
     * 获取移动时轨迹点之间的角度
     */
    private double getAngle(int i, Polyline polyline) {
        int index = i + 1;
        double slope = -1.0;
        // Returns -1.0 when i has no following point.
        if (index >= polyline.getPoints().size()) {
            return slope;
        }

        LatLng startPoint = polyline.getPoints().get(i);
        LatLng nextPoint = polyline.getPoints().get(index);
        return getAngle(startPoint, nextPoint);

    }

    /**
     * 根据点获取图标转的角度
     */
    private static double getAngle(LatLng startPoint, LatLng nextPoint) {

        if (Math.abs(nextPoint.latitude - startPoint.latitude) < 0.0001 && Math.abs(nextPoint.longitude - startPoint.longitude) < 0.0001)
            return mPreviousAngle;
        double slope = getSlope(startPoint, nextPoint);

        // Due north gives 0, due south 180, due east -90 and due west 90.
        if (slope == Double.MAX_VALUE) {
            if (nextPoint.latitude > startPoint.latitude) {
                return 0;
            }
            return 180;
        }
        if (slope == 0) {
            if (nextPoint.longitude > startPoint.longitude) {
                return -90;
            }
            return 90;
        }
        float deltAngle = 0;
        // Latitude change times slope is negative exactly when longitude decreases, so westward
        // moves get 180 added and land in (0, 180) while eastward ones lie in (-180, 0). Example:
        // from (30, 120) to (30.001, 120.001) the slope is about 1, atan gives about 45 degrees,
        // and the angle is about -45.
        if ((nextPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 根据两点计算斜率
     */
    private static double getSlope(LatLng fromPoint, LatLng nextPoint) {
        // Equal longitudes, including identical points, return Double.MAX_VALUE as the vertical
        // marker the step helpers test for.
        if (nextPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((nextPoint.latitude - fromPoint.latitude) / (nextPoint.longitude - fromPoint.longitude));
        return slope;

    }

    public  static  float calculatePixelDistanceForZoom(float zoom, double distanceInMeters) {
        // Zoom 16 and 1 m give 1 * 65536 * 10 = 655360.
        return (float) (distanceInMeters * (Math.pow(2, zoom) * 10));
    }

    public static float getDistancePerPixel(float mCurrentZoom) {
        // 缩放级别为15时取50，每增加一级减半
        float pixelsFor100MetersAtZoom15 = 50;

        // Zoom 15 gives 50, 16 gives 25 and 17 gives 12.5; the recenter check compares this
        // against metres.
        return pixelsFor100MetersAtZoom15 / (float) Math.pow(2, mCurrentZoom - 15);
    }

}
