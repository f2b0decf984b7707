package unnamed

import android.media.MediaMetadataRetriever

/** Resolution checks of local videos. */
object VideoResolutionUtil {

    /** Widest side of a 5K picture (5120 x 2880). */
    private const val WIDTH_5K = 5120

    /** Whether the video's wider side is 5K or more; false when the file cannot be read. */
    @JvmStatic
    fun is5KVideo(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            maxOf(width, height) >= WIDTH_5K
        } catch (e: Exception) {
            false
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {
            }
        }
    }
}
