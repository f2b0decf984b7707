package unnamed

import com.veltetia.vision.VehicleLabel

/**
 * One vehicle found by the vehicle detector in a frame. The box is normalized to 0..1 of the frame;
 * timestampMs is the playback time of the frame; trackId is given by the vehicle trackers.
 */
data class Detection(
    val confidence: Float,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val timestampMs: Long,
    val label: VehicleLabel = VehicleLabel.Vehicle,
    val trackId: Long? = null,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val area: Float get() = width.coerceAtLeast(0f) * height.coerceAtLeast(0f)
    val centerX: Float get() = (left + right) * 0.5f
    val centerY: Float get() = (top + bottom) * 0.5f
}
