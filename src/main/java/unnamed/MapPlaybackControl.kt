package unnamed

/**
 * Playback of a loaded track on the map: start, pause, seek and speed; [playTrack] registers the
 * progress callback (ended, progress, index, point).
 */
interface MapPlaybackControl {
    fun playTrack(track: (Boolean, Int, Int, TrackPoint) -> Unit)
    fun startPlayback()
    fun pausePlayback()
    fun onSeekTo(progress: Int, fromUser: Boolean)
    fun seekFraction(fraction: Int)
    fun setPlaybackSpeed(speed: Float)
}
