/*
 * Shows a recorded GPS track on an AMap MapView and animates a car icon along it. The constructor
 * adds a MapView that fills the given RelativeLayout. initMap then sets privacy consent and
 * forwards onCreate, and mapLifecycle forwards pause, resume and destroy. drawLine rebuilds
 * routePoints from GpsInfoBean data, draws a red polyline, centres the camera and calls
 * addRouteMarkers to place the start, end and car markers. updateLine then moves the car between
 * neighbouring routePoints by index, using the routePoints and smoothMarker that drawLine left
 * behind.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager

import cn.com.jalnenor.common_ar.ARCommUtil
import cn.com.jalnenor.common_ar.activity.ARVideoPlayActivity
import cn.com.jalnenor.common_sr.R
import com.ld.wifi.dashcam.data.gps.GpsInfoBean

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.ServiceSettings

import kotlin.math.max
import kotlin.math.min

class CarRouteMap(
    context: Context,
    private val mapParent: RelativeLayout,
) : MapController {

    private var currentIndex: Int = 0
    private var smoothMarker: SmoothMoveMarker? = null
    private var marker: Marker? = null
    private var mapView: MapView? = null
    private var routePoints: ArrayList<LatLng> = arrayListOf()
    /**
     * Duration in milliseconds of each one-segment animation that updateLine starts.
     */
    private var moveDuration = 1000L
    private var lastUpdateTime: Long = 0
    private var lastMoveTime: Long = 0 // 记录上次移动时间戳
    /**
     * zoomLevel holds the value computed from the track span; currentZoom is what the camera uses,
     * and drawLine sets it to zoomLevel.
     */
    private var zoomLevel: Float = 13f
    private var mapCenter: LatLng? = null
    private var initialized = false
    private var currentZoom: Float = 13f
    /**
     * Invoked by addRouteMarkers with (10002, 0, "") once the markers are on the map.
     */
    private var notifyListener: ((Int, Int, String) -> Unit)? = null
    private val context: Context
    fun getContext(): Context = context

    init {
        this.context = context
        mapView = MapView(context)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mapParent.addView(mapView, params)

        // Raises the default zoom to 16 for this host activity, though the next drawLine
        // overwrites it with the computed zoom.
        if (context is ARVideoPlayActivity) {
            currentZoom = 16F
        }
    }

    /**
     * Angle in degrees from atan2(longitude delta, latitude delta), so 0 points north and 90 east;
     * for example (0,0) to (0,1) gives 90. Degrees of latitude and longitude are treated as equal
     * lengths.
     */
    private fun calculateBearing(start: LatLng, end: LatLng): Float {
        val deltaX = (end.latitude - start.latitude).toDouble()
        val deltaY = (end.longitude - start.longitude).toDouble()
        val angle = Math.toDegrees(Math.atan2(deltaY, deltaX))
        return angle.toFloat()
    }

    /**
     * Both sides are forced to 62 pixels, so a non-square icon is stretched.
     */
    private fun loadIconBitmap(iconRes: Int): Bitmap {
        val originalBitmap = BitmapFactory.decodeResource(context.resources, iconRes)
        return scaleBitmap(originalBitmap, 62, 62)
    }

    /**
     * Stopping first makes a new segment start from `from` instead of continuing an unfinished
     * animation; if smoothMarker is null, nothing moves but lastMoveTime is still updated.
     */
    private fun moveMarker(from: LatLng, to: LatLng, duration: Long) {
        smoothMarker?.run {
            stopMove()
            setPoints(listOf(from, to))
            setTotalDuration(duration.toInt())
            startSmoothMove()
        }
        lastMoveTime = System.currentTimeMillis()
    }

    override fun initMap(mSavedInstanceState: Bundle?, mSupportFragmentManager: FragmentManager) {
        // Consent is declared before MapView.onCreate so the SDK is allowed to run.
        ServiceSettings.updatePrivacyShow(context, true, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        mapView?.onCreate(mSavedInstanceState)
    }

    override fun applyTheme(isDarkMode: Boolean) {
        super.applyTheme(isDarkMode)
    }

    override fun onDetach() {
    }


    /**
     * An empty input list is filled in place with two nearby fixed points, which changes the
     * caller's list. Two points are below the minimum that addRouteMarkers needs, so only the line
     * is drawn.
     */
    override fun drawLine(originalPoints: MutableList<GpsInfoBean>) {
        mapView?.map?.clear()
        routePoints.clear()
        if (originalPoints.isEmpty()) {
            originalPoints.add(GpsInfoBean(39.908823, 116.397470, 0, 0))
            originalPoints.add(GpsInfoBean(39.908900, 116.397550, 0, 0))
        }


        // Sentinels start at the extremes. -Double.MAX_VALUE is used because Double.MIN_VALUE is
        // the smallest positive double, not the most negative one.
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLng = Double.MAX_VALUE
        var maxLng = -Double.MAX_VALUE
        originalPoints.forEach {
            val curPoint = LatLng(it.latitude, it.longitude)
            routePoints.add(curPoint)
            minLat = min(minLat, it.latitude)
            maxLat = max(maxLat, it.latitude)
            minLng = min(minLng, it.longitude)
            maxLng = max(maxLng, it.longitude)
        }

        // Midpoint of the bounding box; for the two fallback points the latitude is (39.908823 +
        // 39.908900) / 2 = 39.9088615.
        mapCenter = LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)

        // Zoom is derived from the latitude and longitude spans of the bounding box.
        zoomLevel = ARCommUtil.calculateAMapZoomLevel(maxLat - minLat, maxLng - minLng)
        currentZoom = zoomLevel
        Log.i("bieji", "mCurrentMapZoom:" + zoomLevel)
        mapView?.map?.addPolyline(
            PolylineOptions().addAll(routePoints) // 添加所有轨迹点
                .width(12f) // 轨迹线宽度
                .color(Color.RED)
        )
        val camera = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(currentZoom)
                .target(mapCenter)
                .build()
        )
        // moveCamera jumps straight to the position, with no animation.
        mapView?.map?.moveCamera(camera)
        addRouteMarkers()
    }


    /**
     * Scales each axis on its own; a 124x210 bitmap scaled to 62x105 gets factors 0.5 and 0.5. The
     * result is a new filtered bitmap.
     */
    fun scaleBitmap(bm: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val matrix = Matrix()
        matrix.postScale(
            targetWidth.toFloat() / width, targetHeight.toFloat() / height
        )
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * Dispatches on the callback name as a string; unknown names are ignored and "onStop" only
     * logs.
     */
    override fun mapLifecycle(method: String) {
        when (method) {
            "onPause" -> {
                mapView?.onPause()
                Log.i("bieji", "onPause 196")
            }

            "onStop" -> {
                Log.i("bieji", "onStop  200")

            }

            "onResume" -> {
                Log.i("bieji", "onPause 191")
                mapView?.onResume()
            }

            "onDestroy" -> {
                Log.i("bieji", "onDestroy  204")
                mapView?.map?.clear()
                mapView?.onDestroy()
                // Once mapView is cleared, every later mapView?. call does nothing.
                mapView = null
            }
        }
    }

    private fun addRouteMarkers() {
        // At least four points are required; with fewer, no markers or smoothMarker are created
        // and the listener is not notified, so updateLine only records the index.
        if (routePoints.isEmpty() || routePoints.size <= 3 || mapView == null) return

        // 起点Marker（使用传入的起始坐标）
        val startIcon = BitmapDescriptorFactory.fromBitmap(
            loadIconBitmap(R.mipmap.map_start_icon_live_carlife)
        )
        // The start marker is placed at the first point, anchored at its centre and kept flat on
        // the map.
        mapView?.map?.addMarker(
            MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(startIcon)
                .position(LatLng(routePoints[0].latitude, routePoints[0].longitude))
        ) as Marker

        val endIcon = BitmapDescriptorFactory.fromBitmap(
            loadIconBitmap(R.mipmap.map_end_icon_live_carlife)
        )
        // The end marker is placed at the last point of the route.
        mapView?.map?.addMarker(
            MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(endIcon)
                .position(
                    LatLng(routePoints[routePoints.size - 1].latitude, routePoints[routePoints.size - 1].longitude)
                )
        ) as Marker

        // ✅ 初始化平滑Marker
        val bitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.map_car_icon_live)

        //根据图片尺寸，构建合适的缩放匹配
        val markOptionsIcon = BitmapDescriptorFactory.fromBitmap(
            scaleBitmap(
                bitmap, 62, 105
            )
        )
        // The earlier guard already ensures at least four points, so this branch always runs.
        if (routePoints.size >= 2) {
            val firstPoints = LatLng(routePoints[0].latitude, routePoints[0].longitude)
            // Both path points are the start point, so a zero-duration move just parks the car
            // there until updateLine moves it.
            val secondPoints = LatLng(routePoints[0].latitude, routePoints[0].longitude)
            MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(markOptionsIcon)
                .position(firstPoints)
            val markers = SmoothMoveMarker(mapView?.map)
            markers.setDescriptor(markOptionsIcon)
            markers.setPoints(listOf(firstPoints, secondPoints))
            // 设置移动的总时间 单位:毫秒
            markers.setTotalDuration(0)
            markers.startSmoothMove()
            smoothMarker = markers
        }
        notifyListener?.invoke(10002, 0, "")
    }


    override fun setNotifyResult(listener: (requestCode: Int, iResult: Int, sResult: String) -> Unit) {
        notifyListener = listener
    }

    /**
     * Clamps the index into range: with 10 points, index 15 becomes 9 and animates from point 8 to
     * point 9 over moveDuration. A jump of several indices starts from index-1, not from the
     * previous currentIndex.
     */
    override fun updateLine(index: Int) {
        if (routePoints.isEmpty()) return
        val safeIndex = when {
            index <= 0 -> 0
            index >= routePoints.size -> routePoints.size - 1
            else -> index
        }

        // At index 0 or below there is no previous point, so the car is placed on the start point
        // with a zero-duration move.
        if (safeIndex == 0) {
            smoothMarker?.run {
                stopMove()
                setPoints(listOf(routePoints[0], routePoints[0]))
                setTotalDuration(0)
                startSmoothMove()
            }
            currentIndex = 0
            return
        }

        val startIdx = safeIndex - 1
        val endIdx = safeIndex
        currentIndex = safeIndex

        moveMarker(
            routePoints[startIdx],
            routePoints[endIdx],
            moveDuration
        )
    }

    override fun updateUiState(status: Int) {

    }
}
