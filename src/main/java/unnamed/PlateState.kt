package unnamed

import com.veltetia.vision.PlateRecognitionState

/** A plate as the live AR frame data reports it; trackId is the owning vehicle's track. */
data class PlateState(
    val box: NormalizedBox,
    val confidence: Float,
    val text: String?,
    val recognitionState: PlateRecognitionState,
    val trackId: Long?,
)
