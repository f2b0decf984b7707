package unnamed

import com.veltetia.vision.VehicleLabel

/** An optional vehicle detection model for AR playback, described by its descriptor. */
interface DrivingModelProvider {
    val descriptor: DrivingModelDescriptor
}

/** What the analysis cache keys on for a provided model: asset, versions and the label filter. */
data class DrivingModelDescriptor(
    val model: DrivingModel,
    val modelAssetName: String,
    val classFilterVersion: String,
    val pipelineVersion: String,
    val allowedLabels: Set<VehicleLabel>,
    val labelScoreThresholds: Map<VehicleLabel, Float>
)
