package unnamed

/**
 * The lane detector LaneLineDetectorSelector falls back to when no lane model can be loaded: it
 * runs no model and reports no lane lines, so the live overlay simply shows no lanes.
 */
class FallbackLaneLineDetector : ModelRunner {
    override fun process(frame: VisionFrame): LaneRecord = LaneRecord(frame.timeMs, emptyList())

    override fun getName(): String = "fallback-no-lanes"

    override fun release() = Unit
}
