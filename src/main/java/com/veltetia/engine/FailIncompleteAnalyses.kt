package com.veltetia.engine

// Marks every requested analysis that never became ready as failed, leaving the callback flag at its default.
internal fun LocalVisionAnalysisSession.failIncompleteAnalyses(
    needsVehicle: Boolean,
    needsLane: Boolean,
    needsPlate: Boolean
) {
    // Each kind is checked on its own; requested kinds that are already ready are skipped, and
    // with all flags false nothing happens.
    if (needsVehicle && !LocalVisionAnalysisSession.isVehicleReady(this)) LocalVisionAnalysisSession.failVehicleAnalysisFor(this, "analysis_failed")
    if (needsLane && !LocalVisionAnalysisSession.isLaneReady(this)) LocalVisionAnalysisSession.failLaneAnalysisFor(this, "analysis_failed")
    if (needsPlate && !LocalVisionAnalysisSession.isPlateReady(this)) LocalVisionAnalysisSession.failPlateAnalysisFor(this, "analysis_failed")
}
