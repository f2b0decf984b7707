/*
 * Wraps an AMap MapView, placed inside the given RelativeLayout, and drives it in two modes:
 * following a live vehicle and replaying a recorded track. In live mode, updateDirection converts
 * each GPS fix and builds the shared cameraUpdate, then calls updateCarMarker, which draws the
 * start marker, the car marker and the trail before checkCameraMove decides whether to recentre.
 * In replay mode, initTrackData converts and stores the points and derives their centre and zoom,
 * and showTrack draws the route from them. playTrack creates the player that startPlayback,
 * seeking and speed changes delegate to. currentZoom is shared by both modes and is kept in step
 * with the camera listener set up in initMap, which must run, directly or via initMapAsync, before
 * anything else.
 */
package com.jalnenor.fourth

import android.annotation.SuppressLint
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeSearch
import com.jalnenor.fourth.activity.AlarmDetailActivity
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.activity.TrackDetailsActivity
import com.jalnenor.fourth.entity.TrackEntity
import unnamed.BitmapScaler
import unnamed.CoordinateHelper
import unnamed.LogHelper
import unnamed.MapEventListener
import unnamed.MapHost
import unnamed.MapPlaybackControl
import unnamed.ThemeUtils3
import unnamed.TrackDataSource
import unnamed.TrackPlayListener
import unnamed.TrackPoint

/**
 * The host activity is taken from the Context given here: its type picks the starting zoom and, in
 * checkCameraMove, whether dragging the map stops auto-recentring.
 */
class AMapController(context: Context, rlMapParent: RelativeLayout) :
    MapHost, MapPlaybackControl, TrackDataSource, MapEventListener {
    private val context: Context
    private var mapParent: RelativeLayout
    private var loadingMask: View? = null
    /**
     * Zoom computed for the whole track in initTrackData. The playback end callback restores it
     * even if the user has zoomed since.
     */
    private var lastTrackZoom = 14f
    /**
     * True until the first live fix has moved the camera. onPageSelected(0) sets it again so that
     * the next fix recentres once more.
     */
    private var firstMove = true
    private var defaultZoom = 17f
    private var currentZoom = 17f
    /**
     * Compared against calculateDistance between the last recentre point and the newest fix. Its
     * unit follows from that method.
     */
    private val moveThreshold = 50
    /**
     * Every converted live fix since the last clearMap, redrawn as one polyline on each update.
     */
    private val trajectory = ArrayList<LatLng>()
    /**
     * Non-null once the live start marker exists. clearMap nulls it so that the next fix starts a
     * new trail.
     */
    private var startMarkerOptions: MarkerOptions? = null
    /**
     * Marker that follows live fixes, distinct from carIconMarker, which is the static car icon at
     * the start of a replayed track.
     */
    private var carMarker: Marker? = null

    private var startMarkerView: View? = null
    private var indexMarkerView: View? = null
    private var mapView: MapView? = null
    private var geocodeSearch: GeocodeSearch? = null
    /**
     * Camera move to the latest live fix at currentZoom, built in updateDirection and reused by
     * checkCameraMove and resetCamera. It stays null until the first valid fix.
     */
    private var cameraUpdate: CameraUpdate? = null
    /**
     * Converted replay points, appended by initTrackData. Nothing in this class empties the list.
     */
    private val trackPoints: MutableList<TrackPoint> = ArrayList()
    private var trackCenter: LatLng? = null

    private var lastPosition: LatLng? = null
    private var currentPosition: LatLng? = null
    private var direction = 0f
    private var initialPosition: LatLng? = null
    /**
     * Previous live fix, used as the origin of the bearing in updateCarMarker. It starts at 0.0,
     * 0.0, but the first call takes the branch that creates the marker and never reads it.
     */
    private var previousLat = 0.0
    private var previousLng = 0.0
    private var playback: TrackPlayer? = null
    private var initCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by a drag on the map and cleared only by resetCamera. While it is set, live fixes stop
     * recentring the camera on DevHomePageActivity.
     */
    private var cameraMovedByUser = false
    private var carIconMarker: Marker? = null

    init {
        this.context = context
        mapParent = rlMapParent
        mapView = MapView(context)
        mapParent.addView(
            mapView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        // The mask is added after the MapView, so it sits above it until the map reports its first
        // frame.
        showLoadingMask()
        // Replay and alarm screens start wider than the 17 default. initTrackData later replaces
        // this value with one computed from the track.
        if (context is TrackDetailsActivity) {
            currentZoom = 13f
        } else if (context is AlarmDetailActivity) {
            currentZoom = 16f
        }
    }

    /**
     * The zoom is estimated as 10.32 − log2(2 × the larger span), with a floor of 8. For example,
     * spans of 0.01 and 0.02 give maxSpan 0.04, log2 ≈ −4.64 and zoom ≈ 14.96. A zero span, from
     * one point or all identical points, or no points at all, gives the default zoom.
     */
    private fun calcZoom(latSpan: Double, lngSpan: Double): Float {
        val maxSpan = Math.max(latSpan, lngSpan) * 2
        // 按经纬度跨度估算缩放级别，最小为 8
        val zoom = (10.32 - Math.log(maxSpan) / Math.log(2.0)).toFloat()
        if (!zoom.isFinite()) return defaultZoom
        // Estimates below 8 are raised to 8. For example, maxSpan 10 gives 10.32 − 3.32 ≈ 7.0,
        // which is returned as 8.
        val result = java.lang.Float.max(zoom, 8f)
        return result
    }

    /**
     * Draws the start and end icons and a scaled car icon at the first point, then hands the
     * points and zoom to the player if playTrack has created one.
     */
    private fun drawTrackMarkers() {
        // Tracks of three points or fewer get no markers at all, so the route line from showTrack
        // is drawn bare.
        if (trackPoints.isEmpty() || trackPoints.size <= 3) return
        val startBitmapDescriptorFactory = BitmapDescriptorFactory.fromResource(R.mipmap.track_line_start)
        val startPoint = LatLng(
            trackPoints[0].latitude,
            trackPoints[0].longitude
        )
        val startMarkerOption = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(startBitmapDescriptorFactory)
            .position(startPoint)
        mapView?.map?.addMarker(startMarkerOption) as Marker

        val endBitmapDescriptorFactory = BitmapDescriptorFactory.fromResource(R.mipmap.track_line_end)
        val endPoint = LatLng(
            trackPoints[trackPoints.size - 1].latitude,
            trackPoints[trackPoints.size - 1].longitude
        )
        val endMarkerOption = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(endBitmapDescriptorFactory)
            .position(endPoint)
        mapView?.map?.addMarker(endMarkerOption) as Marker


        val carLocationIconDescriptorFactory = BitmapDescriptorFactory.fromBitmap(
            BitmapScaler.scale(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.new_car_location_img
                ), 78, 132
            )
        )
        if (trackPoints.size >= 2) {
            val carStartPoint = LatLng(
                trackPoints[0].latitude,
                trackPoints[0].longitude
            )
            val carStartMarkerOption = MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(carLocationIconDescriptorFactory)
                .position(carStartPoint)
            // Kept so that startPlayback and onSeekTo can hide this static icon once the player
            // takes over.
            carIconMarker = mapView?.map?.addMarker(carStartMarkerOption) as Marker
        }
        // 绘制移动中的标记
        if (playback != null) {
            // The player receives the zoom in effect when the track is drawn. The camera listener
            // and startPlayback update it later.
            playback!!.setup(mapView?.map, trackPoints, currentZoom)
        }
    }

    /**
     * 在地图上盖一层与主题同色的蒙层，首帧渲染完成（onMapLoaded）后隐藏。
     */
    private fun showLoadingMask() {
        // Calling this again replaces the old mask instead of stacking a second one on top.
        if (loadingMask != null) {
            mapParent.removeView(loadingMask)
        }
        val colorRes = if (ThemeUtils3.isDark())
            R.color.fourth_page_bg_dark
        else
            R.color.fourth_page_bg_light
        val mask = View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, colorRes))
            // A non-clickable mask does not take the click itself.
            isClickable = false
        }
        loadingMask = mask
        mapParent.addView(
            mask,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        LogHelper.logDebug("FourthTheme AMap loading mask dark=" + ThemeUtils3.isDark())
    }

    private fun checkCameraMove() {
        // On the device home page a drag by the user wins over auto-follow, so fixes stop
        // recentring until resetCamera clears the flag. Other hosts keep following.
        if (cameraMovedByUser && context is DevHomePageActivity) {
            return
        }
        // Both positions must already be set. updateCarMarker assigns them before it calls this
        // method.
        val lastLatitude = lastPosition!!.latitude
        val lastLongitude = lastPosition!!.longitude
        val newLatitude = currentPosition!!.latitude
        val newLongitude = currentPosition!!.longitude
        // 计算两次位置之间的距离
        val distance = calculateDistance(
            lastLatitude, lastLongitude,
            newLatitude, newLongitude
        )
        Log.i("bieji", "distance:$distance")
        if (distance > moveThreshold) {
            // lastPosition moves forward only when the camera moves. Small steps therefore add up
            // until the distance from the last recentre point exceeds the threshold.
            lastPosition = currentPosition
            // 更新地图的中心位置
            mapView?.map?.moveCamera(cameraUpdate)
        }
    }

    override fun initMap(bundle: Bundle?, fm: FragmentManager) {
        // The privacy consent calls come before onCreate and before GeocodeSearch is constructed
        // here.
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        mapView?.onCreate(bundle)
        // 日夜间模式切换
        if (ThemeUtils3.isDark()) {
            mapView?.map?.setMapType(AMap.MAP_TYPE_NIGHT)
            LogHelper.logDebug("FourthTheme AMap night mode enabled")
        }
        // 首次渲染完成后隐藏主题色 loading 蒙层
        mapView?.map?.setOnMapLoadedListener {
            loadingMask?.visibility = View.GONE
            LogHelper.logDebug("FourthTheme AMap first frame ready")
        }
        geocodeSearch = GeocodeSearch(context)
        // 相机位置监听
        mapView?.map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
                val newZoom = cameraPosition.zoom
                // Each zoom change, whether from a gesture or from code, is copied into
                // currentZoom, so later camera builds and the player use the zoom the user sees.
                if (newZoom != currentZoom) {
                    currentZoom = newZoom
                    Log.i("bieji", "mCurrentMapZoom:$currentZoom")
                    playback?.setZoom(currentZoom)
                }
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
            }
        })
        mapView?.map?.setOnMapTouchListener { event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                Log.i("bieji", "mIsCameraChangeByMove")
                cameraMovedByUser = true
            }
        }
        val uiSettings: UiSettings?
        uiSettings = mapView?.map?.uiSettings
        // 控制缩放按钮和比例尺
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.setScaleControlsEnabled(false)
        uiSettings?.setRotateGesturesEnabled(false)
        uiSettings?.setTiltGesturesEnabled(false)
        // The callback fires synchronously with true once setup is done. It is null unless
        // initMapAsync stored one first.
        initCallback?.invoke(true)
    }

    override fun onStop() {

    }

    override fun onSeekTo(progress: Int, fromUser: Boolean) {
        // Hides the static start icon so that only the player's marker shows after a seek.
        carIconMarker?.isVisible = false
        playback?.seekTo(progress)
    }

    override fun resetCamera() {
        // Has no effect until updateDirection has built a camera update from a valid fix.
        if (cameraUpdate != null) {
            cameraMovedByUser = false
            mapView?.map?.moveCamera(cameraUpdate)
        }
    }

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            firstMove = true
        }
    }

    override fun pausePlayback() {
        playback?.pauseForSeek()
    }

    /**
     * Resets the live-tracking state, so the next updateCarMarker creates fresh start and car
     * markers and a new trail. trackPoints and cameraUpdate are kept.
     */
    override fun clearMap() {
        trajectory.clear()
        startMarkerOptions = null
        carMarker = null
        startMarkerView = null
        indexMarkerView = null
        mapView?.map?.clear()
        // After clearing, the camera is parked on this fixed point at the current zoom.
        val latLng = LatLng(39.9092, 116.3975)
        val cameraPosition = CameraPosition.Builder()
            .zoom(currentZoom)
            .target(latLng)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        mapView?.map?.moveCamera(cameraUpdate)
    }

    override fun initMapAsync(
        bundle: Bundle?, fm: FragmentManager,
        initResult: (Boolean) -> Unit
    ) {
        // The callback is stored before initMap runs, because initMap invokes it at its end.
        this.initCallback = initResult
        initMap(bundle, fm)
    }

    override fun destroyMap() {
        // Map content is cleared before the MapView is destroyed, and the player is reset and then
        // released.
        mapView?.map?.clear()
        mapView?.onDestroy()
        playback?.reset()
        playback?.destroy()
        if (loadingMask != null) {
            mapParent.removeView(loadingMask)
        }
        loadingMask = null
    }

    override fun showTrack() {
        // Clearing first removes any live markers or earlier route before the replay route is
        // drawn.
        mapView?.map?.clear()
        if (trackPoints.size == 0) return
        var latitude = 0.0
        var longitude = 0.0
        val index = trackPoints.size / 2 / 2
        latitude = trackPoints[index].latitude
        longitude = trackPoints[index].longitude
        val latitudes: MutableList<LatLng> = ArrayList()
        for (point in trackPoints) {
            latitudes.add(LatLng(point.latitude, point.longitude))
        }
        LogHelper.logError("gps amount = " + latitudes.size)
        Log.i("bieji", "403:$currentZoom")
        mapView?.map?.addPolyline(
            PolylineOptions()
                .addAll(latitudes)
                .width(12f)
                .color(Color.RED)
        )
        // The camera is centred on trackCenter at currentZoom, both of which initTrackData set, so
        // that call must come first.
        val cameraPosition = CameraPosition.Builder()
            .zoom(currentZoom)
            .target(trackCenter)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        mapView?.map?.moveCamera(cameraUpdate)
        // The markers are drawn after the route, once the points are known to be present.
        drawTrackMarkers()
    }


    override fun updateCarMarker(latitude: Double, longitude: Double) {

        // The start and car views are inflated once and reused for every later fix.
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // 设置起点图标
        if (startMarkerView == null) {
            startMarkerView = inflater.inflate(R.layout.marker_layout_start, null)
        }
        if (indexMarkerView == null) {
            indexMarkerView = inflater.inflate(R.layout.marker_layout_index, null)
        }

        // 如果是第一次添加标记点，则添加起点标记点
        if (startMarkerOptions == null) {
            // On the first fix, lastPosition and initialPosition both record it, and it becomes
            // the reference point for camera moves.
            lastPosition = LatLng(latitude, longitude)
            initialPosition = LatLng(latitude, longitude)
            startMarkerOptions = MarkerOptions()
                .position(lastPosition)
                .icon(BitmapDescriptorFactory.fromView(startMarkerView))
                .anchor(0.5f, 0.8f)
            mapView?.map?.addMarker(startMarkerOptions)
        }
        // 更新标记点的位置
        currentPosition = LatLng(latitude, longitude)
        if (carMarker == null) {
            val carMarkerOptions = MarkerOptions()
                .position(currentPosition)
                .icon(BitmapDescriptorFactory.fromView(indexMarkerView))
                .anchor(0.5f, 0.8f)
            carMarker = mapView?.map?.addMarker(carMarkerOptions)
        } else {
            carMarker!!.setPosition(currentPosition)
            // The bearing runs from the point stored in previousLat/previousLng on the previous
            // call, the previous fix, before they are updated below.
            var azimuth = calculateBearing(previousLat, previousLng, latitude, longitude)
            // The rotation set is 360 minus the computed bearing, so a bearing of 90 becomes 270.
            azimuth = 360 - azimuth
            carMarker!!.setRotateAngle(azimuth.toFloat())
        }
        previousLat = latitude
        previousLng = longitude
        // 添加新的轨迹点
        trajectory.add(currentPosition!!)
        // Each call adds one more polyline spanning the whole trajectory so far. Earlier lines are
        // not removed here.
        mapView?.map?.addPolyline(
            PolylineOptions()
                .addAll(trajectory)
                .width(12f)
                .color(Color.RED)
        )

        // 检测地图是否应该移动
        checkCameraMove()
    }


    override fun showCarLocation(latitude: Double, longitude: Double, carName: String) {
        // Input is treated as GPS and converted to AMap's coordinate system. A result with a zero
        // latitude or longitude is ignored as having no fix.
        val latLonPoint = CoordinateHelper.convert(
            context, LatLng(latitude, longitude),
            CoordinateConverter.CoordType.GPS
        )
        if (latLonPoint.latitude == 0.0 || latLonPoint.longitude == 0.0) return
        val sydney = LatLng(latLonPoint.latitude, latLonPoint.longitude)
        // 移动地图相机以显示中心点
        val cameraPosition = CameraPosition.Builder()
            .zoom(currentZoom)
            .target(sydney)
            .build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        mapView?.map?.moveCamera(cameraUpdate)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.marker_layout_with_car_no, null)


        // 设置标记文本
        val markerText = customView.findViewById<TextView>(R.id.tv_car_no)
        markerText.text = carName

        // 创建并添加标记到地图
        val markerOptions = MarkerOptions()
            .position(sydney)
            .icon(BitmapDescriptorFactory.fromView(customView))
        // The map is wiped after the camera move, so this labelled marker is left as the only
        // overlay.
        mapView?.map?.clear()
        mapView?.map?.addMarker(markerOptions)
    }

    override fun setPlaybackSpeed(speed: Float) {
        playback?.setSpeed(speed)
    }

    override fun mapLifecycle(name: String) {
        // Lifecycle events arrive by name. Names other than these three are ignored.
        when (name) {
            "onResume" -> mapView?.onResume()
            "onPause" -> {
                mapView?.onPause()
                Log.i("bieji", "onPause 299")
                playback?.pause()
            }
            "onDestroy" -> {
                mapView?.map?.clear()
                playback?.reset()
            }
        }
    }

    override fun onVisibilityChanged(invisible: Boolean) {
        // Hiding stops playback and wipes the map. Showing only pauses, so playback does not
        // resume on its own.
        if (invisible) {
            playback?.pause()
            playback?.reset()
            mapView?.map?.clear()
        } else {
            playback?.pause()
        }
    }

    override fun startPlayback() {
        // The zoom is pushed before starting so the player begins at the current camera zoom.
        // Every call here does nothing until playTrack has created the player.
        playback?.setZoom(currentZoom)
        carIconMarker?.isVisible = false
        playback?.start(trackPoints, mapView?.map)
    }

    override fun seekFraction(fraction: Int) {
        playback?.seekFraction(fraction)
    }

    override fun setSizeCallback(sizeResult: (TrackPoint) -> Unit) {

    }

    override fun initTrackData(
        timestamp: Double, disease: Int, trackList: List<TrackEntity>,
        sizeResult: (Int, TrackPoint) -> Unit
    ) {
        // Points are appended to any that were loaded earlier. Each one is converted from GPS and
        // keeps its speed, direction, time and formatted time.
        for (gps in trackList) {
            val point = TrackPoint()
            val latLonPoint = CoordinateHelper.convert(
                context, LatLng(
                    gps!!.latitude, gps.longitude
                ),
                CoordinateConverter.CoordType.GPS
            )
            point.latitude = latLonPoint.latitude
            point.longitude = latLonPoint.longitude
            point.speed = gps.speed
            point.direction = gps.direction
            point.latLng = LatLng(latLonPoint.latitude, latLonPoint.longitude)
            point.time = gps.time
            point.formattedDateTime = gps.formattedDateTime
            trackPoints.add(point)
        }
        if (trackPoints.size > 0) {
            // The caller gets the count and the first point, and only when at least one point
            // exists.
            sizeResult.invoke(trackPoints.size, trackPoints[0])
        }

        // With no points the bounds stay at ±MAX_VALUE. The centre becomes (0, 0) and both spans
        // are negative infinity, so calcZoom gives the default zoom.
        var minLatitude = Double.MAX_VALUE
        var maxLatitude = -Double.MAX_VALUE
        var minLongitude = Double.MAX_VALUE
        var maxLongitude = -Double.MAX_VALUE
        // 计算轨迹的边界坐标
        for (point in trackPoints) {
            minLatitude = Math.min(minLatitude, point.latitude)
            maxLatitude = Math.max(maxLatitude, point.latitude)
            minLongitude = Math.min(minLongitude, point.longitude)
            maxLongitude = Math.max(maxLongitude, point.longitude)
        }
        // The centre is the midpoint of the bounding box. For example, latitudes 30.00 and 30.02
        // give a centre of 30.01 and a latSpan of 0.02.
        val centerLatitude = (minLatitude + maxLatitude) / 2
        val centerLongitude = (minLongitude + maxLongitude) / 2
        trackCenter = LatLng(centerLatitude, centerLongitude)
        val latSpan = maxLatitude - minLatitude
        val lngSpan = maxLongitude - minLongitude
        currentZoom = calcZoom(latSpan, lngSpan)
        // Saved apart from currentZoom, because zoom gestures during playback overwrite
        // currentZoom.
        lastTrackZoom = currentZoom
        Log.i("bieji", "initTrackData mCurrentMapZoom:$currentZoom")
    }

    override fun updateDirection(latitude: Double, longitude: Double, direction: Float) {
        this.direction = direction
        val latLonPoint = CoordinateHelper.convert(
            context, LatLng(latitude, longitude),
            CoordinateConverter.CoordType.GPS
        )
        // A zero in either converted coordinate drops the fix before any state except direction
        // changes.
        if (latLonPoint.latitude == 0.0 || latLonPoint.longitude == 0.0) return
        LogHelper.logError("direction = $direction")
        val sydney = LatLng(latLonPoint.latitude, latLonPoint.longitude)
        // 移动地图相机以显示中心点
        val cameraPosition = CameraPosition.Builder()
            .zoom(currentZoom)
            .target(sydney)
            .build()
        // The move is built at the current zoom but applied right away only for the first fix.
        // Later fixes use it through checkCameraMove.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        val uiSettings: UiSettings?
        uiSettings = mapView?.map?.uiSettings
        uiSettings?.setRotateGesturesEnabled(false)
        if (firstMove) {
            mapView?.map?.moveCamera(cameraUpdate)
            firstMove = false
        }
        // The converted coordinates are passed on, so updateCarMarker and the trail work in map
        // coordinates.
        updateCarMarker(latLonPoint.latitude, latLonPoint.longitude)
    }

    override fun playTrack(track: (Boolean, Int, Int, TrackPoint) -> Unit) {
        // The player is obtained through getInstance and set up each time this runs. It must run
        // before startPlayback, seeking or setPlaybackSpeed have any effect.
        playback = TrackPlayer.getInstance()
        playback?.init(context)
        playback?.setListener(object : TrackPlayListener {
            override fun onEnd() {
                // On finish the caller gets true, zero progress and zero index, and the last
                // point. The camera then returns to the whole-track view.
                track.invoke(
                    true,
                    0,
                    0,
                    trackPoints[trackPoints.size - 1]
                )
                val cameraPosition = CameraPosition.Builder()
                    .zoom(lastTrackZoom)
                    .target(trackCenter)
                    .build()
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                mapView?.map?.moveCamera(cameraUpdate)
                Log.i("bieji", "结束了:$carIconMarker")
            }

            @SuppressLint("SetTextI18n")
            override fun onSeek(progress: Int, index: Int) {
                // Indexes past the end of trackPoints are dropped, so the caller only receives
                // points that exist.
                if (index <= trackPoints.size - 1) {
                    track.invoke(
                        false,
                        progress,
                        index,
                        trackPoints[index]
                    )
                }
            }

        })
    }
}
