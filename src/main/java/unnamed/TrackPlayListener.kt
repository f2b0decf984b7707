package unnamed

/** Progress of a track playback: each step reached ([onSeek]) and the end of the track. */
interface TrackPlayListener {
    fun onEnd()
    fun onSeek(progress: Int, index: Int)
}
