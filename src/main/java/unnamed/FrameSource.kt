package unnamed

/** A vehicle detector: the vehicles it finds in one frame. */
interface FrameSource {
    fun detect(frame: VisionFrame): List<Detection>

    fun release()
}
