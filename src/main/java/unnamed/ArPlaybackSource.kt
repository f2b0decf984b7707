package unnamed

/**
 * The player an AR playback engine follows: playback position and duration in ms, whether it plays,
 * and the video's bounds in the overlay parent's coordinates.
 */
interface ArPlaybackSource {
    val position: Long
    val duration: Long
    val isPlaying: Boolean
    val bounds: ArViewBounds
}
