package unnamed

import com.veltetia.core.ArLaneSide

/** A lane line as the live AR frame data reports it. */
data class LaneState(val side: ArLaneSide, val points: List<ArPoint>, val confidence: Float)
