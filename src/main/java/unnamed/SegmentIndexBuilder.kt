package unnamed

import cn.com.privemex.gps.GPSInfo

/**
 * Builds the GPS track (SegmentIndex) that the LNA engine and its HUD read, from the GPS samples of
 * a clip. The clip's GPS track holds one fix per second of video, in order, so fix i covers the
 * playback time from i s up to (i + 1) s; its sourceTimestampMs is that start time.
 */
object SegmentIndexBuilder {

    private const val FIX_INTERVAL_MS = 1000L

    @JvmStatic
    fun build(points: List<GPSInfo>): SegmentIndex {
        val segments = points.mapIndexed { index, point ->
            GpsInfo(
                point.latitude,
                point.longitude,
                point.latitudedirection ?: "",
                point.longitudedirection ?: "",
                point.angle.toDouble(),
                point.speed.toDouble(),
                point.speedUnit ?: "km/h",
                point.camDateTime,
                index * FIX_INTERVAL_MS,
                // The reader keeps the altitude in tenths of a metre.
                point.altitude / 10.0,
                0,
                point.gsenorX.toDouble(),
                point.gsenorY.toDouble(),
                point.gsenorZ.toDouble()
            )
        }
        return object : SegmentIndex {
            override fun getSegments(): List<GpsInfo> = segments

            override fun findSegment(t: Long): GpsInfo? = segments.getOrNull(indexOf(t))

            override fun isEmpty(): Boolean = segments.isEmpty()

            /** -1 for an empty track or a negative time; times past the end give the last fix. */
            override fun indexOf(t: Long): Int {
                if (segments.isEmpty() || t < 0) return -1
                return (t / FIX_INTERVAL_MS).coerceAtMost(segments.size - 1L).toInt()
            }
        }
    }
}
