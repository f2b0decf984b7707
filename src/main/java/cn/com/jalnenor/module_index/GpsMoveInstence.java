/*
 * Plays back a recorded track by moving a map marker along a list of TrackPoints. A caller takes
 * the single shared instance and calls init with a Context, which creates the main-looper Handler,
 * before calling runplay; runplay starts a worker thread in moveLooper. The worker walks
 * consecutive point pairs and interpolates positions in fixed steps, sleeping between them. Every
 * marker update, rotation, progress callback and camera move is posted to the main thread. The
 * shared counters pasIndex and mrogressIndex carry the position across pause and resume, and clear
 * resets both when playback ends.
 */
package cn.com.jalnenor.module_index;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

import com.example.capture.intfeac.SeekBarLensler;
import unnamed.TrackPoint;

public class GpsMoveInstence {

    /**
     * Points being played; runplay replaces this list and getPoly appends to whichever list is
     * current.
     */
    private List<TrackPoint> mpolylines = new ArrayList<>();

    /**
     * Step size in degrees of latitude and longitude; the x and y step helpers split it along the
     * segment's slope.
     */
    private static final double DISTANCE = 0.5;
    private Context mcontext;
    /**
     * Milliseconds the worker sleeps between two interpolated positions.
     */
    private static final int TIME_INTERVAL = 100;
    /**
     * Created in init on the main looper; because it is static, every post goes through the
     * Handler of the latest init, and init must run before runplay.
     */
    private static Handler mHandler;

    /**
     * Set by pause and cleared by runplay; the worker checks it before the segment loop and at
     * each segment, and returns when it is set.
     */
    private volatile boolean isPause = false;
    /**
     * Index of the next segment to play; the worker starts from it and increments it on entering
     * each segment, so a later runplay resumes from there.
     */
    private volatile int pasIndex = 0;

    /**
     * Thread currently allowed to animate; each moveLooper replaces it, and an older worker sees
     * mWorker != this and returns at its next check.
     */
    private volatile Thread mWorker;

    /**
     * Count of segment updates run on the main thread; it feeds onSeek and the camera recentering
     * schedule.
     */
    private int mrogressIndex =0;

    private SeekBarLensler mlensler = null;

    private static GpsMoveInstence instence;

    private GpsMoveInstence(){
    }


    /**
     * Zoom level used by locateAndZoom; 16 until setCurrentZoom changes it.
     */
    private float mCurrentZoom = 16.0f;

    public void setCurrentZoom(float zoom) {
        mCurrentZoom = zoom;
    }



    /**
     * Creates the instance on the first call and returns the same object afterward.
     */
    public static GpsMoveInstence getInstance() {
        if (instence == null){
            instence = new GpsMoveInstence();
        }
        return instence;
    }

    public void init(Context context){
        this.mcontext = context;
        mHandler = new Handler(context.getMainLooper());
    }

    public void setBarLensler(SeekBarLensler lensler) {
        this.mlensler = lensler;
    }


    /**
     * 开始轨迹回放
     */
    public void runplay(List<TrackPoint> polylines, Marker mMoverMaker, MapView mapView) {
        // The caller's list is stored as it is, and the worker reads it while it runs.
        mpolylines = polylines;

        // Clearing the flag before the worker starts lets a paused playback continue from
        // pasIndex.
        isPause = false;
        moveLooper(mMoverMaker, mapView);

    }



    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(int startIndex,Polyline polyline) {
        // Returns -1 when startIndex is the last point, because no following point defines a
        // direction.
        int i = startIndex+1;
        if ( i >= polyline.getPoints().size()) {
            return -1;
        }
        LatLng startPoint = polyline.getPoints().get(startIndex);
        LatLng endPoint = polyline.getPoints().get(i);
        return getAngle(startPoint, endPoint);
    }


    /**
     * 根据两点算取图标转的角度
     */
    private static double getAngle(LatLng fromPoint,  LatLng toPoint) {
        // Result is the marker rotation in degrees: 0 heading north, 180 south, -90 east and 90
        // west. Other headings use atan of the slope minus 90, plus 180 when the latitude change
        // and the slope have opposite signs. Example: from (0,0) to (1,1) the slope is 1 and the
        // product is positive, so 45 - 90 = -45, halfway between north and east.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        if (slope == 0) {
            if (toPoint.longitude > fromPoint.longitude) {
                return -90;
            } else {
                return 90;
            }
        }
        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        return 180 * (radio / Math.PI) + deltAngle - 90;
    }


    /**
     * 根据点和斜率算取截距
     */
    private double getInterception(double slope,LatLng point) {

        // Solves latitude = slope * longitude + b for b, so moveLooper can recover a longitude
        // from an interpolated latitude.
        double interception = point.latitude - slope * point.longitude;
        return interception;
    }

    /**
     * 算取斜率
     */
    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a north-south segment;
        // callers test for this exact value.
        if(toPoint.longitude == fromPoint.longitude){
            return Double.MAX_VALUE;
        }
        // Latitude change over longitude change; for example, (lat 10, lon 20) to (lat 11, lon 22)
        // gives 0.5.
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    /**
     * 根据斜率算取单位向量在X轴上的移动距离
     */
    private double getXMoveDistance(double slope) {
        // Vertical and horizontal segments move the full DISTANCE along their single axis.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // Simplifies to DISTANCE / sqrt(1 + slope²), the longitude share of one step; a slope of 1
        // gives about 0.354.
        return Math.abs((DISTANCE / slope) / Math.sqrt(1 / (slope * slope) + 1));
    }


    /**
     * Builds and starts a worker that plays segments from pasIndex on. mpolylines needs at least
     * three points for any segment to run, since the loop stops before size - 2.
     */
    public void moveLooper(Marker movemarker, MapView mapView) {

        AMap baiduMap = mapView.getMap();

        Thread worker = new Thread() {

            public void run() {
                // The body always ends in a return, so it runs at most once per worker.
                while (true) {

                    if (isPause) {
                            return;
                        }


                    // 从当前进度开始，字段 pasIndex 随每段前移
                    for (int i = pasIndex; i < mpolylines.size()-2; i++){

                            // Stops this worker as soon as a newer moveLooper call has replaced
                            // mWorker.
                            if (mWorker != this) {
                                return;
                            }

                            // Advanced before the pause check below, so after a pause at segment i
                            // playback resumes at i + 1.
                            pasIndex++;

                            // 根据轨迹的点计算要移动的点
                            //起点
                            final LatLng startPoint = mpolylines.get(i).getLatLng();
                            //终点
                            final LatLng endPoint = mpolylines.get(i + 1).getLatLng();
                            // Recorded direction; it is passed only to locateAndZoom.
                            float angle = mpolylines.get(i).getDirection();

                            if (isPause) {
                                pause();
                                return;
                            }


                            final int index = i;

                            // Snaps the marker to the segment start before the interpolated steps
                            // are posted; Handler tasks run in the order they were posted.
                            mHandler.post(() -> movemarker.setPosition(startPoint));

                            mHandler.post(()->{

                                // On the main thread, the segment at size - 3 is the last one the
                                // loop reaches, so its task ends playback instead of rotating the
                                // marker and reporting progress.
                                if (index ==  mpolylines.size()-3) {
                                    endPlay();
                                    return;
                                }

                                movemarker.setRotateAngle((float) getAngle(startPoint, endPoint));
                                mrogressIndex ++;

                                if (mlensler!= null){
                                    mlensler.onSeek(mrogressIndex,index);
                                }


                                // Recenters the camera on the fifth update and then on every
                                // multiple of 22 (22, 44, ...).
                                if (mrogressIndex == 5){
                                    locateAndZoom(startPoint, baiduMap,angle );
                                }

                                if (mrogressIndex%22 ==0){
                                    locateAndZoom(startPoint, baiduMap,angle );
                                }



                            });




                            // 计算每次要移动的距离
                            double slope = getSlope(startPoint, endPoint);
                            // 是不是正向的标示（向上设为正向）
                            boolean isReverse = (startPoint.latitude > endPoint.latitude);

                            // These flags fix the direction of travel on each axis, and the step
                            // sizes get the sign that moves j and k toward the end point when
                            // subtracted.
                            boolean isReverseX = (startPoint.longitude > endPoint.longitude);
                            // X轴要移动的距离
                            double xMoveDistance = isReverseX ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                            double yMoveDistance = isReverse ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);
                            // 循环执行移动逻辑
                            for (double j = startPoint.latitude, k = startPoint.longitude; (j > endPoint.latitude) == isReverse && (k > endPoint.longitude) == isReverseX; ) {


                                if (mWorker != this) {
                                    return;
                                }

                                // The loop runs while each coordinate is still on the start side
                                // of the end point, equality included. Example: a north-south
                                // segment from latitude 10 to 11 posts 10, 10.5 and 11.0.
                                LatLng latLng = null;

                                // Vertical segments step only latitude, and horizontal ones step
                                // only longitude, posting one step ahead of k. Sloped segments
                                // step latitude and take longitude from the line through
                                // startPoint; k stays at the start, so its loop test stays true.
                                if (slope == Double.MAX_VALUE) {
                                    latLng = new LatLng(j, k);
                                    j = j - yMoveDistance;
                                } else if (slope == 0) {
                                    latLng = new LatLng(j, k - xMoveDistance);
                                    k = k - xMoveDistance;
                                } else {
                                    latLng = new LatLng(j, (j - getInterception(slope, startPoint)) / slope);

                                    j = j - yMoveDistance;
                                }
                                // Positions at exactly (0,0) are neither posted nor waited on.
                                if (!(latLng.latitude == 0 && latLng.longitude == 0)) {
                                    LatLng finalLatLng = latLng;
                                    mHandler.post(() -> {
                                        movemarker.setPosition(finalLatLng);

                                        //移动 NotUpdate
                                        movemarker.setPositionNotUpdate(finalLatLng);

                                    });


                                    // An interrupt only prints the stack trace, and the loop goes
                                    // on with the next step.
                                    try {
                                        sleep(TIME_INTERVAL);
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
        // Storing the new thread before it starts makes any previous worker stop at its next
        // check.
        mWorker = worker;
        worker.start();
    }

    /**
     * Appends to the current list, which after runplay is the caller's own list.
     */
    private void getPoly(List<TrackPoint> mpoly) {
        for (TrackPoint poly : mpoly) {
            mpolylines.add(poly);
        }
    }


    /**
     * Runs on the main thread from the last segment's task; the counters reset before onEnd, so a
     * new run starts at index 0.
     */
    private void endPlay() {
        clear();
        if (mlensler == null) return;
        mlensler.onEnd();
    }


    /**
     * Resets progress and the start segment only; a running worker keeps its own loop index.
     */
    public void clear() {
        mrogressIndex = 0;
        pasIndex = 0;
    }

    //移动中心位置
    private void locateAndZoom(LatLng latLng, AMap baiduMap, float angle) {

        // Moves the camera at once, without animation, to latLng at mCurrentZoom.
        baiduMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .zoom(mCurrentZoom)
                .target(latLng)
                .build()));


    }


    /**
     * Only raises the flag; the worker finishes the interpolated steps of its current segment and
     * returns at the next segment check.
     */
    public void pause() {
        isPause = true;
    }

    /**
     * 根据斜率算取单位向量在Y轴上的移动距离
     */
    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        // DISTANCE * |slope| / sqrt(1 + slope²), the latitude share; a slope of 1 also gives about
        // 0.354, so the two shares form one DISTANCE-long step.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));

    }

}
