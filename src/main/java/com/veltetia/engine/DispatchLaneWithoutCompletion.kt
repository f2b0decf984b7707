/*
 * Dispatches ready lane data with the completion flag turned off.
 */
package com.veltetia.engine

import unnamed.LaneData

internal fun LocalVisionAnalysisSession.dispatchLaneWithoutCompletion(data: LaneData) {
    LocalVisionAnalysisSession.dispatchLaneDataReady(this, data, shouldComplete = false)
}
