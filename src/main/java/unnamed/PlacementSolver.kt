package unnamed

/**
 * Places the distance label of a vehicle: centred over the vehicle box, just above its top edge,
 * with room for the plate badge (plateHeight) stacked on the label (labelHeight). When the label
 * does not fit above the box (beyond overscan pixels past the top of the display), it goes inside
 * the top of the box instead. A vehicle box outside the display, or an empty one, gives null.
 */
object PlacementSolver {
    private const val GAP_RATIO = 0.01f

    fun solve(
        vehicle: Vehicle,
        distance: Float?,
        displayWidth: Int,
        displayHeight: Int,
        plateWidth: Float,
        plateHeight: Float,
        labelHeight: Float,
        overscan: Float = 0f,
    ): Placement? {
        if (displayWidth <= 0 || displayHeight <= 0) return null
        val box = vehicle.box
        if (box.width <= 0f || box.height <= 0f) return null
        if (box.rightEdge < 0f || box.leftEdge > 1f || box.bottomEdge < 0f || box.topEdge > 1f) return null
        val width = maxOf(plateWidth, 0f)
        val height = maxOf(labelHeight, 0f) + maxOf(plateHeight, 0f)
        val halfWidth = width / 2f
        val centerX = (box.leftEdge + box.rightEdge) * 0.5f * displayWidth
        val clampedX = if (displayWidth >= width) centerX.coerceIn(halfWidth, displayWidth - halfWidth) else displayWidth / 2f
        val gap = GAP_RATIO * displayHeight
        val above = box.topEdge * displayHeight - gap
        val bottom = if (above - height >= -overscan) {
            above
        } else {
            minOf(box.topEdge * displayHeight + height + gap, box.bottomEdge * displayHeight)
        }
        return Placement(Placement.Target(vehicle, distance), clampedX, bottom, width, height)
    }
}
