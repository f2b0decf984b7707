/*
 * Dispatches ready plate data with the completion flag turned off.
 */
package com.veltetia.engine

import unnamed.PlateData

internal fun LocalVisionAnalysisSession.dispatchPlateWithoutCompletion(data: PlateData) {
    LocalVisionAnalysisSession.dispatchPlateDataReady(this, data, shouldComplete = false)
}
