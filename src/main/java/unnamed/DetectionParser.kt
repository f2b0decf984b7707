package unnamed

import com.veltetia.vision.VehicleLabel

/**
 * Decodes the output of the YOLO vehicle model (TfliteVehicleDetector): a [rows][columns] tensor,
 * flattened row by row, whose rows 0..3 hold each anchor's box centre x/y, width and height in
 * input pixels (the input is the whole frame stretched to inputSize x inputSize) and rows 4.. the
 * scores of the 80 COCO classes. Anchors whose best class is a road vehicle (car, motorcycle, bus,
 * truck) with a score of at least confidenceThreshold become detections, normalized to 0..1 of the
 * frame; overlapping boxes of the same label are suppressed (IoU above iouThreshold).
 */
class DetectionParser(
    private val confidenceThreshold: Float = 0.35f,
    private val iouThreshold: Float = 0.45f,
    private val inputSize: Int = 640,
    private val maxDetections: Int = 30,
) {
    @JvmOverloads
    fun parse(
        output: FloatArray,
        rows: Int = 84,
        columns: Int = 8400,
        timeMs: Long,
    ): List<Detection> {
        if (rows < 5 || columns <= 0 || output.size < rows * columns) return emptyList()
        val candidates = ArrayList<Detection>()
        val size = inputSize.toFloat()
        for (anchor in 0 until columns) {
            var bestClass = -1
            var bestScore = 0f
            for (cls in 0 until rows - 4) {
                val score = output[(4 + cls) * columns + anchor]
                if (score > bestScore) {
                    bestScore = score
                    bestClass = cls
                }
            }
            if (bestScore < confidenceThreshold) continue
            val label = labelOf(bestClass) ?: continue
            val cx = output[anchor]
            val cy = output[columns + anchor]
            val w = output[2 * columns + anchor]
            val h = output[3 * columns + anchor]
            val left = ((cx - w / 2f) / size).coerceIn(0f, 1f)
            val top = ((cy - h / 2f) / size).coerceIn(0f, 1f)
            val right = ((cx + w / 2f) / size).coerceIn(0f, 1f)
            val bottom = ((cy + h / 2f) / size).coerceIn(0f, 1f)
            if (right <= left || bottom <= top) continue
            candidates += Detection(bestScore, left, top, right, bottom, timeMs, label)
        }
        return suppress(candidates)
    }

    private fun suppress(candidates: List<Detection>): List<Detection> {
        val kept = ArrayList<Detection>()
        for (candidate in candidates.sortedByDescending { it.confidence }) {
            if (kept.size >= maxDetections) break
            if (kept.none { it.label == candidate.label && iou(it, candidate) > iouThreshold }) {
                kept += candidate
            }
        }
        return kept
    }

    private fun iou(a: Detection, b: Detection): Float {
        val left = maxOf(a.left, b.left)
        val top = maxOf(a.top, b.top)
        val right = minOf(a.right, b.right)
        val bottom = minOf(a.bottom, b.bottom)
        val inter = (right - left).coerceAtLeast(0f) * (bottom - top).coerceAtLeast(0f)
        val union = a.area + b.area - inter
        return if (union <= 0f) 0f else inter / union
    }

    private fun labelOf(cocoClass: Int): VehicleLabel? = when (cocoClass) {
        2, 3 -> VehicleLabel.Car
        5 -> VehicleLabel.Bus
        7 -> VehicleLabel.Truck
        else -> null
    }
}
