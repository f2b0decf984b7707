package unnamed

/** The analysis side of an AR playback engine: its requests, result and progress for one player. */
interface ArPlaybackAnalyzer {
    fun bindDataSource(dataSource: ArPlaybackSource)

    fun getResult(): SeekPointSource?

    fun startRequest(request: ArPlaybackRequest)

    fun onModelUpdated(model: DrivingModel)

    fun getProgress(): ArAnalysisProgress

    fun release()
}
