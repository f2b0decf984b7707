package com.veltetia.engine

import kotlinx.coroutines.d0

private suspend fun LocalArOverlayController.releaseRunningPlateJob(
    ref: String,
    runningJob: d0
) {
    // Only clear the bookkeeping if it still belongs to this job
    if (loadingJobs[ref] !== runningJob) return
    // The ref is dropped from both loadingJobs and loadingRefs together.
    loadingJobs.remove(ref)
    loadingRefs.remove(ref)
}
