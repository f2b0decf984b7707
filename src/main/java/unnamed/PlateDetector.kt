package unnamed

/** A licence plate detector: the plate boxes in one frame. */
interface PlateDetector {
    fun detect(frame: VisionFrame): List<PlateDetection>

    fun release()
}
