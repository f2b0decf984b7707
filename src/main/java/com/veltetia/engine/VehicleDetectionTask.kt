/*
 * Runs vehicle detection on the video frame closest to a playback position, then passes the
 * results to the controller's vehicle overlay on the main dispatcher. A missing frame, or any
 * error while grabbing the frame or detecting, gives an empty list. The frame bitmap is recycled
 * once detect returns.
 */
package com.veltetia.engine

import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger4
import unnamed.Detection
import unnamed.FrameSource
import unnamed.VisionFrame

internal class VehicleDetectionTask(
    private val retriever: MediaMetadataRetriever,
    private val positionMs: Long,
    private val detector: FrameSource,
    private val generation: Long,
    private val controller: LocalArOverlayController
) {
    suspend fun run() {
        val detections = try {
            // The retriever takes microseconds, so 1500 ms becomes 1,500,000.
            val bitmap = retriever.getFrameAtTime(positionMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST)
            if (bitmap == null) emptyList<Detection>() else try {
                val frame = VisionFrame(bitmap, positionMs)
                detector.detect(frame)
            } finally {
                bitmap.recycle()
            }
        } catch (error: Throwable) {
            Logger4.log("Vehicle detection failed: ${error.message}")
            emptyList<Detection>()
        }
        withContext(Dispatchers.Main) {
            // Drop results that belong to an earlier playback generation
            if (generation == controller.playbackEpoch) {
                controller.vehicleOverlay.setDetections(detections)
            }
        }
    }
}
