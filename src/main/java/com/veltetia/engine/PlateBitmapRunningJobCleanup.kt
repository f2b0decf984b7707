package com.veltetia.engine

import kotlinx.coroutines.Job

internal suspend fun LocalArOverlayController.releaseRunningPlateJob(
    ref: String,
    runningJob: Job
) {
    // Only clear the bookkeeping if it still belongs to this job
    if (loadingJobs[ref] !== runningJob) return
    // The ref is dropped from both loadingJobs and loadingRefs together.
    loadingJobs.remove(ref)
    loadingRefs.remove(ref)
}
