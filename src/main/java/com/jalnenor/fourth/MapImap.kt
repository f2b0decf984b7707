/*
 * Wraps an AMap MapView that it creates and attaches to the given RelativeLayout, and serves two
 * modes: live position tracking and recorded track playback. In live mode, setMapOption converts
 * each GPS fix and passes it to initPathMark, which draws a start marker, a car marker turned
 * toward the newest point and a growing red route, then calls updateCenterMarker to recentre the
 * camera once the car drifts far enough. In playback mode, initTrackData converts the recorded
 * points into mGpsEntityList and fits an overview centre and zoom, drawTrackPath sets up the
 * GpsMoveInstenceNew instance, and drawPath draws the route and its markers. Play, pause, seek and
 * speed calls are then forwarded to that instance. The zoom in use lives in mCurrentMapZoom and is
 * pushed to the playback instance whenever the user changes it.
 */
package com.jalnenor.fourth

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeSearch
import com.jalnenor.commen_tools.logutil.LogHelper
import com.jalnenor.fourth.activity.AlarmDetailActivity
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.activity.TrackDetailsActivity
import com.jalnenor.fourth.entity.TrackEntity
import unnamed.CoordinateHelper
import kotlin.math.log2
import kotlin.math.max

/**
 * Building an instance already adds the map view to the parent layout in init.
 */
class MapImap(
    val context: Context,
    rlMapParent: RelativeLayout,
) : MapInterface, MapPathInterface, MapLocateInterface, MapTrackInterface {
    private var mMapParent: RelativeLayout = rlMapParent // 地图父容器
    private val mMapView: MapView// 地图控件

    /**
     * Set only by the three-argument initMap and invoked with true at the end of setup.
     */
    private var mMapInitResult: ((Boolean) -> Unit)? = null

    private var mCarDirection: Float = 0F
    /**
     * Last point passed to initPathMark, from which the next heading is measured. The marker is
     * first rotated on the second call, by which time these hold a real point.
     */
    private var mOldLatitude: Double = 0.00
    private var mOldLongitude: Double = 0.00
    /**
     * How far the car may move from mCenterPoint, as measured by calculateDistance, before
     * updateCenterMarker recentres the camera.
     */
    private val mDistanceTwo: Int

    private var mCenterPoint: LatLng? = null // 设置地图中心点
    /**
     * Filled by initTrackData. drawPath and the end of playback aim the camera at it, so it must
     * be set before either runs.
     */
    private var mDefaultCenterPoint: LatLng? = null // 轨迹范围中心点
    private var mStartPoint: LatLng? = null // 设置地图移动中心点起点

    /**
     * Non-null once initPathMark has placed the start marker. initMark nulls it so the next fix
     * starts a new route.
     */
    private var mStartOption: MarkerOptions? = null
    private var mCurrentMarker: Marker? = null
    /**
     * Static car icon on the first recorded point, hidden whenever playback or seeking starts.
     */
    private var mMoveMarker: Marker? = null

    private var mCurrentPoint: LatLng? = null

    /**
     * Live route points in arrival order. Each fix redraws them as one polyline.
     */
    private var mPathLatLng: ArrayList<LatLng> = ArrayList()
    /**
     * Converted playback points. The seek callbacks index into this list, and the playback
     * instance receives it.
     */
    private var mGpsEntityList: MutableList<GpsEntity> = ArrayList()

    private var mViewStart: View? = null
    private var mViewCar: View? = null
    private var mLocationTag = false // 是否是第一次定位

    /**
     * Last camera move built by setMapOption(lat, lon, direction). moveCamera and
     * updateCenterMarker reuse it.
     */
    private var cameraUpdate: CameraUpdate? = null
    /**
     * Overview zoom for a recorded track, replaced in initTrackData and restored when playback
     * ends.
     */
    private var mDefaultCenterZoom = 14f
    /**
     * Default zoom, also the fallback when calculateZoomLevel computes a non-finite value.
     */
    private var mDefaultMapZoom = 17f
    /**
     * Zoom used by every camera move. The camera listener keeps it in step with user pinches.
     */
    private var mCurrentMapZoom = 17f

    /**
     * Set by a finger drag and cleared by moveCamera. While it is set, updateCenterMarker stops
     * recentring in DevHomePageActivity.
     */
    private var mIsCameraChangeByMove = false

    private var mGpsInstance: GpsMoveInstenceNew? = null
    private var geoCoder: GeocodeSearch? = null

    init {
        mLocationTag = true
        mCurrentMapZoom = mDefaultMapZoom
        mDistanceTwo = 50

        mPathLatLng = ArrayList()
        mGpsEntityList = ArrayList()
        mMapView = MapView(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mMapParent.addView(mMapView, layoutParams)
        // Track and alarm detail screens start further out, at 13 and 16. Every other context
        // keeps 17.
        if (context is TrackDetailsActivity) {
            // 轨迹详情
            mCurrentMapZoom = 13F
        }else if (context is AlarmDetailActivity) {
            // 告警详情
            mCurrentMapZoom = 16F
        }
    }

    override fun initMap(savedInstanceState: Bundle?, fm: FragmentManager) {
        // Privacy consent is recorded before the view's onCreate and before GeocodeSearch is
        // built.
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        mMapView?.onCreate(savedInstanceState)
        geoCoder = GeocodeSearch(context)

        mMapView?.map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                val zoom = cameraPosition.zoom
                // Only a zoom change is acted on. A plain pan leaves mCurrentMapZoom and the
                // playback instance untouched.
                if (zoom != mCurrentMapZoom) {
                    mCurrentMapZoom = zoom
                    Log.i("bieji","mCurrentMapZoom:"+mCurrentMapZoom)
                    mGpsInstance?.setCurrentZoom(mCurrentMapZoom)
                }
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {

            }
        })

        mMapView?.map?.setOnMapTouchListener {
            // Only a drag sets the flag. Down, up and other actions leave it as it is.
            when (it.action) {
                MotionEvent.ACTION_MOVE -> {
                    Log.i("bieji","mIsCameraChangeByMove")
                    mIsCameraChangeByMove = true
                }

                else -> {}
            }
        }

        // Rotation and tilt gestures are off, so bearing and tilt change only through code.
        val uiSettings = mMapView?.map?.uiSettings
        uiSettings?.setZoomControlsEnabled(false)
        uiSettings?.setScaleControlsEnabled(false)
        uiSettings?.setRotateGesturesEnabled(false)
        uiSettings?.setTiltGesturesEnabled(false)

        mMapInitResult?.let {
            it(true)
        }
    }

    /**
     * Stores the callback first so the two-argument initMap can call it when it finishes.
     */
    override fun initMap(
        savedInstanceState: Bundle?,
        fm: FragmentManager,
        initResult: (Boolean) -> Unit
    ) {
        mMapInitResult = initResult
        initMap(savedInstanceState, fm)
    }

    /**
     * Shows one labelled car at a point and centres the camera on it.
     */
    override fun addMapMark(lat: Double, lon: Double, carName: String) {
        val latLng7 = LatLng(lat, lon)
        val latLngG = CoordinateHelper.convert(context, latLng7, CoordinateConverter.CoordType.GPS)
        // A converted point with either coordinate exactly 0.0 is dropped, and the call does
        // nothing.
        if (latLngG.latitude == 0.0 || latLngG.longitude == 0.0) return
        val latLng = LatLng(latLngG.latitude, latLngG.longitude)
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(mCurrentMapZoom)
                .target(latLng).build())

        mMapView?.map?.moveCamera(update)

        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.marker_layout_with_car_no,
                null
            )
        view.findViewById<TextView>(R.id.tv_car_no).setText(carName)
        val markerOptions: MarkerOptions =
            MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(view))
        // Clearing just before adding leaves this marker as the only overlay, so any route or
        // playback markers are removed.
        mMapView?.map?.clear()
        mMapView?.map?.addMarker(markerOptions)
    }

    /**
     * Entry point for each live fix. The camera jumps only on the first fix after mLocationTag is
     * set. Later fixes are followed through updateCenterMarker.
     */
    override fun setMapOption(lat: Double, lon: Double, direction: Float) {
        mCarDirection = direction
        val latLng7 = LatLng(lat, lon)
        val latLngG = CoordinateHelper.convert(context, latLng7, CoordinateConverter.CoordType.GPS)
        if (latLngG.latitude == 0.0 || latLngG.longitude == 0.0) return
        LogHelper.e("direction = $direction")

        val latLng = LatLng(latLngG.latitude, latLngG.longitude)
        // The update is kept so later recentring returns to this fix at the zoom in use now.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(mCurrentMapZoom)
                .target(latLng).build())
        mMapView?.map?.uiSettings?.setRotateGesturesEnabled(false)

        // 第一次进来定位
        if (mLocationTag) {
            // 定位到当前位置
            mMapView?.map?.moveCamera(cameraUpdate)
            mLocationTag = false
        }
        initPathMark(latLngG.latitude, latLngG.longitude)
    }

    /**
     * After this reset, the next initPathMark places a new start marker and a new car marker, and
     * the route starts empty. The camera goes to a fixed point at the current zoom.
     */
    override fun initMark() {
        mPathLatLng.clear()
        if (mStartOption != null) {
            mStartOption = null
        }
        if (mCurrentMarker != null) {
            mCurrentMarker = null
        }
        if (mViewStart != null) {
            mViewStart = null
        }
        if (mViewCar != null) {
            mViewCar = null
        }
        mMapView?.map?.clear()

        val latLng = LatLng(39.9092, 116.3975)
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(mCurrentMapZoom)
                .target(latLng).build())

        mMapView?.map?.moveCamera(update)
    }

    override fun destroyMap() {
        mMapView?.map?.clear()
        mMapView?.onDestroy()
        mGpsInstance?.clear()
        mGpsInstance?.exit()
    }

    /**
     * Pausing also pauses playback. "onDestroy" only clears overlays and the playback instance,
     * because the view itself is destroyed in destroyMap. Unknown names are ignored.
     */
    override fun mapLifecycle(name: String) {
        when (name) {
            "onPause" -> {
                mMapView?.onPause()

                Log.i("bieji","onPause 299")
                mGpsInstance?.pause()
            }
            "onResume" -> {
                mMapView?.onResume()
            }
            "onDestroy" -> {
                mMapView?.map?.clear()
                mGpsInstance?.clear()
            }
            else -> {}
        }
    }

    override fun moveCamera() {
        // Clearing the drag flag here lets updateCenterMarker recentre again after the user has
        // panned away.
        if (cameraUpdate != null) {
            mIsCameraChangeByMove = false
            mMapView?.map?.moveCamera(cameraUpdate)
        }
    }

    override fun updateSomeTag(type: Int) {
        // Type 0 makes the next setMapOption move the camera to its fix again. Other values do
        // nothing.
        if (type == 0) {
            mLocationTag = true
        }
    }

    /**
     * Takes coordinates that are already converted. The two marker views are inflated once and
     * reused as icons.
     */
    override fun initPathMark(latitude: Double, longitude: Double) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (mViewStart == null) {
            mViewStart = inflater.inflate(R.layout.marker_layout_start, null)
        }
        if (mViewCar == null) {
            mViewCar = inflater.inflate(R.layout.marker_layout_index, null)
        }
        // The first point after initMark becomes both the route start and the first camera centre.
        if (mStartOption == null) {
            mCenterPoint = LatLng(latitude, longitude)
            mStartPoint = LatLng(latitude, longitude)
            mStartOption = MarkerOptions().position(mCenterPoint)
                .icon(BitmapDescriptorFactory.fromView(mViewStart))
                .anchor(0.5F, 0.8F)
            mMapView?.map?.addMarker(mStartOption)
        }
        mCurrentPoint = LatLng(latitude, longitude)
        // A new car marker gets no rotation. Every later point moves it and sets its angle to 360
        // minus getRotation from the previous point.
        if (mCurrentMarker == null) {
            val markerOptions = MarkerOptions().position(mCurrentPoint)
                .icon(BitmapDescriptorFactory.fromView(mViewCar))
                .anchor(0.5F, 0.8F)
            mCurrentMarker = mMapView.map?.addMarker(markerOptions)
        } else {
            mCurrentMarker?.position = mCurrentPoint
            mCurrentMarker?.rotateAngle =
                360 - getRotation(
                    mOldLatitude,
                    mOldLongitude,
                    latitude,
                    longitude
                )
        }
        // The saved old point is this point, so the heading set on the next call is measured
        // from here.
        mOldLatitude = latitude
        mOldLongitude = longitude
        // mCurrentPoint was assigned above, so the non-null assertion holds.
        mPathLatLng.add(mCurrentPoint!!)
        mMapView?.map?.addPolyline(PolylineOptions().addAll(mPathLatLng).width(12f).color(Color.RED))

        // Runs last because it reads mCenterPoint and mCurrentPoint, which are both set above.
        updateCenterMarker()
    }

    /**************************轨迹回放************************************/

    /**
     * 轨迹路线
     */

    override fun drawPath() {
        // Clearing first removes markers from an earlier draw. An empty list then leaves the map
        // blank.
        mMapView?.map?.clear()
        if (mGpsEntityList.size == 0) return

        val centerIndex = mGpsEntityList!!.size / 2 /2
        mGpsEntityList[centerIndex].latitude
        mGpsEntityList[centerIndex].longitude
        val realGpsList = mGpsEntityList.mapTo(ArrayList()) {
            LatLng(
                it.latitude,
                it.longitude
            )
        }

        LogHelper.e("gps amount = " + realGpsList.size)
        Log.i("bieji", "403:"+mCurrentMapZoom)

        mMapView.map?.addPolyline(PolylineOptions().addAll(realGpsList).width(12f).color(Color.RED))
        // Aims at the bounding-box centre from initTrackData, at the fitted zoom unless the user
        // has zoomed since.
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(mCurrentMapZoom)
                .target(mDefaultCenterPoint).build())

        mMapView?.map?.moveCamera(update)

        // Adds start, end and car markers on top of the route and hands the points to the playback
        // instance.
        setMapOption()
    }

    /**
     * Example: with mCenterPoint at the start and a new fix 60 away, 60 > 50, so the centre
     * becomes the new fix. The camera then moves to cameraUpdate, which setMapOption built for
     * that same fix.
     */
    private fun updateCenterMarker() {
        if (mIsCameraChangeByMove) {
            // After a user drag, only DevHomePageActivity keeps the user's view. Other screens
            // recentre anyway.
            if (context is DevHomePageActivity) {
                return
            }
        }

        // Both points are set by initPathMark before it calls here. A call before the first fix
        // would throw.
        val lat1:Double = mCenterPoint!!.latitude
        val lon1:Double = mCenterPoint!!.longitude

        val lat2:Double = mCurrentPoint!!.latitude
        val lon2:Double= mCurrentPoint!!.longitude

        val distance = calculateDistance(lat1,lon1,lat2,lon2)
        Log.i("bieji", "distance:"+distance)
        if(distance > mDistanceTwo){
            mCenterPoint = mCurrentPoint
            mMapView?.map?.moveCamera(cameraUpdate)
        }
    }


    /**
     * Appends each converted point to mGpsEntityList and reports the count and first point only
     * when the list is not empty. It then takes the midpoint of the latitude and longitude ranges
     * as mDefaultCenterPoint and stores the fitted zoom as both the current and the overview zoom.
     */
    override fun initTrackData(
        trackMileage: Double,
        dividend: Int,
        trackList: List<TrackEntity>,
        sizeResult: (Int, GpsEntity) -> Unit
    ) {
        trackList.forEachIndexed { index, trackEntity ->
            val gpsEntity = GpsEntity()
            val latlng = CoordinateHelper.convert(
                context,
                LatLng(trackEntity.latitude, trackEntity.longitude),
                CoordinateConverter.CoordType.GPS
            )

            gpsEntity.latitude = latlng.latitude
            gpsEntity.longitude = latlng.longitude
            gpsEntity.speed = trackEntity.speed
            gpsEntity.bearing = trackEntity.direction
            gpsEntity.lat = LatLng(latlng.latitude, latlng.longitude)
            gpsEntity.time = trackEntity.time
            gpsEntity.date = trackEntity.formattedDateTime
            mGpsEntityList.add(gpsEntity)
        }
        if (mGpsEntityList.size > 0) {
            sizeResult(mGpsEntityList.size, mGpsEntityList[0])
        }

        // If the list is empty, the bounds stay at ±MAX_VALUE. The centre then works out to (0,
        // 0), and the differences overflow to negative infinity, so calculateZoomLevel returns 17.
        var minLatitude = Double.MAX_VALUE
        var maxLatitude = -Double.MAX_VALUE
        var minLongitude = Double.MAX_VALUE
        var maxLongitude = -Double.MAX_VALUE

        for (gpsEntity in mGpsEntityList) {
            minLatitude = minOf(minLatitude, gpsEntity.latitude)
            maxLatitude = maxOf(maxLatitude, gpsEntity.latitude)
            minLongitude = minOf(minLongitude, gpsEntity.longitude)
            maxLongitude = maxOf(maxLongitude, gpsEntity.longitude)
        }

        val centerLatitude = (minLatitude + maxLatitude) / 2
        val centerLongitude = (minLongitude + maxLongitude) / 2

        mDefaultCenterPoint = LatLng(centerLatitude, centerLongitude)
        val zoom = calculateZoomLevel(maxLatitude - minLatitude, maxLongitude - minLongitude)
        mCurrentMapZoom = zoom
        mDefaultCenterZoom = zoom
        Log.i("bieji", "initTrackData mCurrentMapZoom:"+mCurrentMapZoom)
    }

    /**
     * Call this before drawPath so that setMapOption finds mGpsInstance. onSeek ignores indexes
     * past the list's end. onEnd reports the last point with true and returns the camera to the
     * overview centre and zoom.
     */
    override fun drawTrackPath(track: (Boolean,Int, Int, GpsEntity) -> Unit) {
        mGpsInstance = GpsMoveInstenceNew.getInstance()
        mGpsInstance?.init(context)
        mGpsInstance?.setBarLensler(object : SeekBarLensler {
            override fun onSeek(number: Int, gpsIndex: Int) {
                if (gpsIndex > mGpsEntityList.size - 1) return
                track(false,number, gpsIndex, mGpsEntityList[gpsIndex])
            }

            override fun onEnd() {
                // 播放结束再发送一次
                track(true,0,0, mGpsEntityList[mGpsEntityList.size - 1])

                val update = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .zoom(mDefaultCenterZoom)
                        .target(mDefaultCenterPoint).build())
                mMapView?.map?.moveCamera(update)

                Log.i("bieji","结束了:"+mMoveMarker)
            }
        })
    }

    override fun playTrack() {
        // The playback instance gets the current zoom before play starts, and the static car icon
        // is hidden before it receives the points and map.
        mGpsInstance?.setCurrentZoom(mCurrentMapZoom)

        mMoveMarker?.setVisible(false)
        mGpsInstance?.runplay(mGpsEntityList, mMapView?.map)
    }

    override fun pauseTrack(isClear: Boolean) {
        // With isClear, all overlays are removed as well, so drawPath is needed to show the route
        // again. Without it, playback only pauses.
        if (isClear) {
            mGpsInstance?.pause()
            mGpsInstance?.clear()
            mMapView?.map?.clear()
        } else {
            mGpsInstance?.pause()
        }
    }

    override fun pauseTrackBySeek() {
        mGpsInstance?.pauseBySeek()
    }

    override fun changeTrackBySeek(progress: Int) {
        mGpsInstance?.changeTrackBySeek(progress)
    }

    override fun setPlaySpeed(speed: Float) {
        // The speed is passed on unchanged as the playback instance's time interval.
        mGpsInstance?.setTimeInterval(speed)
    }

    override fun trackInfo(sizeResult: (GpsEntity) -> Unit) {

    }

    override fun trackSeek(progress: Int, isPlaying: Boolean) {
        mMoveMarker?.setVisible(false)
        mGpsInstance?.setProgress(progress)
    }

    /**
     * 开始、结束点、车图标
     */
    private fun setMapOption() {
        // Routes of three points or fewer get no markers, and the playback instance is not set up.
        if (mGpsEntityList.isEmpty() || mGpsEntityList.size <= 3) return

        val startBD: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.track_line_start)
        val startPosition = LatLng(mGpsEntityList[0].latitude, mGpsEntityList[0].longitude)
        val startMarkerOption  = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(startBD)
            .position(startPosition)
        val startMarker = mMapView?.map?.addMarker(startMarkerOption) as Marker


        val endBD: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.track_line_end)
        val endPosition = LatLng(mGpsEntityList[mGpsEntityList!!.size - 1].latitude, mGpsEntityList[mGpsEntityList!!.size - 1].longitude)
        val endMarkerOption  = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(endBD)
            .position(endPosition)
        val endMarker = mMapView?.map?.addMarker(endMarkerOption) as Marker


        // The car icon is scaled by Bitmaputls.zoomImg with 78 and 132 before it becomes a
        // descriptor.
        var bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.new_car_location_img)
        bitmap = Bitmaputls.zoomImg(bitmap, 78, 132)
        val moveBD: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        // The car starts on the first recorded point, the same spot as the start icon.
        val movePosition = LatLng(mGpsEntityList[0].latitude, mGpsEntityList[0].longitude)

        if (mGpsEntityList.size >= 2) {
            val moveMarkerOption  = MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(moveBD)
                .position(movePosition)
            mMoveMarker = mMapView?.map?.addMarker(moveMarkerOption) as Marker
        }

        // This does nothing if drawTrackPath has not yet created mGpsInstance.
        mGpsInstance?.init(mMapView?.map, mGpsEntityList, mCurrentMapZoom)
    }

    /**
     * Maps the wider span of the track, in degrees, to 10.32 minus log2 of twice that span, with 8
     * as the floor. A span of 0.05 gives log2(0.1) ≈ -3.32 and a zoom of about 13.64. A span of 10
     * gives 10.32 - 4.32 = 6, which is raised to 8.
     */
    private fun calculateZoomLevel(latDiff: Double, lonDiff: Double): Float {
        // 根据经纬度差值计算缩放比例
        val maxDiff = maxOf(latDiff, lonDiff)
        // 以 2 为底的对数
        val logMax = log2(maxDiff * 2)
        val zoom = (10.32 - logMax).toFloat()
        // A single point or identical points give a span of 0. log2(0) is negative infinity, which
        // makes the zoom positive infinity, so the default of 17 is used.
        if (!zoom.isFinite()) return mDefaultMapZoom
        // 缩放比例不小于 8
        return max(zoom.toDouble(), 8.0).toFloat()
    }
}
