/*
 * Feeds one base-pass frame into the shared accumulator, then reports progress scaled from the
 * accumulator's count against the size of the base target list.
 */
package com.veltetia.engine

import android.media.Image
import unnamed.ProgressUpdate
import unnamed.SequentialFrameTarget

suspend fun runBaseStatsPass(
    baseAccumulator: SequentialVisionPrecomputeRunner.PlateCropAccumulator,
    baseTargets: List<SequentialFrameTarget<List<SequentialVisionPrecomputeRunner.PlateTarget>>>,
    onProgress: suspend (ProgressUpdate) -> Unit,
    includeVehicles: Boolean,
    includeLanes: Boolean,
    target: SequentialFrameTarget<List<SequentialVisionPrecomputeRunner.PlateTarget>>,
    image: Image
) {
    baseAccumulator.accumulate(target.payload, image)
    val current = baseAccumulator.count()
    // Base pass covers the 80..95 part of the overall progress.
    val progressValue = 80 + ((current * 15) / baseTargets.size)
    onProgress(
        ProgressUpdate(
            progressValue.coerceIn(80, 95),
            current,
            baseTargets.size,
            includeVehicles,
            includeLanes,
            true
        )
    )
}
