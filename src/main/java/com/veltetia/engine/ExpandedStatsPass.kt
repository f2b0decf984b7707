/*
 * Follows the same steps as the base pass for the expanded targets: accumulate one frame, then
 * report progress from the expanded accumulator's count.
 */
package com.veltetia.engine

import android.media.Image
import unnamed.ProgressUpdate
import unnamed.SequentialFrameTarget

suspend fun runExpandedStatsPass(
    expandedAccumulator: SequentialVisionPrecomputeRunner.PlateCropAccumulator,
    expandedTargets: List<SequentialFrameTarget<List<SequentialVisionPrecomputeRunner.PlateTarget>>>,
    onProgress: suspend (ProgressUpdate) -> Unit,
    includeVehicles: Boolean,
    includeLanes: Boolean,
    target: SequentialFrameTarget<List<SequentialVisionPrecomputeRunner.PlateTarget>>,
    image: Image
) {
    expandedAccumulator.accumulate(target.payload, image)
    val current = expandedAccumulator.count()
    // Expanded pass covers the 95..100 part of the overall progress.
    val progressValue = 95 + ((current * 5) / expandedTargets.size)
    onProgress(
        ProgressUpdate(
            progressValue.coerceIn(95, 100),
            current,
            expandedTargets.size,
            includeVehicles,
            includeLanes,
            true
        )
    )
}
