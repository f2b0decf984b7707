/*
 * Completes plate analysis with reason "no_records" and requests callback dispatch.
 */
package com.veltetia.engine

internal fun LocalVisionAnalysisSession.completePlateWithNoRecords() {
    LocalVisionAnalysisSession.completePlateAnalysisFor(this, "no_records", dispatchCallback = true)
}
