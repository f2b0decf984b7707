/*
 * Shows a recorded GPS track on an AMap MapView that the class creates and attaches to the given
 * parent layout, and steps a car marker along that track. drawLine must come first: it fills
 * latLngs, which updateLine indexes into, and through setMapOption it creates the SmoothMoveMarker
 * that updateLine animates. The host forwards its lifecycle events to mapLifecycle by name and
 * receives callbacks through setNotifyResult, which fires once the markers are placed.
 */
package cn.com.jalnenor.common_map

import android.annotation.SuppressLint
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
import cn.com.privemex.gps.GpsInfoBean

import com.amap.api.maps.MapView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.ServiceSettings

import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

@SuppressLint("StaticFieldLeak")
class CommonMapImpl(val context: Context, private val rlMapParent: RelativeLayout) : IMapCommProtocol {


    /**
     * Set to null by mapLifecycle("onDestroy"). Every use goes through ?., so calls made after
     * that do nothing.
     */
    private var mMapView: MapView? = null
    /**
     * Created by setMapOption only when the track has more than three points. While it is null,
     * the moves in updateLine have no effect.
     */
    private var mSmoothMoveMarker: SmoothMoveMarker? = null
    private var mMoveMarker: Marker? = null
    private var mDefaultCenterPoint: LatLng? = null
    /**
     * Set by setNotifyResult and invoked at the end of setMapOption once the markers exist.
     */
    private var notifyResult: ((Int?, Int?, String?) -> Unit?)? = null
    private var mDefaultMapZoom = 13.0f
    /**
     * Starts at 13, or at 16 when hosted by ARVideoPlayActivity, but drawLine replaces it with the
     * level derived from the track.
     */
    private var mCurrentMapZoom: Float = 13.0f
    /**
     * Track points in drawing order, rebuilt on each drawLine; the indices passed to updateLine
     * refer to this list.
     */
    private val latLngs = mutableListOf<LatLng>()

    /**
     * Duration in milliseconds of each single-segment move played by updateLine.
     */
    private var segmentDuration: Long = 1000  // 每段动画时长
    private var segmentStartTime: Long = 0

    private var currentIndex = 0
    private var pausedElapsedTime = 0L
    private var isPaused = false

    init {
        mMapView = MapView(context)

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rlMapParent.addView(mMapView, layoutParams)
        if (context is ARVideoPlayActivity){
            mCurrentMapZoom = 16.0f
        }
    }

    override fun initMap(savedInstanceState: Bundle?, fm: FragmentManager) {
        // The AMap privacy consent is recorded before MapView.onCreate, so the SDK already has it
        // when the map is created.
        ServiceSettings.updatePrivacyShow(context,true,true)
        ServiceSettings.updatePrivacyAgree(context,true)
        mMapView?.onCreate(savedInstanceState)
    }

    override fun initMap() {

    }


    override fun drawLine(list: MutableList<GpsInfoBean>) {
        // Clearing first removes the previous polyline, markers and moving car, so repeated calls
        // don't stack overlays.
        mMapView?.map?.clear()
        latLngs.clear()
        // An empty list gets two fixed nearby points appended, which also changes the caller's
        // list. With only two points, setMapOption later adds no markers.
        if (list.isEmpty()){
            val gpsInfoBean = GpsInfoBean(39.908823, 116.397470, 0, 0)
            list.add(gpsInfoBean)
            val gpsInfoBean2 = GpsInfoBean(39.908900, 116.397550, 0, 0)
            list.add(gpsInfoBean2)
        }
        // Running bounding box of the track: subMin and maxLat bound latitude, manMin and mMaxLon
        // bound longitude, and the center is the midpoint of the box.
        var maxLat = -Double.MAX_VALUE
        var subMin = Double.MAX_VALUE
        var manMin = Double.MAX_VALUE
        var mMaxLon = -Double.MAX_VALUE
        for (i in list){
            val latLng = LatLng(i.latitude, i.longitude)
            latLngs.add(latLng)
            subMin = min(subMin,i.latitude)
            maxLat = max(maxLat,i.latitude)
            manMin = min(manMin,i.longitude)
            mMaxLon = max(mMaxLon,i.longitude)
        }
        mDefaultCenterPoint = LatLng((subMin + maxLat)/2,(manMin + mMaxLon) / 2)

        val latDiff = maxLat - subMin  // 纬度跨度
        val lonDiff = mMaxLon - manMin // 经度跨度

        // Both zoom fields take the span-derived level; for example, a box of 0.01 by 0.005
        // degrees gives about 15.96.
        val calculateAMapZoomLevel = ARCommUtil.calculateAMapZoomLevel(latDiff, lonDiff)
        mCurrentMapZoom = calculateAMapZoomLevel
        mDefaultMapZoom = calculateAMapZoomLevel
        Log.i("bieji","mCurrentMapZoom:$calculateAMapZoomLevel")


        val polylineOptions = PolylineOptions()
            .addAll(latLngs)
            .width(12f)
            .color(Color.RED)

        mMapView?.map?.addPolyline(polylineOptions)

        val cameraUpdateFactory = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .zoom(mCurrentMapZoom)
                .target(mDefaultCenterPoint)
                .build()
        )
        mMapView?.map?.moveCamera(cameraUpdateFactory)

        // Adds the start, end and car markers; it relies on latLngs having been filled above.
        setMapOption()
    }

    override fun updateLine(index: Int) {
        if (latLngs.isEmpty()) return
        // Clamps the index into range: with 5 points, 9 becomes 4 and -2 becomes 0.
        val targetIndex = when {
            index <= 0 -> 0
            index >= latLngs.size -> latLngs.size - 1
            else -> index
        }
        // Index 0 parks the car on the first point with a zero-length, zero-duration move instead
        // of animating from a previous point.
        if (targetIndex == 0) {
            // reset
            mSmoothMoveMarker?.apply {
                stopMove()
                setPoints(listOf(latLngs[0], latLngs[0]))
                setTotalDuration(0)
                startSmoothMove()
            }
            currentIndex = 0
            return
        }

        currentIndex = targetIndex
        // Each call animates only one segment, ending at the target. Jumping from index 1 to 4
        // therefore moves the car from point 3 to point 4, not along points 1 through 4.
        val from = latLngs[targetIndex - 1]
        val to = latLngs[targetIndex]
        playSegment(from, to, segmentDuration)

    }

    override fun updateUiState(isVisibility: Int) {
    }

    /**
     * Replaces any earlier listener, so only the latest one is called.
     */
    override fun setNotifyResult(listener: ((Int?, Int?, String?) -> Unit?)) {
        notifyResult = listener
    }

    override fun mapLifecycle(name: String) {
        // Names must match exactly. Unknown names are ignored, and "onStop" only logs.
        when(name){
            "onResume" -> {
                Log.i("bieji","onPause 191")
                mMapView?.onResume()
            }
            "onPause" ->{
                mMapView?.onPause()
                Log.i("bieji","onPause 196")

            }
            "onDestroy" ->{
                Log.i("bieji","onDestroy  204")

                mMapView?.map?.clear()
                mMapView?.onDestroy()
                // Once the reference is dropped, this instance can't show a map again; a new
                // CommonMapImpl is needed.
                mMapView = null

            }
            "onStop" ->{
                Log.i("bieji","onStop  200")

            }
        }

    }

    private fun setMapOption() {
        // A track of three points or fewer gets no start, end or car markers, and the listener is
        // not called.
        if (latLngs.isEmpty()||latLngs.size <=3 || mMapView == null){
            return
        }

        val startIcon = BitmapDescriptorFactory.fromBitmap(getStartEndIconBitmap(R.mipmap.map_start_icon_live_carlife))
        val startPosition = LatLng(latLngs[0].latitude, latLngs[0].longitude)
        val startMarker = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(startIcon)
            .position(startPosition)
        mMapView?.map?.addMarker(startMarker) as Marker


        val endIndex = latLngs.size - 1
        val endIcon = BitmapDescriptorFactory.fromBitmap(getStartEndIconBitmap(R.mipmap.map_end_icon_live_carlife))
        val endPosition = LatLng(latLngs[endIndex].latitude, latLngs[endIndex].longitude)
        val endMarker = MarkerOptions()
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(endIcon)
            .position(endPosition)
        mMapView?.map?.addMarker(endMarker) as Marker


        // The car icon is scaled to 62 by 105 pixels, while the start and end icons are scaled to
        // 62 by 62.
        val overlookBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.map_car_icon_live)
        val dstWidth = 62
        val dstHeight = 105
        val overlayDescriptor = BitmapDescriptorFactory.fromBitmap(zoomImg(overlookBitmap, dstWidth, dstHeight))
        if (latLngs.size >= 2) {
            val fromLatLng = LatLng(latLngs[0].latitude, latLngs[0].longitude)
            val overlayOptions = MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(overlayDescriptor)
                .position(fromLatLng)
            // A new SmoothMoveMarker is built on each qualifying drawLine and replaces the
            // previous reference.
            mSmoothMoveMarker = SmoothMoveMarker(mMapView?.map)
            mSmoothMoveMarker?.apply {
                setDescriptor(overlayDescriptor)
                // Two identical points with zero duration place the car at the start without
                // visible motion.
                setPoints(listOf(startPosition, startPosition))
                setTotalDuration(0)
                startSmoothMove()
            }
        }

        // Reached only after all three markers are created, so the listener fires once per
        // drawLine with more than three points.
        notifyResult?.invoke(10002,0,"")

    }

    private fun getStartEndIconBitmap(value: Int): Bitmap {
        val startIcon = BitmapFactory.decodeResource(context.resources, value)
        return zoomImg(startIcon, 62, 62)
    }

    /**
     * Scales each axis independently to the exact target size, so the aspect ratio is not kept. A
     * 124 by 210 bitmap scales by 0.5 on both axes to 62 by 105, while a 124 by 124 bitmap is
     * stretched in height. A new bitmap is returned and bm is not modified.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        val newBm: Bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        return newBm
    }

    private fun calculateAngle(from: LatLng, to: LatLng): Float {
        val dx = to.latitude - from.latitude
        val dy = to.longitude - from.longitude
        val angleRad = atan2(dy, dx)
        val angleDeg = Math.toDegrees(angleRad).toFloat()
        return angleDeg
    }

    private fun playSegment(from: LatLng, to: LatLng, duration: Long) {

        mSmoothMoveMarker?.apply {
            // Stopping first ends any unfinished segment, so if updateLine is called mid-move, the
            // car jumps to the new segment's start.
            stopMove()
            setPoints(listOf(from, to))
            setTotalDuration(duration.toInt())
            startSmoothMove()
        }
        // Records the wall-clock start of the latest segment, taken right after the move begins.
        segmentStartTime = System.currentTimeMillis()
    }






}
