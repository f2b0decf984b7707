package unnamed

/** Names a plate text recognizer: its implementation, its model version and the least confidence it accepts. */
data class RecognizerIdentity(
    val implementation: String,
    val modelVersion: String,
    val minConfidence: Float,
)
