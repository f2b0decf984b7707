package unnamed

/**
 * Decodes the output of the YOLO licence plate model (TflitePlateDetector): a [channels][anchors]
 * tensor, flattened channel by channel, whose channels 0..3 hold each anchor's box centre x/y,
 * width and height in letterboxed input pixels and channel 4 the plate score. Anchors scoring at
 * least confidenceThreshold are mapped back to 0..1 of the frame through the letterbox transform;
 * overlapping boxes (IoU above iouThreshold) keep only the best.
 */
class PlateParser(
    private val confidenceThreshold: Float = 0.25f,
    private val iouThreshold: Float = 0.45f,
) {
    @JvmOverloads
    fun decode(
        output: FloatArray,
        transform: LetterboxTransform,
        timeMs: Long,
        channels: Int = 5,
        anchors: Int = 8400,
    ): List<PlateDetection> {
        if (channels < 5 || anchors <= 0 || output.size < channels * anchors) return emptyList()
        val candidates = ArrayList<PlateDetection>()
        for (anchor in 0 until anchors) {
            val score = output[4 * anchors + anchor]
            if (score < confidenceThreshold) continue
            val cx = output[anchor]
            val cy = output[anchors + anchor]
            val w = output[2 * anchors + anchor]
            val h = output[3 * anchors + anchor]
            val left = transform.toFrameX(cx - w / 2f)
            val top = transform.toFrameY(cy - h / 2f)
            val right = transform.toFrameX(cx + w / 2f)
            val bottom = transform.toFrameY(cy + h / 2f)
            if (right <= left || bottom <= top) continue
            candidates += PlateDetection(score, left, top, right, bottom, timeMs)
        }
        val kept = ArrayList<PlateDetection>()
        for (candidate in candidates.sortedByDescending { it.confidence }) {
            if (kept.none { iou(it, candidate) > iouThreshold }) kept += candidate
        }
        return kept
    }

    private fun iou(a: PlateDetection, b: PlateDetection): Float {
        val inter = (minOf(a.right, b.right) - maxOf(a.left, b.left)).coerceAtLeast(0f) *
            (minOf(a.bottom, b.bottom) - maxOf(a.top, b.top)).coerceAtLeast(0f)
        val union = a.area + b.area - inter
        return if (union <= 0f) 0f else inter / union
    }
}
