/*
 * Runs the driving analyzer on one frame and returns the elapsed wall-clock milliseconds paired
 * with the scene, which is null when no analyzer is set or analysis throws.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import java.util.concurrent.CancellationException
import unnamed.DrivingSceneResult
import unnamed.Logger4
import unnamed.VisionFrame

suspend fun runDrivingJob(
    runner: SequentialVisionPrecomputeRunner,
    drivingBitmap: Bitmap,
    timeMs: Long
): Pair<Long, DrivingSceneResult?> {
    val startedAt = System.currentTimeMillis()
    val drivingScene = try {
        runner.drivingAnalyzer?.analyze(
            VisionFrame(
                drivingBitmap,
                timeMs
            )
        )
    } catch (cancelled: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; any other failure is logged and
        // becomes a null scene.
        throw cancelled
    } catch (throwable: Throwable) {
        Logger4.log("Sequential driving analysis failed time=$timeMs: ${throwable.message}")
        null
    }
    return Pair(System.currentTimeMillis() - startedAt, drivingScene)
}
