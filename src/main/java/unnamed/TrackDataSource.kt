package unnamed

import com.jalnenor.fourth.entity.TrackEntity

/**
 * Feeds a track to the map: [initTrackData] converts the points and reports (count, first point),
 * [showTrack] draws it.
 */
interface TrackDataSource {
    fun initTrackData(
        timestamp: Double, disease: Int, trackList: List<TrackEntity>,
        sizeResult: (Int, TrackPoint) -> Unit
    )
    fun setSizeCallback(sizeResult: (TrackPoint) -> Unit)
    fun showTrack()
}
