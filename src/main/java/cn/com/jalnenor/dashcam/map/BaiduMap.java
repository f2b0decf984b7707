/*
 * Shows a recorded trip on an AMap MapView beside a playing video. It loads GPS points, converts
 * them to the map's coordinate system and draws an end marker, a track line and a car marker that
 * moves along the track; timer then keeps the camera on the point matching the playback position.
 * setBaiduMap(Context, MapView, IjkVideoView) must run first, because it sets the map and
 * converter that every later step uses. coordinateConvert reads a cached .txt file named after the
 * video if one exists and otherwise queries LDGPSInvoke point by point. Both sources fill latLngs
 * and end in extracted. onDestroy disposes both subscriptions and tears down the map view.
 */
package cn.com.jalnenor.dashcam.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.gps.GPSInfo;
import cn.com.privemex.gps.LDGPSInvoke;
import unnamed.RxSchedulers;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.DateUtil;
import cn.com.privemex.utils.ToastUtils;

import com.amap.api.maps.AMap;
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

public class BaiduMap {

    Context context;

    private MapView mMapView;
    private AMap mBaiduMap;
    private BitmapDescriptor mCurrentMarker;
    /**
     * The finish-point icon is chosen by locale in setBaiduMap and recycled in onDestroy.
     */
    private BitmapDescriptor finishBD;
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Polyline mPolyline;

    private IjkVideoView videoView;

    private Disposable disposable;

    private Disposable loadDisposable;

    /**
     * Converted track points in recording order, filled by findGps or by the LDGPSInvoke
     * subscription and read by extracted, which also overwrites one entry.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    /**
     * Running sums of converted latitude and longitude, added to only in the LDGPSInvoke path of
     * coordinateConvert.
     */
    private double lanSum = 0;
    private double lonSum = 0;

    /**
     * While true, timer ticks do not move the camera.
     */
    private boolean isTimelapse = false;

    private CoordinateConverter converter;
    private String VideoPath;

    /**
     * Only the path is stored here; loading waits for setBaiduMap.
     */
    public BaiduMap(String videoPath){
        VideoPath = videoPath;
    }

    /**
     * 设置地图
     */
    public void setBaiduMap(Context context, MapView mapView, IjkVideoView videoView) {
        this.context = context;
        if (AppUtils.isZh(context)) {
            finishBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint);
        } else {
            finishBD = BitmapDescriptorFactory.fromResource(R.drawable.ic_me_history_finishpoint_en);
        }
        this.videoView = videoView;
        mMapView = mapView;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(false);
        //获取坐标
        coordinateConvert();
    }

    /**
     * 坐标转换与获取
     */
    @SuppressLint("CheckResult")
    private void coordinateConvert() {
        // The converter is set once for a GPS source, and every later coord/convert pair reuses
        // it.
        converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        latLngs.clear();
        String gps;
        // For example, a video named REC0001.mp4 gives REC0001.txt in the app cache directory.
        String videoname = new File(VideoPath).getName();
        if (videoname.contains(".mp4"))
            gps = getGpsFilePath(videoname.replace(".mp4",".txt"));
        else if (videoname.contains(".ts"))
            gps = getGpsFilePath(videoname.replace(".ts", ".txt"));
        else
            gps = "";
        File file = new File(gps);
        if(file.isFile()){
            if (file.length() > 0) {
                findGps(new File(gps));
            } else {
                // An empty cache file only shows a toast; it draws nothing and does not fall back
                // to LDGPSInvoke.
                ToastUtils.showToast( R.string.map_not_data);
            }
        }else{
            // Emits 0, 1, 2 and so on, one value per millisecond, and take stops after the count
            // returned by videoInfo, so indices 0 to count-1 are queried before onComplete draws
            // the track.
            Observable.interval(1, TimeUnit.MILLISECONDS).take(LDGPSInvoke.getInstance().videoInfo(VideoPath)).compose(RxSchedulers.applySchedulers())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            loadDisposable = d;
                        }
                        @Override
                        public void onNext(Long aLong) {
                            LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(String.valueOf(aLong)), (GPSInfo gpsinfo) -> {
                                // A latitude or longitude of exactly 0 is treated as no fix and
                                // skipped.
                                if (gpsinfo.getLatitude() != 0 && gpsinfo.getLongitude() != 0) {
                                    LatLng sourceLatLng = new LatLng(gpsinfo.getLatitude(), gpsinfo.getLongitude());
                                    converter.coord(sourceLatLng);
                                    LatLng latLng = converter.convert();
                                    latLngs.add(latLng);
                                    lanSum = lanSum + latLng.latitude;
                                    lonSum = lonSum + latLng.longitude;
                                }
                            });
                        }

                        // Errors are ignored, so extracted is never called and nothing is drawn.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            extracted();// 绘制默认线路
                        }
                    });
        }
    }

    public String getGpsFilePath(String filename) {
        File file = new File(DashCamApplication.getInstrance().getApplicationContext().getCacheDir().getAbsolutePath(), filename);
        return file.getPath();
    }

    /**
     * 按视频播放进度定时移动地图视角
     */
    public void timer(long times) {
        // Each tick fires every times milliseconds on the main thread; a second call replaces
        // disposable, and onDestroy then disposes only the latest subscription.
        Observable.interval(times, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d; //用于取消订阅
            }
            @Override
            public void onNext(Long aLong) {
                try {
                    // The playback position must become an integer string through
                    // DateUtil.timeParse; otherwise the NumberFormatException is caught and that
                    // tick is skipped.
                    LDGPSInvoke.getInstance().GpsInfoinvoke(Integer.parseInt(DateUtil.timeParse(videoView.getCurrentPosition())), (GPSInfo gpsinfo) -> {
                        if (gpsinfo.getLatitude() != 0 && gpsinfo.getLongitude() != 0) {
                            LatLng sourceLatLng = new LatLng(gpsinfo.getLatitude(), gpsinfo.getLongitude());
                            converter.coord(sourceLatLng);
                            LatLng latLng = converter.convert();
                            if (!isTimelapse) {
                                mBaiduMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                        .target(latLng).build()));
                            }
                        }
                    });
                } catch (NumberFormatException e) {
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

    /**
     * 退出
     */
    public void onDestroy() {
        if(null != disposable){
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (null != loadDisposable && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mMapView != null) {
            mMapView.getMap().clear();
            mMapView.onDestroy();
            mMapView = null;
        }
        finishBD.recycle();
        VideoPath = null;
    }

    /**
     * 读取GPS文件
     */
    public void findGps(File fileName) {
        try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
            String strLine = null;
            String millisecond;
            String latitude;
            String longitude;
            Set<String> set = new HashSet<String>();
            // Each line must have exactly 12 space-separated fields; other lines are ignored.
            while ((strLine = br.readLine()) != null) {
                List<String> list = Arrays.asList(strLine.split(" "));
                if (list.size() == 12) {
                    // Fields 0 and 1 form the time key, and the first two characters of fields 2
                    // and 3 are dropped, so a field xx22.543 becomes 22.543.
                    millisecond = list.get(0) + " " + list.get(1);
                    latitude = list.get(2).substring(2);
                    longitude = list.get(3).substring(2);

                    // A repeated time key keeps only its first line.
                    if (set.contains(millisecond)) continue;
                    else set.add(millisecond);

                    // A parse failure jumps to the catch below, which ends the whole read without
                    // drawing anything.
                    double lat = Double.parseDouble(latitude);
                    double lon = Double.parseDouble(longitude);
                    if (lat != 0 && lon != 0) {
                        LatLng sourceLatLng = new LatLng(lat, lon);
                        converter.coord(sourceLatLng);
                        LatLng desLatLng = converter.convert();
                        latLngs.add(desLatLng);
                    }
                }
            }
            br.close();
            // 绘制默认线路
            extracted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void extracted() {
        // An empty track only shows a toast.
        if (latLngs.size() > 0) {
            //标终点
            MarkerOptions finishoption = new MarkerOptions().position(latLngs.get(latLngs.size() - 1))
                    .icon(finishBD)
                    .zIndex(2);
            mBaiduMap.addMarker(finishoption);

            // 绘制轨迹
            if (latLngs.size() > 2) {
                PolylineOptions polylineOption = new PolylineOptions()
                        .width(13)
                        .color(0xAA169776)
                        .addAll(latLngs);
                mPolyline = (Polyline) mBaiduMap.addPolyline(polylineOption);
                mPolyline.setZIndex(3);
            }

            // The bounds span every point of the track.
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (LatLng point : latLngs) {
                boundsBuilder.include(point);
            }
            LatLngBounds latLngBounds = boundsBuilder.build();
            // Fits every point on screen with 50 pixels of padding.
            mBaiduMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,50));//设置地图显示范围rect

            // 绘制车辆轨迹回放
            SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(mBaiduMap);
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_car));
            LatLng latLng = latLngs.get(0);
            // The index of the track point nearest the first point is overwritten with the first
            // point, and the car moves from that index to the end.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, latLng);
            latLngs.set(pair.first, latLng);
            smoothMoveMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
            if (videoView != null) {
                // The duration is converted from milliseconds to seconds, so a 65000 ms video
                // gives a 65 second run; without a video view the run lasts 40 seconds.
                smoothMoveMarker.setTotalDuration((int) (videoView.getDuration() / 1000)); // 设置车辆回放时间与视频时间同步
            } else {
                smoothMoveMarker.setTotalDuration(40);
            }

            // 移到中点
            int centerCount = Math.round(latLngs.size() / (float) 2);
            LatLng centerPoint = latLngs.get(Math.min(centerCount, latLngs.size() - 1));

            mBaiduMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16));

            smoothMoveMarker.startSmoothMove();
        }else{
            ToastUtils.showToast( R.string.map_not_data);
        }
    }

    public void setBaiduMap() {
    }
}
