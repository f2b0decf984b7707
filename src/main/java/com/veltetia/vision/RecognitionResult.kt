package com.veltetia.vision

/** Result of reading the text of one plate crop. */
sealed class RecognitionResult {
    /** Text read with its decoder score (0..1). */
    data class Recognized(val recognizedText: String, val score: Float) : RecognitionResult()

    /** The crop gave no acceptable text. */
    object Rejected : RecognitionResult()
}
