package com.jalnenor.fourth

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.activity.openRemotePlay
import com.jalnenor.fourth.activity.startTrackFlow
import unnamed.LogHelper
import unnamed.ThemeUtils3

/**
 * The map of the 4G device home page: an AMap MapView filling rlMapParent with one marker for the
 * device's last position (GPS coordinates, shown converted to the map's GCJ-02), the address line
 * under it, and the two entries the page opens from the map (track list, remote playback).
 */
class HomeMapController(
    private val activity: DevHomePageActivity,
    private val mapParent: RelativeLayout,
) {
    private val mapView: MapView = MapView(activity)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var deviceMarker: Marker? = null
    private var devicePosition: LatLng? = null
    private var zoom = DEFAULT_ZOOM

    init {
        mapParent.addView(
            mapView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    /** Must run from the activity's onCreate, before any other call reaches the map. */
    fun onCreate(savedInstanceState: Bundle?, fm: FragmentManager) {
        mapView.onCreate(savedInstanceState)
        val map = mapView.map
        if (ThemeUtils3.isDark()) {
            map.mapType = AMap.MAP_TYPE_NIGHT
        }
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isScaleControlsEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: com.amap.api.maps.model.CameraPosition) {
                zoom = position.zoom
            }

            override fun onCameraChangeFinish(position: com.amap.api.maps.model.CameraPosition?) {
            }
        })
    }

    /**
     * Puts the device marker at the reported GPS position, turned to its heading (degrees), and centres the
     * map there the first time after a reset.
     */
    fun updateDeviceMarker(latitude: Double, longitude: Double, direction: Int) {
        val position = CoordinateConverter(activity)
            .from(CoordinateConverter.CoordType.GPS)
            .coord(LatLng(latitude, longitude))
            .convert()
        val first = devicePosition == null
        devicePosition = position
        val marker = deviceMarker
        if (marker == null) {
            deviceMarker = mapView.map.addMarker(
                MarkerOptions()
                    .position(position)
                    .anchor(0.5f, 0.5f)
                    .rotateAngle(360f - direction.toFloat())
                    .icon(BitmapDescriptorFactory.defaultMarker())
            )
        } else {
            marker.position = position
            marker.rotateAngle = 360f - direction.toFloat()
        }
        if (first) {
            mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
        }
    }

    /**
     * Looks the address up (blocking; the page calls this off the main thread) and shows it in the
     * page's address line. When no address is found the text is "latitude longitude".
     */
    fun getAddress(latitude: Double, longitude: Double) {
        val address = reverseGeocode(activity, latitude, longitude)
        mainHandler.post {
            activity.findViewById<TextView>(R.id.tv_addr)?.text = address
        }
    }

    /** Brings the map back onto the device (the car-location button). */
    fun closePanel() {
        val position = devicePosition ?: return
        mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
    }

    /** The track entry of the function grid: the current device's track list. */
    fun onTrackEntryRequested() {
        startTrackFlow(activity)
    }

    /** The remote-playback entry: the current device's playback page. */
    fun openRemotePlay() {
        activity.openRemotePlay()
    }

    /** Drops the device's marker and position before another device is shown. */
    fun reset(type: Int) {
        LogHelper.logDebug("HomeMapController reset $type")
        clear()
    }

    /** Removes everything drawn on the map. */
    fun clear() {
        mapView.map.clear()
        deviceMarker = null
        devicePosition = null
    }

    /** The activity's onResume / onPause, passed on to the MapView. */
    fun mapLifecycle(name: String) {
        when (name) {
            "onResume" -> mapView.onResume()
            "onPause" -> mapView.onPause()
        }
    }

    fun destroy() {
        mainHandler.removeCallbacksAndMessages(null)
        mapView.onDestroy()
        mapParent.removeView(mapView)
    }

    private companion object {
        const val DEFAULT_ZOOM = 17f
    }
}
