package unnamed

/**
 * The timelines an AR playback session has at one moment. getSeekPoints gives what to show at a
 * playback time (in ms): the vehicles, plates and lane lines of the nearest analysed frames.
 */
data class AnalysisSnapshot(
    val vehicle: VehicleTimeline?,
    val lane: LaneTimeline?,
    val plate: PlateTimeline?,
    val availability: AnalysisAvailability,
) : SeekPointSource {
    override fun getSeekPoints(timeUs: Long): SeekPoints = SeekPoints(
        timestampMs = timeUs,
        vehicles = vehicle?.vehiclesAt(timeUs).orEmpty().map { detection ->
            Vehicle(
                box = NormalizedBox(detection.left, detection.top, detection.right, detection.bottom),
                label = detection.label.displayName,
                confidence = detection.confidence,
                trackId = detection.trackId,
                timestampMs = detection.timestampMs,
            )
        },
        plates = plate?.platesAt(timeUs).orEmpty(),
        lanes = lane?.getLanesAt(timeUs).orEmpty(),
    )
}
