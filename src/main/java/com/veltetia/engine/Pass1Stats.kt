/*
 * Runs driving and plate analysis for one frame at the same time on the Default dispatcher, adds
 * each job's elapsed time to the caller's running totals, and returns both results.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.DrivingSceneResult
import unnamed.PlateDetection

suspend fun CoroutineScope.runPass1Stats(
    runner: SequentialVisionPrecomputeRunner,
    drivingBitmap: Bitmap,
    timeMs: Long,
    detailBitmap: Bitmap,
    drivingElapsedMs: Ref.LongRef,
    plateElapsedMs: Ref.LongRef
): Pair<DrivingSceneResult?, List<PlateDetection>> {
    val drivingJob = async(Dispatchers.Default) {
        runDrivingJob(runner, drivingBitmap, timeMs)
    }
    val plateJob = async(Dispatchers.Default) {
        runPlateJob(runner, detailBitmap, timeMs)
    }
    // Both jobs are started before either is awaited, so they overlap; the Ref holders accumulate
    // elapsed time across repeated calls.
    val drivingResultPair = drivingJob.await()
    val plateResultPair = plateJob.await()
    drivingElapsedMs.element += drivingResultPair.first
    plateElapsedMs.element += plateResultPair.first
    return Pair(drivingResultPair.second, plateResultPair.second)
}
