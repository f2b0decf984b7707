/*
 * Turns the device's clip list into timeline items sorted by start time. Clips first pass the
 * front-camera filter and become Candidates, each typed as playable (locked files) or other. Each
 * type is sorted separately so that every clip's duration can be estimated from the next clip of
 * the same type. The duration is also bounded by the loop length.
 */
package com.ld.wifi.dashcam.util

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import unnamed.AppLogger
import unnamed.TimelineItem

object GsTimelinePayloadMapper {
    private const val PLAYABLE_TYPE = 0
    private const val OTHER_TYPE = 1
    private const val FILE_TYPE_LOCKED = 2
    private const val FILE_TYPE_PARKING = 3
    private const val CAMERA_TAG_FRONT = "F"
    private const val DEFAULT_SEGMENT_SECONDS = 60
    private const val DEFAULT_LOOP_SECONDS = 60
    private const val MIN_DURATION_SECONDS = 3

    fun buildTimeline(source: List<DeviceVideoEntity>, loopSeconds: Int = DEFAULT_LOOP_SECONDS): List<TimelineItem> {
        val startTime = System.currentTimeMillis()
        // Loop lengths below 60 are raised to 60, so 30 becomes 60 and 180 stays 180.
        val safeLoopSeconds = loopSeconds.coerceAtLeast(DEFAULT_LOOP_SECONDS)
        val videos = source.asSequence()
            .filter { video ->
                isFrontCameraClip(
                    fileType = video.fileType,
                    cameraTag = video.cameraTagImg,
                    durationMs = video.timestamp
                )
            }
            .map(::toCandidate)
            .toList()
        // Grouping keeps a clip's neighbour within the same type. This means a locked clip's gap
        // is never measured against an ordinary clip.
        val timeline = videos
            .groupBy { it.type }
            .flatMap { (_, groupedVideos) ->
                val sortedVideos = groupedVideos.sortedBy { it.startTimeMs }
                sortedVideos.mapIndexed { index, video ->
                    val nextVideo = sortedVideos.getOrNull(index + 1)
                    val startDiffSeconds = nextVideo?.let {
                        ((it.startTimeMs - video.startTimeMs) / 1000L).toInt()
                    }
                    // Prefer the clip's own duration, then the gap to the next clip, then the segment length
                    val durationSeconds = when {
                        video.explicitDurationSeconds >= MIN_DURATION_SECONDS -> video.explicitDurationSeconds
                        // A gap is accepted only between 3 seconds and the type's limit plus 3.
                        // For a playable clip with a 180-second loop, a 175-second gap gives 175.
                        // A 200-second gap exceeds 183 and falls through to 180.
                        startDiffSeconds != null && startDiffSeconds in MIN_DURATION_SECONDS..(
                            (if (video.type == PLAYABLE_TYPE) safeLoopSeconds else DEFAULT_SEGMENT_SECONDS) +
                                MIN_DURATION_SECONDS
                            ) -> startDiffSeconds
                        video.type == PLAYABLE_TYPE -> safeLoopSeconds
                        else -> DEFAULT_SEGMENT_SECONDS
                    }
                    video.toTimelineItem(durationSeconds)
                }
            }
            .sortedBy { it.startTime }
            .toList()
        AppLogger.logDebug(
            "GsTimelinePayloadMapper source=${source.size} candidates=${videos.size} items=${timeline.size} " +
                "loopSeconds=$safeLoopSeconds costMs=${System.currentTimeMillis() - startTime}"
        )
        return timeline
    }

    private fun toCandidate(video: DeviceVideoEntity): Candidate {
        return Candidate(
            playUrl = video.videoPlayUrl,
            startTimeMs = video.timestamp,
            explicitDurationSeconds = video.duration.toInt().takeIf { it > 0 } ?: 0,
            sizeBytes = video.size,
            type = if (video.fileType == FILE_TYPE_LOCKED) PLAYABLE_TYPE else OTHER_TYPE,
            sourceTime = video.startDatetime
        )
    }

    /**
     * Rejects parking files, camera tags not starting with "F" (in either case), and non-positive
     * values. The caller passes the clip timestamp as durationMs.
     */
    fun isFrontCameraClip(
        fileType: Int,
        cameraTag: String,
        durationMs: Long
    ): Boolean = fileType != FILE_TYPE_PARKING &&
        cameraTag.startsWith(CAMERA_TAG_FRONT, ignoreCase = true) &&
        durationMs > 0L

    private data class Candidate(
        val playUrl: String,
        val startTimeMs: Long,
        val explicitDurationSeconds: Int,
        val sizeBytes: Long,
        val type: Int,
        val sourceTime: String
    ) {
        fun toTimelineItem(durationSeconds: Int): TimelineItem {
            return TimelineItem(
                playUrl,
                startTimeMs,
                durationSeconds,
                sizeBytes,
                type,
                sourceTime,
                1
            )
        }
    }
}
