package unnamed

/** Text decoded from recognizer logits with the mean confidence of its characters. */
data class DecodeResult(val text: String, val confidence: Float)
