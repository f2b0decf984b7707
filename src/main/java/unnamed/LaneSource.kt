package unnamed

/**
 * Settings of a lane analysis, which key its cache: the video's fingerprint, the pipeline version,
 * how far a record is shown (visibleWindowMs) and the sampling step.
 */
data class LaneSource(
    val videoFingerprint: String,
    val pipelineVersion: String,
    val visibleWindowMs: Long,
    val stepMs: Long,
)
