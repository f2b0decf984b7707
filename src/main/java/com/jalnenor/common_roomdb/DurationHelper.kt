package com.jalnenor.common_roomdb

import android.media.MediaMetadataRetriever
import unnamed.DateFormatter

/**
 * Length of a downloaded video file, read from its metadata, and its display form.
 */
object DurationHelper {

    /** Whole seconds of the media file at path; 0 when it can't be read. */
    fun getDurationSeconds(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            ms / 1000
        } catch (e: Exception) {
            0L
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }

    /** "mm:ss" ("h:mm:ss" from one hour). */
    fun formatDuration(seconds: Long): String = DateFormatter.formatDuration(seconds.toInt())
}
