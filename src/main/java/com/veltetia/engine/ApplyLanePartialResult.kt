/*
 * Passes lane metadata, which may be null, and partial records to the session on the main
 * dispatcher, suspending until dispatch returns.
 */
package com.veltetia.engine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LaneMetadata
import unnamed.LaneRecord

internal suspend fun LocalVisionAnalysisSession.applyLanePartialResult(
    laneMetadata: LaneMetadata?,
    records: List<LaneRecord>
) {
    withContext(Dispatchers.Main) {
        LocalVisionAnalysisSession.dispatchLanePartialData(this@applyLanePartialResult, laneMetadata, records)
    }
}
