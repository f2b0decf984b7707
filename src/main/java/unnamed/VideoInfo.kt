package unnamed

/** What the video track of a file reports: duration, frame size, rotation and MIME type. */
data class VideoInfo(
    val durationMs: Long,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val mime: String,
)
