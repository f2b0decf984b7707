package unnamed

/** An AR playback engine: follows a player, analyses the requested video and renders its result. */
interface ArEngine {
    fun bindDataSource(source: ArPlaybackSource)

    fun getSeekPointSource(): SeekPointSource?

    fun startRequest(request: ArPlaybackRequest)

    fun onModelUpdated(model: DrivingModel)

    fun getProgress(): ArAnalysisProgress

    fun release()
}
