package unnamed

/** Lane records of one video, analysed with the settings in source. */
data class LaneData(val records: List<LaneRecord>, val source: LaneSource)
