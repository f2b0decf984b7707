package unnamed

/** A region (pixels) that the AR export overlay keeps its vehicle badges out of, e.g. a HUD gauge. */
data class GuardRect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun intersects(l: Float, t: Float, r: Float, b: Float): Boolean = l < right && r > left && t < bottom && b > top
}
