/*
 * Animates a map marker along a recorded GPS track: a background worker walks consecutive point
 * pairs, steps along the straight line between them, and posts each position to the main thread
 * through a Handler, sleeping 75 ms per step. init must run before runplay so the Handler exists.
 * The worker and main-thread callbacks share volatile state: pasIndex is where the next run
 * starts, mrogressIndex counts handled segments for the SeekBarLensler listener and camera
 * cadence, isPause stops the worker, and mWorker names the one worker allowed to keep going. When
 * the segment at index size-3 is handled, counters reset and the listener's onEnd fires.
 */
package com.example.capture.single;

import android.content.Context;
import android.os.Handler;

import cn.com.privemex.utils.LogHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.example.capture.entity.GpsEntity;
import com.example.capture.intfeac.SeekBarLensler;

import java.util.ArrayList;
import java.util.List;

public class GpsMoveInstence {
    private static GpsMoveInstence instence;
    /**
     * Main-looper handler created in init, so marker and camera calls run on the main thread
     * rather than on the worker.
     */
    private static Handler mHandler;
    private Context mcontext;
    private List<GpsEntity> mpolylines = new ArrayList<>();
    /**
     * Checked by the worker before each segment; once true the worker returns at the next segment
     * boundary.
     */
    private volatile boolean isPause = false;
    /**
     * Index of the segment the worker starts from; incremented per segment, so a later runplay
     * continues from here unless clear reset it to 0.
     */
    private volatile int pasIndex = 0;
    /**
     * Incremented only on the main thread, once per non-final segment; passed to the listener and
     * used to pick when to recenter the camera.
     */
    private volatile int mrogressIndex = 0;
    /**
     * Each worker compares itself against this field and returns once another worker has replaced
     * it.
     */
    private volatile Thread mWorker;
    private SeekBarLensler mlensler = null;
    private final float mCurrentZoom = 16f;
    /**
     * Step length used when interpolating between two track points.
     */
    private static final double DISTANCE = 0.5;
    /**
     * Delay in milliseconds between two interpolated marker positions.
     */
    private static final int TIME_INTERVAL = 75;

    private GpsMoveInstence() {
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static GpsMoveInstence getInstance() {
        if (instence == null) {
            instence = new GpsMoveInstence();

        }
        return instence;
    }

    /**
     * Must be called before runplay, otherwise mHandler is null when the worker posts.
     */
    public void init(Context mcontext) {
        this.mcontext = mcontext;
        this.mHandler = new Handler(mcontext.getMainLooper());
    }

    public void setBarLensler(SeekBarLensler mlensler) {
        this.mlensler = mlensler;
    }

    /**
     * Replaces the track and clears the pause flag but keeps pasIndex, so playback resumes from
     * the last segment reached unless clear was called.
     */
    public void runplay(List<GpsEntity> gpsEntities, Marker movemarker, MapView mMapView) {
        this.mpolylines = gpsEntities;
        isPause = false;

        moveLooper(movemarker, mMapView);
    }

    public void moveLooper(Marker movemarker, MapView mMapView) {
        AMap aMap = mMapView.getMap();
        Thread worker = new Thread() {

            public void run() {
                while (!isPause) {
                    LogHelper.d("TrackGPSActivity", "--" + isPause);
                    // Segments run from i to i+1 for i up to size-3; with 10 points, i goes 0 to 7
                    // and the posted check at i == 7 ends playback.
                    for (int i = pasIndex; i < mpolylines.size() - 2; i++) {
                        if (mWorker != this) {
                            return;
                        }
                        // Advanced before the pause check, so a run stopped here later starts at
                        // the following segment.
                        pasIndex++;
                        LatLng startPoint = mpolylines.get(i).getLat();
                        LatLng endPoint = mpolylines.get(i + 1).getLat();
                        float bearing = mpolylines.get(i).getBearing();

                        if (isPause) {
                            pause();
                            return;
                        }

                        // Effectively final copy of i so the posted lambda can read it.
                        int finalIndex = i;
                        mHandler.post(() -> movemarker.setPosition(startPoint));
                        mHandler.post(() -> {
                            // The last segment index ends playback, resetting counters and
                            // notifying the listener, instead of rotating the marker.
                            if (finalIndex == mpolylines.size() - 3) {
                                endPlay();
                                LogHelper.d("TrackGPSActivity", "endPlay" + finalIndex);
                            } else {

                                movemarker.setRotateAngle((float) getAngle(startPoint, endPoint));
                                mrogressIndex++;
                                LogHelper.eLog("test", "mrogressIndex = " + mrogressIndex);
                                if (mlensler != null) {
                                    mlensler.onSeek(mrogressIndex, finalIndex);
                                }
                                // Recenters on the 5th handled segment and on every multiple of
                                // 22, such as 22 and 44.
                                if (mrogressIndex == 5) {
                                    locateAndZoom(startPoint, aMap, bearing);
                                }
                                if (mrogressIndex % 22 == 0) {
                                    locateAndZoom(startPoint, aMap, bearing);
                                }
                            }
                        });
                        // isReverseX means latitude falls (moving south) and isReverseY means
                        // longitude falls (moving west); the step signs are set so subtracting
                        // them moves toward the end point.
                        double slope = getSlope(startPoint, endPoint);
                        boolean isReverseX = startPoint.latitude > endPoint.latitude;
                        boolean isReverseY = startPoint.longitude > endPoint.longitude;
                        double intercept = getInterception(slope, startPoint);
                        double xMoveDistance = isReverseY ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                        double yMoveDistance = isReverseX ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);

                        // Step the marker along the line until it passes the end point
                        for (double j = startPoint.latitude, k = startPoint.longitude; ((j > endPoint.latitude) == isReverseX) && ((k > endPoint.longitude) == isReverseY); ) {
                            if (mWorker != this) {
                                return;
                            }
                            final LatLng latLng;
                            // For equal longitudes only latitude steps and the point is taken
                            // before stepping; for slope 0 longitude steps first; otherwise
                            // latitude steps and longitude comes from the line, lon = (lat -
                            // intercept) / slope.
                            if (slope == Double.MAX_VALUE) {
                                latLng = new LatLng(j, k);
                                j -= yMoveDistance;
                            } else if (slope == 0) {
                                k -= xMoveDistance;
                                latLng = new LatLng(j, k);
                            } else {
                                latLng = new LatLng(j, (j - intercept) / slope);
                                j -= yMoveDistance;
                            }
                            // A position of exactly (0, 0) is neither posted nor waited on.
                            if (latLng.latitude != 0 || latLng.longitude != 0) {
                                mHandler.post(() -> {
                                    movemarker.setPosition(latLng);
                                    movemarker.setPositionNotUpdate(latLng);
                                });
                                // Sets the animation pace; an interrupt is only printed and
                                // stepping continues.
                                try {
                                    Thread.sleep(TIME_INTERVAL);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The outer while runs the segment loop only once; finishing it ends the
                    // thread.
                    break;
                }

            }

        };
        mWorker = worker;
        worker.start();
    }

    /**
     * Appends each entry to mpolylines without clearing it first.
     */
    private void getPoly(List<GpsEntity> list) {
        for (GpsEntity latLng : list) {
            mpolylines.add(latLng);

        }
    }

    /**
     * Runs on the main thread from the posted callback; counters are reset before the listener is
     * told, so a new run starts from the first segment.
     */
    private void endPlay() {
        clear();
        if (mlensler == null) {
            return;
        }
        mlensler.onEnd();
    }

    /**
     * Leaves isPause unchanged; only the two counters go back to 0.
     */
    public void clear() {
        mrogressIndex = 0;
        pasIndex = 0;
        LogHelper.d("TrackGPSActivity", "oooo");
    }

    /**
     * Moves the camera at once, with no animation, to center on the point at zoom 16.
     */
    private void locateAndZoom(LatLng latLng, AMap aMap, float bearing) {

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new
                CameraPosition.Builder().zoom(mCurrentZoom).target(latLng).build());
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Only sets the flag; the segment being stepped finishes before the worker sees it.
     */
    public void pause() {
        isPause = true;
    }

    /**
     * Longitude part of a DISTANCE step along the line, equal to 0.5 / sqrt(1 + slope²); for slope
     * 1 that is about 0.354.
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE / slope) / Math.sqrt(1 + 1 / (slope * slope)));
    }

    /**
     * Latitude part of the same step, 0.5 × |slope| / sqrt(1 + slope²); for slope 1 also about
     * 0.354, so both parts together span 0.5.
     */
    private double getYMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    // Intercept of the line through the point with the given slope
    private double getInterception(double slope, LatLng point) {
        double interception;
        interception = point.latitude - slope * point.longitude;
        return interception;
    }

    // Angle between the point at startIndex and the next one, -1 if there is no next point
    private double getAngle(int startIndex, Polyline polyline) {
        if ((startIndex + 1) >= polyline.getPoints().size()) {
            return -1;
        }
        LatLng startPoint = polyline.getPoints().get(startIndex);
        LatLng endPoint = polyline.getPoints().get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * Rotation angle of the marker when moving from one point to the other.
     *
     * @param fromPoint start point
     * @param toPoint   end point
     * @return angle in degrees
     */
    private static double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Moving north gives 0, south 180, east -90, west 90; for other slopes atan(slope) in
        // degrees minus 90, plus 180 when moving west. Example: (0,0) to (1,1) gives 45 - 90 =
        // -45.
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
        if (((toPoint.latitude - fromPoint.latitude) * slope) < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Slope of the line between two points, Double.MAX_VALUE if vertical.
     *
     * @param fromPoint start point
     * @param toPoint   end point
     * @return slope
     */
    private static double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Latitude change over longitude change; equal longitudes return Double.MAX_VALUE, which
        // the callers test with ==.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }
}
