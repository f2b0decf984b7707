/*
 * Completes vehicle analysis with reason "no_records" and requests callback dispatch.
 */
package com.veltetia.engine

internal fun LocalVisionAnalysisSession.completeVehicleWithNoRecords() {
    LocalVisionAnalysisSession.completeVehicleAnalysisFor(this, "no_records", dispatchCallback = true)
}
