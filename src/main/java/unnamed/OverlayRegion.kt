package unnamed

/**
 * A screen area (view pixels) that distance labels and plate badges keep clear of: a HUD widget,
 * or a distance label of the vehicle ownerId (null when the area belongs to no vehicle).
 */
data class OverlayRegion(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val ownerId: Long? = null,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
}
