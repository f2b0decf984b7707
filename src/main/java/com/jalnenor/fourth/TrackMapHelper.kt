package com.jalnenor.fourth

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.jalnenor.fourth.entity.TrackEntity
import unnamed.TrackPoint

/**
 * The track-details screen's map: an [AMapController] in [parent] driven through the track
 * calls (load and draw a track, play/pause/seek/speed, lifecycle).
 */
class TrackMapHelper(context: Context, parent: RelativeLayout) {
    private val controller = AMapController(context, parent)

    fun onCreate(bundle: Bundle?, fm: FragmentManager) {
        controller.initMap(bundle, fm)
    }

    /** Progress callback: (ended, progress, index, point). Register before [setTrackData]. */
    fun setOnPlayProgressListener(listener: (Boolean, Int, Int, TrackPoint) -> Unit) {
        controller.playTrack(listener)
    }

    /** Loads and draws a track; [sizeResult] gets the point count (seek bar max) and the first point. */
    fun setTrackData(
        mileage: Double, dividend: Int, trackList: List<TrackEntity>,
        sizeResult: (Int, TrackPoint) -> Unit
    ) {
        controller.initTrackData(mileage, dividend, trackList, sizeResult)
        controller.showTrack()
    }

    fun play() {
        controller.startPlayback()
    }

    fun pause(fromUser: Boolean) {
        controller.pausePlayback()
    }

    fun pauseForSeek() {
        controller.pausePlayback()
    }

    /** Moves playback to [progress]; [resume] restarts it from there. */
    fun seekTo(progress: Int, resume: Boolean) {
        controller.onSeekTo(progress, resume)
        if (resume) controller.startPlayback()
    }

    fun replay() {
        controller.onSeekTo(0, false)
        controller.startPlayback()
    }

    fun setSpeed(speed: Float) {
        controller.setPlaybackSpeed(speed)
    }

    fun clear() {
        controller.clearMap()
    }

    fun mapLifecycle(name: String) {
        controller.mapLifecycle(name)
    }

    fun onDestroy() {
        controller.destroyMap()
    }
}
