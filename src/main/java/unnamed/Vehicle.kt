package unnamed

/**
 * A vehicle as the AR overlays present it: its box (0..1 of the frame), class label, detection
 * confidence, the tracker's id, and the distance in metres when the engine measured one. id is the
 * id plates name as their owner (the track id); bounds is the box under the name the layout code
 * reads.
 */
data class Vehicle(
    val box: NormalizedBox,
    val label: String? = null,
    val confidence: Float = 0f,
    val trackId: Long? = null,
    val distance: Float? = null,
    val timestampMs: Long? = null,
) {
    val id: Long? get() = trackId
    val bounds: NormalizedBox get() = box
}
