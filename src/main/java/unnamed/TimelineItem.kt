package unnamed

/**
 * One device clip as a time-line page receives it: play address, start (ms since the epoch),
 * length in seconds, size in bytes, kind, the device's own time text and the source family
 * marker the mappers set.
 */
data class TimelineItem(
    val url: String,
    val startTime: Long,
    val duration: Int,
    val size: Long,
    val type: Int,
    val sourceTime: String,
    val source: Int,
) {
    fun filePath(): String = url
}
