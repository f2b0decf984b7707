/*
 * Animates a map marker along a list of GPS points. A singleton worker thread walks each segment
 * in small steps and posts marker moves, rotation, progress callbacks and periodic camera moves to
 * the main-thread handler. init must run before play, because the handler is created there. State
 * shared between callers and the worker is index (where the next run resumes), progressIndex,
 * stopRequested and worker. Only the thread currently stored in worker keeps running, and it ends
 * playback once the segment at points.size() - 3 is posted, which resets the counters and notifies
 * the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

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
import java.util.Iterator;
import java.util.List;

public class TrackPlayer {
    private static TrackPlayer instance = null;

    private static final int PLAY_DELAY_MS = 75;
    private static final double HALF_SCALE = 0.5;

    private Context context;
    /**
     * This is static and is set only by init. Every post from the worker goes through it.
     */
    private static Handler mainHandler;
    private List<GpsEntity> points = new ArrayList<>();

    /**
     * These fields are volatile because they are written by callers or main-thread posts and read
     * by the worker thread.
     */
    private volatile boolean stopRequested = false;
    private volatile int index = 0;
    private volatile int progressIndex = 0;
    private volatile Thread worker;
    private final float zoomLevel = 16f;

    private SeekBarLensler listener = null;

    private TrackPlayer() {
    }

    /**
     * Centers the camera on latLng at the fixed zoom 16. The bearing argument does not affect the
     * camera position built here.
     */
    private void moveCamera(LatLng latLng, AMap aMap, float bearing) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .zoom(zoomLevel)
                .target(latLng)
                .build());
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Counters are cleared before onEnd runs, so a listener that restarts playback starts from the
     * first segment.
     */
    private void onPlaybackEnded() {
        reset();
        SeekBarLensler activeListener = listener;
        if (activeListener == null) {
            return;
        }
        activeListener.onEnd();
    }

    /**
     * Returns -1 for the last polyline point, since no following point exists to measure toward.
     */
    private double bearingAt(int pointIndex, Polyline polyline) {
        int nextIndex = pointIndex + 1;
        if (nextIndex >= polyline.getPoints().size()) {
            return -1d;
        }
        return bearingBetween(polyline.getPoints().get(pointIndex), polyline.getPoints().get(nextIndex));
    }

    /**
     * Vertical segments give 0 when moving north and 180 when moving south. Horizontal ones give
     * -90 when moving east and 90 when moving west. Otherwise the result is atan(slope) in degrees
     * minus 90, plus 180 when the latitude change and the slope differ in sign. For example, (0,0)
     * to (1,1) gives slope 1, no adjustment, and 45 - 90 = -45.
     */
    private static double bearingBetween(LatLng from, LatLng to) {
        double slope = slope(from, to);
        if (slope == Double.MAX_VALUE) {
            return to.latitude > from.latitude ? 0 : 180;
        }
        if (slope == 0) {
            return to.longitude > from.longitude ? -90 : 90;
        }

        float lngAdjustment = 0f;
        if ((to.latitude - from.latitude) * slope < 0d) {
            lngAdjustment = 180f;
        }

        return (lngAdjustment + Math.atan(slope) / Math.PI * 180d) - 90d;
    }

    public static TrackPlayer getInstance() {
        if (instance == null) {
            instance = new TrackPlayer();
        }
        return instance;
    }

    /**
     * This is b in latitude = slope × longitude + b, so a longitude can be recovered from a
     * latitude on the segment's line.
     */
    private double intercept(double slope, LatLng latLng) {
        return latLng.latitude - slope * latLng.longitude;
    }

    private void appendPoints(List<GpsEntity> newPoints) {
        Iterator<GpsEntity> iterator = newPoints.iterator();
        while (iterator.hasNext()) {
            GpsEntity point = iterator.next();
            points.add(point);
        }
    }

    /**
     * Double.MAX_VALUE marks equal longitudes, which callers test for explicitly instead of
     * dividing by zero.
     */
    private static double slope(LatLng from, LatLng to) {
        if (to.longitude == from.longitude) {
            return Double.MAX_VALUE;
        }
        return (to.latitude - from.latitude) / (to.longitude - from.longitude);
    }

    /**
     * This is the longitude part of a step of length 0.5 along the line, which simplifies to 0.5 /
     * sqrt(1 + slope²). For example, slope 1 gives about 0.354.
     */
    private double stepX(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0d) {
            return HALF_SCALE;
        }
        return Math.abs(HALF_SCALE / slope / Math.sqrt((1d / (slope * slope)) + 1d));
    }

    /**
     * This is the latitude part of the same step, 0.5 × |slope| / sqrt(slope² + 1). For example,
     * slope 1 also gives about 0.354.
     */
    private double stepY(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0d) {
            return HALF_SCALE;
        }
        return Math.abs((HALF_SCALE * slope) / Math.sqrt((slope * slope) + 1d));
    }

    /**
     * Assigning worker to the new thread makes any earlier playback thread return at its next
     * worker check.
     */
    public void startPlayback(Marker marker, MapView mapView) {
        AMap aMap = mapView.getMap();

        Thread playback = new Thread() {
            private static void setMarkerPosition(Marker targetMarker, LatLng latLng) {
                targetMarker.setPosition(latLng);
                targetMarker.setPositionNotUpdate(latLng);
            }

            @Override
            public void run() {
                while (!stopRequested) {
                    Logger4.log("TrackGPSActivity", "--" + stopRequested);
                    // The bound points.size() - 2 makes the last processed segment start at size -
                    // 3, which is the index the end check looks for.
                    for (int pointIndex = index; pointIndex < points.size() - 2; pointIndex++) {
                        if (worker != this) {
                            return;
                        }
                        // index records where to resume. A later startPlayback continues after
                        // the last started segment until reset() sets it to 0.
                        index = index + 1;
                        LatLng startPoint = points.get(pointIndex).getLat();
                        LatLng endPoint = points.get(pointIndex + 1).getLat();
                        float currentBearing = points.get(pointIndex).getBearing();

                        // A stop request seen here ends this thread before anything is posted for
                        // the segment.
                        if (stopRequested) {
                            TrackPlayer.this.stop();
                            return;
                        }

                        mainHandler.post(() -> marker.setPosition(startPoint));

                        int postedIndex = pointIndex;
                        mainHandler.post(() -> {
                            // On the final segment the counters are reset and onEnd fires instead
                            // of rotating the marker, while the worker still animates that
                            // segment's steps.
                            if (postedIndex == points.size() - 3) {
                                onPlaybackEnded();
                                Logger4.log("TrackGPSActivity", "endPlay" + postedIndex);
                                return;
                            }

                            marker.setRotateAngle((float) bearingBetween(startPoint, endPoint));

                            progressIndex = progressIndex + 1;
                            Logger4.log("test", "mrogressIndex = " + progressIndex);
                            if (listener != null) {
                                listener.onSeek(progressIndex, postedIndex);
                            }

                            // The camera re-centers on the 5th progress tick and then on every
                            // 22nd.
                            if (progressIndex == 5) {
                                moveCamera(startPoint, aMap, currentBearing);
                            }
                            if (progressIndex % 22 == 0) {
                                moveCamera(startPoint, aMap, currentBearing);
                            }
                        });

                        double slope = slope(startPoint, endPoint);
                        boolean goUp = startPoint.latitude > endPoint.latitude;
                        boolean goDown = startPoint.longitude > endPoint.longitude;
                        double intercept = intercept(slope, startPoint);

                        double stepX = stepX(slope);
                        // Steps are subtracted in the loop, so each sign is chosen to move from
                        // the start point toward the end point.
                        if (!goDown) {
                            stepX *= -1d;
                        }
                        double stepY = goUp ? stepY(slope) : -1d * stepY(slope);

                        double currentLat = startPoint.latitude;
                        double currentLng = startPoint.longitude;

                        // Step along the segment until the end point is passed
                        while (currentLat > endPoint.latitude == goUp
                                && currentLng > endPoint.longitude == goDown) {
                            if (worker != this) {
                                return;
                            }
                            LatLng movingPoint;
                            // On vertical segments the point is taken before stepping. On
                            // horizontal segments the longitude steps first. In the general case
                            // the longitude is solved from the current latitude using the line's
                            // intercept.
                            if (slope == Double.MAX_VALUE) {
                                movingPoint = new LatLng(currentLat, currentLng);
                                currentLat -= stepY;
                            } else if (slope == 0d) {
                                currentLng -= stepX;
                                movingPoint = new LatLng(currentLat, currentLng);
                            } else {
                                movingPoint = new LatLng(currentLat, (currentLat - intercept) / slope);
                                currentLat -= stepY;
                            }

                            // A point at exactly latitude 0 and longitude 0 is skipped without
                            // sleeping.
                            if (movingPoint.latitude == 0d && movingPoint.longitude == 0d) {
                                continue;
                            }

                            LatLng currentPoint = movingPoint;
                            mainHandler.post(() -> setMarkerPosition(marker, currentPoint));

                            try {
                                // Each frame waits 75 ms. If interrupted, the thread continues
                                // with the next frame.
                                sleep(PLAY_DELAY_MS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The outer loop body runs at most once, so stopRequested is only re-read
                    // inside the segment loop.
                    break;
                }
            }
        };
        worker = playback;
        playback.start();
    }

    public void stop() {
        stopRequested = true;
    }

    /**
     * index is left unchanged, so unless reset ran, playback resumes after the last segment
     * started on the previous list.
     */
    public void play(List<GpsEntity> newPoints, Marker marker, MapView mapView) {
        points = newPoints;
        stopRequested = false;
        startPlayback(marker, mapView);
    }

    public void setListener(SeekBarLensler seekBarLensler) {
        listener = seekBarLensler;
    }

    public void reset() {
        progressIndex = 0;
        index = 0;
        Logger4.log("TrackGPSActivity", "oooo");
    }

    /**
     * Must be called before play, since every post from the worker uses the handler created here.
     */
    public void init(Context context) {
        this.context = context;
        mainHandler = new Handler(context.getMainLooper());
    }
}
