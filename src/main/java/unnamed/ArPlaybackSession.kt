package unnamed

/**
 * An AR playback analysis session: takes requests for a video, follows a player and hands out the
 * analysed frames as a SeekPointSource.
 */
interface ArPlaybackSession {
    fun bindDataSource(dataSource: ArPlaybackSource)

    fun getResultSnapshot(): SeekPointSource?

    fun selectDrivingModel(model: DrivingModel)

    fun getProgress(): ArAnalysisProgress

    fun applyRequest(request: ArPlaybackRequest)

    fun release()
}
