/*
 * Loads the GPS track that belongs to a video file, converts each GPS fix to map coordinates, and
 * draws the result on the map as an end marker, a polyline and a smooth-moving marker. attach must
 * run first: it sets the context, finish icon, video view and map, and then starts initTrack.
 * initTrack reads a matching .txt track file from the cache directory or the GPS download
 * directory. If no such file exists, it asks the GPS reader for each index that videoInfo reports
 * and draws when that sequence completes. startTracking later pans the camera to the fix for the
 * video's current position. release disposes both subscriptions and clears the map.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.gps.LDGPSInvoke;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dueeeke.videoplayer.player.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MapTrackController {

    /**
     * Receives true once drawTrack has points to draw, and false when there are none or when
     * reading the track file throws.
     */
    public interface TrackDrawListener {
        void onDrawFinished(boolean success);
    }

    private Context context;
    private AMap map;
    private IjkVideoView videoView;
    private TrackDrawListener listener;

    /**
     * The track in converted map coordinates, in file or index order; drawTrack later overwrites
     * one slot in place.
     */
    private List<LatLng> points = new ArrayList<>();
    private Polyline polyline;
    private BitmapDescriptor startIcon;
    private BitmapDescriptor finishIcon;

    private Marker startMarker, endMarker;
    /**
     * Running sums of the converted coordinates; they grow only on the path that decodes fixes
     * from the video.
     */
    private double latitudeSum = 0.0;
    private double longitudeSum = 0.0;
    /**
     * When true, the tracking callback converts the fix but skips the camera move.
     */
    private boolean cameraLocked = false;

    /**
     * Holds startTracking's interval so that release can dispose it.
     */
    private Disposable subscription;
    /**
     * Holds the decoding interval so that release can stop pending GPS requests and the final
     * drawTrack.
     */
    private Disposable trackLoadSubscription;
    /**
     * Created in initTrack with GPS as the source type; loadTrackFile and startTracking both use
     * it, so attach has to come before either of them.
     */
    private CoordinateConverter coordConverter;
    private String filePath;

    /**
     * Stores only the video path; no map or file work happens until attach.
     */
    public MapTrackController(String filePath) {
        this.filePath = filePath;
    }

    private void initTrack() {
        coordConverter = new CoordinateConverter(context);
        coordConverter.from(CoordinateConverter.CoordType.GPS);
        points.clear();

        // The track file takes the video's name with the extension swapped, e.g. "/x/clip.mp4" is
        // looked up as "clip.txt" under the app cache directory.
        File root = new File(filePath);
        String fileName = root.getName();
        String localPath = "";
        if(fileName.contains(".mp4")){
            localPath = getCacheFilePath(fileName.replace(".mp4",".txt"));
        }else if(fileName.contains(".ts")){
            localPath = getCacheFilePath(fileName.replace(".ts",".txt"));
        }
        // If the cache file is missing, the lookup falls back to the same .txt name in the GPS
        // download directory.
        localPath = resolveTrackPath(localPath,fileName);
        File file = new File(localPath);
        // An empty file only shows the no-data toast; neither drawTrack nor the listener is
        // reached.
        if (file.isFile()) {
            if (file.length() > 0) {
                loadTrackFile(new File(localPath));
            } else {
                ToastUtils2.show(R.string.map_not_data);
            }
        } else {
            // Without a track file, an index 0, 1, 2 … is emitted every millisecond, up to as many
            // as videoInfo returns for this video, and each index is sent to the GPS reader;
            // onComplete draws the track.
            Observable.interval(1, TimeUnit.MILLISECONDS)
                    .take(LDGPSInvoke.getInstance().videoInfo(filePath))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            trackLoadSubscription = d;
                        }

                        @Override
                        public void onNext(Long length) {
                            LDGPSInvoke.getInstance()
                                    .GpsInfoinvoke(Integer.parseInt(String.valueOf(length)), info -> {
                                // A zero latitude or longitude is treated as no fix and dropped.
                                if (info.getLatitude() == 0 || info.getLongitude() == 0) {
                                    return;
                                }
                                LatLng mapCoord = new LatLng(info.getLatitude(), info.getLongitude());
                                // The converter is stateful: coord sets the input and convert
                                // returns the result, so the two calls must stay in this order.
                                coordConverter.coord(mapCoord);
                                mapCoord = coordConverter.convert();
                                points.add(mapCoord);
                                latitudeSum += mapCoord.latitude;
                                longitudeSum += mapCoord.longitude;
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            drawTrack();
                        }
                    });
        }
    }

    /**
     * Parses a space-separated text track. Only lines with 8 or 12 fields are used: fields 0 and 1
     * form a timestamp key, and fields 2 and 3 lose their first two characters before being parsed
     * as degrees (e.g. "XX22.5" becomes 22.5). Any exception, from I/O, a short field or a bad
     * number, skips drawing and reports false to the listener.
     */
    public void loadTrackFile(File file) {
        //局部变量来跟踪已读时间
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String line;
            Set<String> dateTime = new HashSet<>();
            while ((line = bufferedReader.readLine()) != null) {
                List<String> split = Arrays.asList(line.split(" "));
                // Lines with any other field count are skipped without notice.
                if(split.size()!=12&&split.size()!=8) continue;
                String setTime = split.get(0)+" "+split.get(1);
                String latitude = split.get(2).substring(2);
                String longitude = split.get(3).substring(2);
                // The timestamp is recorded before the zero check, so the first line with a given
                // timestamp wins even if its coordinates are zero and get dropped.
                if(dateTime.contains(setTime)) continue;
                dateTime.add(setTime);
                double lat = Double.parseDouble(latitude);
                double lon = Double.parseDouble(longitude);
                if (lat != 0 && lon != 0) {
                    LatLng mapCoord = new LatLng(lat, lon);
                    coordConverter.coord(mapCoord);
                    mapCoord = coordConverter.convert();
                    points.add(mapCoord);
                }
            }
            bufferedReader.close();
            // drawTrack runs inside the try block, so an exception thrown while drawing also
            // reaches the catch and reports false.
            drawTrack();
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null){
                listener.onDrawFinished(false);
            }
        }
    }

    /**
     * Builds "<external files dir>/Download/GPS/". If that lookup throws, for example because no
     * external directory is available, a fixed path under the package name is used instead. Both
     * results end in a slash, so callers append a bare file name.
     */
    public String getGpsDirectory() {
        StringBuffer sb = new StringBuffer();
        try {
            sb = sb.append(
                    DashCamApplication.getInstance().getApplicationContext().getExternalFilesDir(null).getAbsolutePath()
            );
            sb = sb.append("/Download/").append("GPS/");
        } catch (Exception e) {
            e.printStackTrace();
            sb = sb.append("/storage/emulated/0/Android/data/").append(
                    DashCamApplication.getInstance().getApplicationContext().getPackageName())
                    .append("/files/Download/").append("GPS/");
        }
        return sb.toString();
    }

    public String getCacheFilePath(String fileName) {
        File file = new File(DashCamApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath(), fileName);
        return file.getPath();
    }

    /**
     * Returns path when that file exists. Otherwise it returns the GPS directory plus fileName
     * with .mp4 or .ts replaced by .txt. An exception from the check is swallowed and path is
     * returned unchanged.
     */
    public String resolveTrackPath(String path,String fileName){
        String filePath = path;
        try {
            if (!new File(path).exists()) {
                //应该是同名的文本文件在另外一个目录
                if(fileName.contains(".mp4")){
                    fileName = fileName.replace(".mp4",".txt");
                }else if(fileName.contains(".ts")){
                    fileName = fileName.replace(".ts",".txt");
                }
                filePath = getGpsDirectory()+fileName;
            }
        }catch (Exception e){

        }
        return filePath;
    }

    /**
     * Requires attach to have set map and finishIcon. It always places the end marker, and adds a
     * polyline only when there are more than two points. It then frames the camera, starts a
     * smooth-moving marker over the track, and finally centres the camera on the middle point.
     */
    public void drawTrack() {
        if (points.size() > 0) {
            // The listener hears success before any map object is added.
            if(listener!=null){
                listener.onDrawFinished(true);
            }
            MarkerOptions endMarkerOptions = new MarkerOptions()
                    .position(points.get(points.size() - 1))
                    .icon(finishIcon)
                    .zIndex(2f);
            map.addMarker(endMarkerOptions);

            if (points.size() > 2) {
                final PolylineOptions polylineOptions = new PolylineOptions()
                        .width(13f)
                        .color(0xaa169776)
                        .addAll(points);
                polyline = map.addPolyline(polylineOptions);
                polyline.setZIndex(3f);
            }
            // The bounds use the first point and the second-to-last one, e.g. with 5 points
            // indexes 0 and 3; with a single point both corners are index 0.
            LatLngBounds bounds = new LatLngBounds(points.get(0),points.get(Math.max(0, points.size()-2)));
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,50));

            SmoothMoveMarker smoothMarker = new SmoothMoveMarker(map);

            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_1));
            LatLng drivePoint = points.get(0);
            // pair.first is an index into points: that slot is overwritten with the first point,
            // and the moving marker's path runs from there to the end. subList is a view, so it
            // shares the list that was just changed.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
            points.set(pair.first, drivePoint);
            List<LatLng> subList = points.subList(pair.first, points.size());
            //设置平滑移动的轨迹list
            smoothMarker.setPoints(subList);
            //设置平滑移动的总时间
            if(videoView!=null){
                // The video duration in milliseconds becomes whole seconds, e.g. 125400 ms gives
                // 125; without a video view the move lasts 40 seconds.
                smoothMarker.setTotalDuration((int) (videoView.getDuration() / 1000));
            }else {
                smoothMarker.setTotalDuration(40);
            }

            // The centre index is the rounded half of the size, e.g. 5 points give index 3 and 4
            // points give index 2.
            LatLng center = points.get(Math.round(((float)points.size()) / 2));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 16));
            //开始移动
            smoothMarker.startSmoothMove();
            smoothMarker.stopMove();
        } else {
            // With no points, the user sees the no-data toast and the listener hears false.
            ToastUtils2.show(R.string.map_not_data);
            if(listener!=null){
                listener.onDrawFinished(false);
            }
        }
    }

    /**
     * Disposes both subscriptions if they are live, disables the location layer and clears the map
     * before dropping it, and recycles the finish icon.
     */
    public void release() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (trackLoadSubscription != null && !trackLoadSubscription.isDisposed()) {
            trackLoadSubscription.dispose();
        }
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
            map = null;
        }
        if (finishIcon != null) {
            finishIcon.recycle();
            finishIcon = null;
        }
        filePath = null;
    }

    public void onDetach() {
    }

    /**
     * The order of steps matters: context, map and finishIcon must be set before initTrack,
     * because the track-file path draws synchronously and the converter needs the context.
     */
    public void attach(Context context, MapView mapView, IjkVideoView videoView) {
        this.context = context;
        // The locale picks between two variants of the finish-point icon.
        if (AndroidUtils.isChineseLocale(context)) {
            finishIcon = BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_me_history_finishpoint);
        }else {
            finishIcon = BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_me_history_finishpoint_en);
        }
        this.videoView = videoView;
        map = mapView.getMap();
        map.setMyLocationEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        initTrack();
    }

    public void setListener(TrackDrawListener listener) {
        this.listener = listener;
    }

    /**
     * Every mills milliseconds (also the initial delay), on the main thread, the video's current
     * position is formatted to seconds and parsed as an int index for the GPS reader. The
     * converted fix then becomes the camera target unless cameraLocked is set. Needs attach first
     * for videoView, coordConverter and map.
     */
    public void startTracking(long mills) {
        Observable.interval(mills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            LDGPSInvoke.getInstance()
                           .GpsInfoinvoke(Integer.parseInt(
                                   TimeUtils2.formatSeconds(videoView.getCurrentPosition())),info -> {
                                if (info.getLatitude() == 0 || info.getLongitude() == 0) {
                                    return;
                                }
                                LatLng mapCoord = new LatLng(info.getLatitude(), info.getLongitude());
                                coordConverter.coord(mapCoord);
                                mapCoord = coordConverter.convert();
                                if(cameraLocked){
                                    return;
                                }
                                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(mapCoord).build());
                                map.animateCamera(cameraUpdate);
                            });
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
