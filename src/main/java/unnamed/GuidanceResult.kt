package unnamed

import com.veltetia.engine.DecisionRecord
import com.veltetia.engine.LaneGuidancePresentation

/**
 * The lane guidance to draw for one frame: the lanes, whether guidance is held back (waiting), the
 * far clip line, the lane-curve frame it was bent with, how it is presented and at what alpha, the
 * decision for the debug trace, the vehicle boxes cut out of the lane band and whether the near
 * bar is drawn.
 */
data class GuidanceResult(
    val lanes: List<LaneCandidate>,
    val waiting: Boolean,
    val farClipY: Float?,
    val frameContext: FrameContext?,
    val presentation: LaneGuidancePresentation,
    val alpha: Float,
    val decision: DecisionRecord,
    val occluders: List<NormalizedBox> = emptyList(),
    val nearBarInjected: Boolean = false,
)
