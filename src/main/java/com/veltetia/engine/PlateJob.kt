/*
 * Runs the plate analyzer on one detail frame and returns the elapsed wall-clock milliseconds with
 * the detections, giving an empty list when no analyzer is set.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import java.util.concurrent.CancellationException
import unnamed.Logger4
import unnamed.PlateDetection
import unnamed.VisionFrame

suspend fun runPlateJob(
    runner: SequentialVisionPrecomputeRunner,
    detailBitmap: Bitmap,
    timeMs: Long
): Pair<Long, List<PlateDetection>> {
    val startedAt = System.currentTimeMillis()
    val plateHits = try {
        runner.plateAnalyzer?.analyze(
            VisionFrame(
                detailBitmap,
                timeMs
            )
        ).orEmpty()
    } catch (cancelled: CancellationException) {
        // Cancellation propagates unchanged; any other failure is logged with the frame time and
        // yields an empty list.
        throw cancelled
    } catch (throwable: Throwable) {
        Logger4.log("Sequential plate analysis failed time=$timeMs: ${throwable.message}")
        emptyList()
    }
    return Pair(System.currentTimeMillis() - startedAt, plateHits)
}
