package unnamed

import android.graphics.Bitmap

/**
 * What the live overlay draws for one analysed frame: the frame data, the lane lines and plates in
 * the engine's own form, and the plate crop bitmaps by their cache keys (cropRef).
 */
data class LiveOverlayFrame(
    val frameData: LnaFrameData,
    val lanes: List<LaneCandidate>,
    val plates: List<PlateDetection>,
    val crops: Map<String, Bitmap>,
)
