package com.veltetia.engine

import android.media.Image
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import unnamed.Logger4
import unnamed.SequentialFrameTarget

/**
 * Runs one analysis over a clip: decodes the frames nearest to 0, stepMs, 2 x stepMs ... before the
 * clip's end with SequentialVideoFrameDecoder and hands each frame to analyze, in time order. The
 * Image is only valid inside analyze. Progress runs 0..99 while frames are analysed (the caller
 * reports 100 once it holds the result). Null when the clip cannot be probed or decoded.
 */
internal class SequentialVisionPrecomputeRunner(
    private val videoPath: String,
    private val stepMs: Long,
) {
    suspend fun <R> run(
        name: String,
        onProgress: suspend (Int) -> Unit,
        analyze: suspend (image: Image, timeMs: Long) -> R,
    ): List<R>? {
        val decoder = SequentialVideoFrameDecoder(videoPath)
        val info = decoder.probeVideoInfo() ?: return null
        if (info.durationMs <= 0L || stepMs <= 0L) return null
        val targets = (0L until info.durationMs step stepMs).map { SequentialFrameTarget(it, Unit) }
        val results = ArrayList<R>(targets.size)
        var lastPercent = -1
        return try {
            val decoded = decoder.decodeClosest(targets) { target, image ->
                currentCoroutineContext().ensureActive()
                results += analyze(image, target.timeMs)
                val percent = results.size * 99 / targets.size
                if (percent != lastPercent) {
                    lastPercent = percent
                    onProgress(percent)
                }
            }
            Logger4.log(
                "Sequential $name analysis frames=${results.size}/${targets.size} " +
                    "decoded=${decoded.decodedFrames} elapsedMs=${decoded.elapsedMs}"
            )
            results
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Throwable) {
            Logger4.log("Sequential $name analysis failed: ${error.message}")
            null
        }
    }
}
