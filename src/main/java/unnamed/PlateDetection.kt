package unnamed

import com.veltetia.vision.PlateRecognitionState

/**
 * One licence plate found in a frame. The box is normalized to 0..1 of the frame; timestampMs is the
 * playback time of the frame. trackId is the track of the vehicle that owns the plate, stableId the
 * plate's own stable track; text/textScore the read text; cropRef the key of the stored plate crop;
 * confirmed is false for boxes only followed visually (visualScore = the match score).
 */
data class PlateDetection(
    val confidence: Float,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val timestampMs: Long,
    val trackId: Long? = null,
    val text: String? = null,
    val textScore: Float? = null,
    val confirmed: Boolean = true,
    val visualScore: Float? = null,
    val cropRef: String? = null,
    val qualityScore: Float? = null,
    val recognitionState: PlateRecognitionState = PlateRecognitionState.RegionOnly,
    val stableId: Long? = null,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val area: Float get() = width.coerceAtLeast(0f) * height.coerceAtLeast(0f)
    val centerX: Float get() = (left + right) * 0.5f
    val centerY: Float get() = (top + bottom) * 0.5f

    /** The playback time under the name the live session reads it. */
    val timeMs: Long get() = timestampMs
}
