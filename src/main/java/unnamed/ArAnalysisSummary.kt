package unnamed

/** What the AR playback overlay last rendered: the frame's result and the analysis state with it. */
data class ArAnalysisSummary(
    val frame: SeekPoints,
    val renderState: LocalArRenderState?,
)
