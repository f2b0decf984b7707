/*
 * Reads one metadata field from a media path, either duration in milliseconds or video height, as
 * text. It returns an empty string when the field is absent and releases the retriever in finally,
 * even when setDataSource throws.
 */
package cn.com.jalnenor.community.utils

import android.media.MediaMetadataRetriever

fun getMediaTime(path: String): String {
    val retr = MediaMetadataRetriever()
    try {
        retr.setDataSource(path)
        val time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) // 播放时长单位为毫秒
        return time ?: ""
    } finally {
        retr.release()
    }
}

fun getMediaHigh(path: String): String {
    val retr = MediaMetadataRetriever()
    try {
        retr.setDataSource(path)
        val time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) // 视频高度
        return time ?: ""
    } finally {
        retr.release()
    }
}
