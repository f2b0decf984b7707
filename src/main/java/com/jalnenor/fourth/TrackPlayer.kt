package com.jalnenor.fourth

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import unnamed.BitmapScaler
import unnamed.TrackPlayListener
import unnamed.TrackPoint

/**
 * Process-wide player that moves a car marker along a 4G track point by point on the main thread,
 * following it with the camera, and reports each step (progress = point index) and the end to
 * its [TrackPlayListener].
 */
class TrackPlayer private constructor() {
    private var context: Context? = null
    private var handler: Handler? = null
    private var listener: TrackPlayListener? = null
    private var map: AMap? = null
    private var points: List<TrackPoint> = emptyList()
    private var marker: Marker? = null
    private var index = 0
    private var zoom = 17f
    private var speed = 1f
    private var playing = false

    private val step = object : Runnable {
        override fun run() {
            if (!playing) return
            if (index >= points.size) {
                playing = false
                listener?.onEnd()
                return
            }
            moveTo(index, true)
            listener?.onSeek(index, index)
            index++
            handler?.postDelayed(this, stepDelay())
        }
    }

    private fun stepDelay(): Long = (BASE_DELAY_MS / (if (speed > 0f) speed else 1f)).toLong()

    fun init(context: Context) {
        this.context = context
        if (handler == null) handler = Handler(Looper.getMainLooper())
    }

    fun setListener(listener: TrackPlayListener?) {
        this.listener = listener
    }

    /** Keeps the map and points and puts the moving marker on the first point. */
    fun setup(map: AMap?, points: List<TrackPoint>, zoom: Float) {
        pause()
        // A new track was drawn (the map was cleared): the old marker is gone with it.
        marker?.remove()
        marker = null
        this.map = map
        this.points = points
        this.zoom = zoom
        index = 0
        if (points.isNotEmpty()) moveTo(0, false)
    }

    fun setZoom(zoom: Float) {
        this.zoom = zoom
    }

    fun setSpeed(speed: Float) {
        this.speed = speed
    }

    /** Plays from the current point (from the start once the end was reached). */
    fun start(points: List<TrackPoint>, map: AMap?) {
        this.points = points
        if (map != null) this.map = map
        if (points.isEmpty()) return
        if (index >= points.size) index = 0
        handler?.removeCallbacks(step)
        playing = true
        handler?.post(step)
    }

    fun pause() {
        playing = false
        handler?.removeCallbacks(step)
    }

    /** Stops the steps while the user drags the progress bar; [seekTo] places the marker after. */
    fun pauseForSeek() {
        pause()
    }

    fun seekTo(progress: Int) {
        if (points.isEmpty()) return
        index = progress.coerceIn(0, points.size - 1)
        moveTo(index, true)
    }

    /** Seeks to [fraction] percent of the track. */
    fun seekFraction(fraction: Int) {
        if (points.isEmpty()) return
        seekTo((points.size - 1) * fraction.coerceIn(0, 100) / 100)
    }

    fun reset() {
        pause()
        index = 0
        marker?.remove()
        marker = null
    }

    fun destroy() {
        reset()
        handler?.removeCallbacksAndMessages(null)
        listener = null
        map = null
        points = emptyList()
        context = null
    }

    private fun moveTo(index: Int, follow: Boolean) {
        val aMap = map ?: return
        val point = points[index]
        val position = point.latLng ?: com.amap.api.maps.model.LatLng(point.latitude, point.longitude)
        var car = marker
        if (car == null) {
            val ctx = context ?: return
            val icon = BitmapDescriptorFactory.fromBitmap(
                BitmapScaler.scale(
                    BitmapFactory.decodeResource(ctx.resources, R.drawable.new_car_location_img), 78, 132
                )
            )
            car = aMap.addMarker(
                MarkerOptions().setFlat(true).anchor(0.5f, 0.5f).icon(icon).position(position)
            )
            marker = car
        } else {
            car.position = position
        }
        // Marker rotation runs counter-clockwise, the device heading clockwise.
        car?.rotateAngle = (360 - point.direction).toFloat()
        if (follow) {
            aMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder().zoom(zoom).target(position).build()
                )
            )
        }
    }

    companion object {
        private const val BASE_DELAY_MS = 200L

        @Volatile
        private var instance: TrackPlayer? = null

        @JvmStatic
        fun getInstance(): TrackPlayer =
            instance ?: synchronized(this) { instance ?: TrackPlayer().also { instance = it } }
    }
}
