/*
 * Completes lane analysis with reason "no_records" and requests callback dispatch.
 */
package com.veltetia.engine

internal fun LocalVisionAnalysisSession.completeLaneWithNoRecords() {
    LocalVisionAnalysisSession.completeLaneAnalysisFor(this, "no_records", dispatchCallback = true)
}
