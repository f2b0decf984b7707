package unnamed

import com.veltetia.vision.LaneSide

/** A lane line found in one frame: its side, its points from far to near, and a 0..1 confidence. */
data class LaneCandidate(
    val side: LaneSide,
    val points: List<LanePoint>,
    val confidence: Float,
)
