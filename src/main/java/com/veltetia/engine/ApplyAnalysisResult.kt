/*
 * Runs on the main dispatcher and passes the update's single progress value to each vehicle, lane
 * or plate stream the update carries.
 */
package com.veltetia.engine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AnalysisUpdate

internal suspend fun LocalVisionAnalysisSession.applyAnalysisResult(value: AnalysisUpdate) {
    withContext(Dispatchers.Main) {
        // The three checks are independent, so one update can report progress to several streams.
        if (value.hasVehicle()) LocalVisionAnalysisSession.reportVehicleProgress(this@applyAnalysisResult, value.progress())
        if (value.hasLane()) LocalVisionAnalysisSession.reportLaneProgress(this@applyAnalysisResult, value.progress())
        if (value.hasPlate()) LocalVisionAnalysisSession.reportPlateProgress(this@applyAnalysisResult, value.progress())
    }
}
