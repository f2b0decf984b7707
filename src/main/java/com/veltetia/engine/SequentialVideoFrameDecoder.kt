/*
 * Decodes the video track of a file to YUV images and hands each requested timestamp the decoded
 * frame nearest to it, through a suspend callback. decodeClosest sorts the targets and probes the
 * track duration. It then either decodes the whole stream once from the start or, when targets are
 * few and spread out, splits them into time windows and decodes each window from a seek point with
 * its own extractor and codec. Both paths feed MediaExtractor samples into a MediaCodec and keep
 * the previous decoded frame open, so each target is compared against the frames on either side of
 * it. If the sparse path fails before serving any target, decodeClosest reruns the whole set
 * sequentially.
 */
package com.veltetia.engine

import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.SystemClock
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlin.math.abs
import unnamed.DebugLog
import unnamed.SequentialFrameTarget
import unnamed.VideoInfo

/**
 * Each decode call opens its own MediaExtractor and MediaCodec on videoPath and releases them
 * before returning, so an instance holds no decoder state between calls.
 */
internal class SequentialVideoFrameDecoder(private val videoPath: String) {
    /**
     * Owns one decoder output buffer and the Image read from it. While a frame is open the codec
     * cannot reuse that buffer, so every path that creates one must close it.
     */
    private class DecodedFrame(
        private val codec: MediaCodec,
        private val index: Int,
        val presentationTimeUs: Long,
        val image: Image,
    ) : Closeable {
        /**
         * Makes close idempotent, so the match loop and a finally block can both close the same
         * frame without releasing the buffer index twice.
         */
        private var closed = false

        override fun close() {
            if (closed) return
            closed = true
            // The image is closed before its buffer is returned, and finally still releases the
            // buffer if closing the image throws.
            try {
                image.close()
            } finally {
                codec.releaseOutputBuffer(index, false)
            }
        }
    }

    /**
     * Wraps an output buffer index as a DecodedFrame. On failure it releases the buffer itself
     * before throwing, because no caller yet holds a frame to close.
     */
    private fun wrapOutputImage(
        codec: MediaCodec,
        index: Int,
        timestampUs: Long,
    ): DecodedFrame {
        val image = codec.getOutputImage(index)
        if (image == null) {
            codec.releaseOutputBuffer(index, false)
            error("decoder YUV output image unavailable")
        }

        // Only YUV_420_888 is accepted, matching the flexible YUV color format requested when the
        // codec is configured.
        if (image.format != ImageFormat.YUV_420_888) {
            val format = image.format
            image.close()
            codec.releaseOutputBuffer(index, false)
            error("unsupported decoder image format=$format")
        }

        return DecodedFrame(
            codec = codec,
            index = index,
            presentationTimeUs = timestampUs,
            image = image,
        )
    }

    /**
     * Decodes the stream once from its start and serves the targets in ascending order, stopping
     * as soon as every target is served. sortedTargets must be ascending by timeMs, because
     * targetIndex only moves forward. The Image passed to onFrame is closed here once a later
     * frame replaces it or decoding ends, so onFrame must not keep it.
     */
    private suspend fun <T> decodeSequential(
        sortedTargets: List<SequentialFrameTarget<T>>,
        onFrame: suspend (SequentialFrameTarget<T>, Image) -> Unit,
    ): DecodeResult {
        val startedAt = SystemClock.elapsedRealtime()
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        // The last decoded frame, kept open so the next target can be compared against the frames
        // before and after it.
        var heldFrame: DecodedFrame? = null

        try {
            extractor.setDataSource(videoPath)

            val trackIndex = findVideoTrack(extractor)
            if (trackIndex < 0) error("video track unavailable")
            extractor.selectTrack(trackIndex)

            val trackFormat = extractor.getTrackFormat(trackIndex)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                ?: error("video MIME unavailable")
            // Requests flexible YUV output so that getOutputImage returns images wrapOutputImage
            // accepts.
            trackFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
            )

            val decoder = MediaCodec.createDecoderByType(mime).apply {
                // No output surface is given, so decoded frames stay in codec buffers and are read
                // through getOutputImage.
                configure(trackFormat, null, null, 0)
                start()
            }
            codec = decoder

            val info = MediaCodec.BufferInfo()
            var inputEnded = false
            var endOfStream = false
            // Counts consecutive output polls that returned nothing, and any output or format
            // event resets it. A stalled decoder therefore fails after 1,000 empty polls, each
            // waiting up to 10 ms.
            var idleCount = 0
            var decodedFrames = 0
            var targetIndex = 0

            // Ends on the end-of-stream output flag or once all targets are served. Any remaining
            // decoder output is then never read.
            while (!endOfStream && targetIndex < sortedTargets.size) {
                if (!inputEnded) {
                    val inputIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US)
                    if (inputIndex >= 0) {
                        val inputBuffer = decoder.getInputBuffer(inputIndex)
                            ?: error("decoder input buffer unavailable")
                        inputBuffer.clear()
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        // A negative size means the extractor has no more samples, so one empty
                        // buffer carrying END_OF_STREAM_FLAG is queued and input feeding stops.
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                0,
                                0L,
                                END_OF_STREAM_FLAG,
                            )
                            inputEnded = true
                        } else {
                            // Negative sample times are clamped to zero before queueing.
                            decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                sampleSize,
                                extractor.sampleTime.coerceAtLeast(0L),
                                0,
                            )
                            extractor.advance()
                        }
                    }
                }

                val outputIndex = decoder.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US)
                when {
                    outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ||
                        outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> idleCount = 0

                    outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        idleCount++
                        if (idleCount >= MAX_IDLE_POLLS) error("decoder output timed out")
                    }

                    outputIndex >= 0 -> {
                        // Set from every output buffer. A flagged buffer can still carry a last
                        // frame, which is wrapped and matched before the loop exits.
                        endOfStream = info.flags and END_OF_STREAM_FLAG != 0
                        // An empty end-of-stream buffer has no image to read, so it is returned
                        // straight away.
                        if (info.size <= 0 && endOfStream) {
                            decoder.releaseOutputBuffer(outputIndex, false)
                            idleCount = 0
                        } else {
                            val currentFrame = wrapOutputImage(
                                codec = decoder,
                                index = outputIndex,
                                timestampUs = info.presentationTimeUs,
                            )
                            decodedFrames++
                            idleCount = 0
                            try {
                                while (targetIndex < sortedTargets.size) {
                                    val target = sortedTargets[targetIndex]
                                    // Targets are in milliseconds and codec timestamps in
                                    // microseconds, so 1,500 ms becomes 1,500,000 us.
                                    val targetUs = target.timeMs * 1000L
                                    // A target after this frame waits for a later frame. Targets
                                    // at or before it are settled now, since no later frame can be
                                    // closer.
                                    if (targetUs > currentFrame.presentationTimeUs) break

                                    // The held frame wins when it is at least as close to the target.
                                    val previous = heldFrame
                                    // For a target at 1,000,000 us, a held frame at 990,000 and a
                                    // current frame at 1,010,000 are both 10,000 us away, so the
                                    // held frame is chosen. A current frame at 1,000,000 would be
                                    // chosen instead.
                                    val chosenFrame = if (previous != null) {
                                        if (abs(previous.presentationTimeUs - targetUs) <=
                                            abs(currentFrame.presentationTimeUs - targetUs)
                                        ) {
                                            previous
                                        } else {
                                            currentFrame
                                        }
                                    } else {
                                        // With no held frame, as for targets before the first
                                        // decoded frame, the current frame is used whatever the
                                        // distance.
                                        currentFrame
                                    }
                                    onFrame(target, chosenFrame.image)
                                    targetIndex++
                                }

                                // The held frame is released only after every target that might
                                // choose it is served. It cannot be nearest to any remaining
                                // target.
                                heldFrame?.close()
                            } catch (error: Throwable) {
                                // The new frame is not yet stored in heldFrame, so it is closed
                                // here if matching or onFrame throws. The old held frame is closed
                                // by the outer finally.
                                currentFrame.close()
                                throw error
                            }
                            heldFrame = currentFrame
                        }
                    }
                }
            }

            // Targets still unserved lie after the last decoded frame. Each gets that frame if it
            // is no more than MAX_LAG_US past it, and the first target further away fails the
            // call. With a last frame at 9,960,000 us, a target at 10,000 ms is 40,000 us past and
            // is served, while one at 10,100 ms is 140,000 us past and throws. If no frame was
            // decoded, the remaining targets stay unserved without an error.
            val finalFrame = heldFrame
            if (finalFrame != null) {
                while (targetIndex < sortedTargets.size) {
                    val target = sortedTargets[targetIndex]
                    val targetUs = target.timeMs * 1000L
                    if (targetUs - finalFrame.presentationTimeUs > MAX_LAG_US) {
                        error("decoder ended before target time=${target.timeMs}")
                    }
                    onFrame(target, finalFrame.image)
                    targetIndex++
                }
            }

            // deliveredTargets is targetIndex, the number of targets handed to onFrame.
            return DecodeResult(decodedFrames, targetIndex, SystemClock.elapsedRealtime() - startedAt)
        } finally {
            // The held frame is closed first because its buffer belongs to the codec released
            // next. stop and release are wrapped so a failure there neither skips the extractor
            // release nor replaces an exception already in flight.
            heldFrame?.close()
            runCatching { codec?.stop() }
            runCatching { codec?.release() }
            extractor.release()
        }
    }

    /**
     * Decodes one group of nearby ascending targets. Frames are matched exactly as in
     * decodeSequential, but decoding starts from a seek instead of the stream start.
     */
    private suspend fun <T> decodeSparseGroup(
        targets: List<SequentialFrameTarget<T>>,
        onFrame: suspend (SequentialFrameTarget<T>, Image) -> Unit,
    ): DecodeResult {
        val startedAt = SystemClock.elapsedRealtime()
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        var heldFrame: DecodedFrame? = null

        try {
            extractor.setDataSource(videoPath)

            val trackIndex = findVideoTrack(extractor)
            if (trackIndex < 0) error("video track unavailable")
            extractor.selectTrack(trackIndex)

            val trackFormat = extractor.getTrackFormat(trackIndex)
            val mime = trackFormat.getString(MediaFormat.KEY_MIME)
                ?: error("video MIME unavailable")
            trackFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
            )

            // Seeks 300 ms before the first target, then back to the sync frame at or before that
            // point, so decoding starts from a key frame. A first target at 200 ms gives a
            // negative time, which is clamped to 0.
            val seekUs = ((targets.first().timeMs * 1000L) - SEEK_PREROLL_US).coerceAtLeast(0L)
            extractor.seekTo(seekUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            val decoder = MediaCodec.createDecoderByType(mime).apply {
                configure(trackFormat, null, null, 0)
                start()
            }
            codec = decoder

            val info = MediaCodec.BufferInfo()
            var inputEnded = false
            var endOfStream = false
            var idleCount = 0
            var decodedFrames = 0
            var targetIndex = 0

            while (!endOfStream && targetIndex < targets.size) {
                if (!inputEnded) {
                    val inputIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT_US)
                    if (inputIndex >= 0) {
                        val inputBuffer = decoder.getInputBuffer(inputIndex)
                            ?: error("decoder input buffer unavailable")
                        inputBuffer.clear()
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                0,
                                0L,
                                END_OF_STREAM_FLAG,
                            )
                            inputEnded = true
                        } else {
                            decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                sampleSize,
                                extractor.sampleTime.coerceAtLeast(0L),
                                0,
                            )
                            extractor.advance()
                        }
                    }
                }

                val outputIndex = decoder.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US)
                when {
                    outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ||
                        outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> idleCount = 0

                    outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        idleCount++
                        if (idleCount >= MAX_IDLE_POLLS) error("decoder output timed out")
                    }

                    outputIndex >= 0 -> {
                        endOfStream = info.flags and END_OF_STREAM_FLAG != 0
                        if (info.size <= 0 && endOfStream) {
                            decoder.releaseOutputBuffer(outputIndex, false)
                            idleCount = 0
                        } else {
                            idleCount = 0
                            val currentFrame = wrapOutputImage(
                                codec = decoder,
                                index = outputIndex,
                                timestampUs = info.presentationTimeUs,
                            )
                            decodedFrames++
                            try {
                                while (targetIndex < targets.size) {
                                    val target = targets[targetIndex]
                                    val targetUs = target.timeMs * 1000L
                                    if (targetUs > currentFrame.presentationTimeUs) break

                                    // The held frame wins when it is at least as close to the target.
                                    val previous = heldFrame
                                    val chosenFrame = if (previous != null) {
                                        if (abs(previous.presentationTimeUs - targetUs) <=
                                            abs(currentFrame.presentationTimeUs - targetUs)
                                        ) {
                                            previous
                                        } else {
                                            currentFrame
                                        }
                                    } else {
                                        currentFrame
                                    }
                                    onFrame(target, chosenFrame.image)
                                    targetIndex++
                                }

                                heldFrame?.close()
                            } catch (error: Throwable) {
                                currentFrame.close()
                                throw error
                            }
                            heldFrame = currentFrame
                        }
                    }
                }
            }

            // As in decodeSequential, targets past the last frame are served only when they are
            // within MAX_LAG_US of it.
            val finalFrame = heldFrame
            if (finalFrame != null) {
                while (targetIndex < targets.size) {
                    val target = targets[targetIndex]
                    val targetUs = target.timeMs * 1000L
                    if (targetUs - finalFrame.presentationTimeUs > MAX_LAG_US) {
                        error("decoder ended before target time=${target.timeMs}")
                    }
                    onFrame(target, finalFrame.image)
                    targetIndex++
                }
            }

            return DecodeResult(decodedFrames, targetIndex, SystemClock.elapsedRealtime() - startedAt)
        } finally {
            heldFrame?.close()
            runCatching { codec?.stop() }
            runCatching { codec?.release() }
            extractor.release()
        }
    }

    /**
     * Runs decodeSparseGroup once per group, in order, each with a fresh extractor and codec, and
     * sums the decoded frame counts. The wrapped callback counts a target before passing it on, so
     * a target whose onFrame call throws is already counted.
     */
    private suspend fun <T> decodeSparse(
        targets: List<SequentialFrameTarget<T>>,
        onFrame: suspend (SequentialFrameTarget<T>, Image) -> Unit,
    ): DecodeResult {
        val startedAt = SystemClock.elapsedRealtime()
        var deliveredTargets = 0
        var decodedFrames = 0

        try {
            groupTargets(targets).forEach { group ->
                val result = decodeSparseGroup(group) { target, image ->
                    deliveredTargets++
                    onFrame(target, image)
                }

                decodedFrames += result.decodedFrames
            }
            return DecodeResult(decodedFrames, deliveredTargets, SystemClock.elapsedRealtime() - startedAt)
        } catch (error: Throwable) {
            // Coroutine cancellation is passed through unwrapped, so it is not treated as a decode
            // failure.
            if (error is CancellationException) throw error
            // deliveredTargets counts every target handed to onFrame, including those from the
            // failing group, which the caller uses to decide on falling back.
            throw SparseDecodeException(deliveredTargets, error)
        }
    }

    /**
     * Picks the sparse path only when all of these hold: at least 4 targets, a positive duration,
     * a first-to-last span over 2,000 ms, and fewer than 0.0018 targets per millisecond of the
     * whole video. For 20 targets in a 120,000 ms video, 20 / 120,000 is about 0.00017, which is
     * sparse if the span exceeds 2 s. 300 targets give 0.0025 and decode sequentially.
     */
    private fun <T> isSparseEnough(
        targets: List<SequentialFrameTarget<T>>,
        durationMs: Long,
    ): Boolean {
        if (targets.size < 4 || durationMs <= 0L) return false
        // Relies on targets being sorted, so that the first and last targets bound the span.
        val spanMs = targets.last().timeMs - targets.first().timeMs
        return spanMs > MIN_SPARSE_SPAN_MS &&
            targets.size.toDouble() / durationMs < SPARSE_DENSITY_THRESHOLD
    }

    /**
     * Splits ascending targets into groups where each member is within GROUP_WINDOW_MS of the
     * group's first target, so a group spans at most 3,000 ms. Targets at 0, 2,500 and 3,500 ms
     * give [0, 2,500] and [3,500], because 3,500 is measured from 0, not from 2,500. The window
     * test assumes ascending input.
     */
    private fun <T> groupTargets(
        targets: List<SequentialFrameTarget<T>>,
    ): List<List<SequentialFrameTarget<T>>> {
        val groups = mutableListOf<MutableList<SequentialFrameTarget<T>>>()
        targets.forEach { target ->
            val current = groups.lastOrNull()
            if (current != null &&
                target.timeMs - current.first().timeMs <= GROUP_WINDOW_MS
            ) {
                current += target
            } else {
                groups += mutableListOf(target)
            }
        }
        return groups
    }

    /**
     * Targets may arrive in any order and are sorted by timeMs before decoding, with equal times
     * keeping their input order. An empty list returns zero counts without opening the file.
     */
    suspend fun <T> decodeClosest(
        targets: List<SequentialFrameTarget<T>>,
        onFrame: suspend (SequentialFrameTarget<T>, Image) -> Unit,
    ): DecodeResult {
        if (targets.isEmpty()) return DecodeResult(0, 0, 0L)

        val sortedTargets = targets.sortedBy { it.timeMs }
        // A failed probe returns null, which sends the call down the sequential path.
        val info = probeVideoInfo()
        if (info == null || !isSparseEnough(sortedTargets, info.durationMs)) {
            return decodeSequential(sortedTargets, onFrame)
        }
        // groupTargets runs here only for the log line. decodeSparse groups the same targets
        // again.
        val groupCount = groupTargets(sortedTargets).size
        DebugLog.log("Sequential video decode mode=sparse targets=${sortedTargets.size} groups=$groupCount durationMs=${info.durationMs}")
        try {
            return decodeSparse(sortedTargets, onFrame)
        } catch (error: SparseDecodeException) {
            // Falls back only when no target was delivered at all, so delivered targets are not
            // handed to onFrame a second time. Otherwise the underlying cause is rethrown.
            if (error.deliveredTargets > 0) throw error.cause ?: error
            DebugLog.log("Sequential sparse decode unavailable, fallback=sequential: ${error.message}")
            return decodeSequential(sortedTargets, onFrame)
        }
    }


    /** How many frames a decode call decoded, how many targets it served, and how long it took. */
    class DecodeResult(val decodedFrames: Int, val deliveredTargets: Int, val elapsedMs: Long)

    /**
     * Carries how many targets were handed to onFrame before the failure, with the original error
     * as both cause and message.
     */
    private class SparseDecodeException(
        val deliveredTargets: Int,
        cause: Throwable,
    ) : RuntimeException(cause.message, cause)

    /**
     * Reads the duration, size, rotation and MIME of the first video track without decoding.
     * Missing keys default to 0 or an empty MIME, and any failure is logged and returns null.
     * KEY_DURATION is in microseconds, so 12,345,678 becomes 12,345 ms.
     */
    fun probeVideoInfo(): VideoInfo? = runCatching {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(videoPath)
            val trackIndex = findVideoTrack(extractor)
            if (trackIndex < 0) error("video track unavailable")
            val format = extractor.getTrackFormat(trackIndex)
            VideoInfo(
                durationMs = getLongOrDefault(format, MediaFormat.KEY_DURATION, 0L) / 1000L,
                width = getIntOrDefault(format, MediaFormat.KEY_WIDTH, 0),
                height = getIntOrDefault(format, MediaFormat.KEY_HEIGHT, 0),
                rotation = getIntOrDefault(format, MediaFormat.KEY_ROTATION, 0),
                mime = format.getString(MediaFormat.KEY_MIME).orEmpty(),
            )
        } finally {
            extractor.release()
        }
    }.onFailure {
        DebugLog.log("Sequential video probe failed: ${it.message}")
    }.getOrNull()


    private companion object {
        // Names ending in US are microseconds and those ending in MS are milliseconds. This value
        // is the wait for each dequeueInputBuffer and dequeueOutputBuffer call, 10 ms.
        const val DEQUEUE_TIMEOUT_US = 10_000L
        const val MAX_IDLE_POLLS = 1_000
        const val MAX_LAG_US = 100_000L
        // Bit tested in BufferInfo.flags and set on the final empty input buffer to mark the end
        // of the stream.
        const val END_OF_STREAM_FLAG = 4
        const val MIN_SPARSE_SPAN_MS = 2_000L
        const val GROUP_WINDOW_MS = 3_000L
        const val SEEK_PREROLL_US = 300_000L
        // Targets per millisecond of video duration, which is 1.8 targets per second.
        const val SPARSE_DENSITY_THRESHOLD = 0.0018

        // Returns the index of the first track whose MIME starts with video/, or -1 when there is
        // none, which every caller turns into an error.
        fun findVideoTrack(extractor: MediaExtractor): Int {
            for (index in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("video/") == true) return index
            }
            return -1
        }

        // Returns the default when the key is absent instead of calling the getter.
        fun getIntOrDefault(format: MediaFormat, key: String, default: Int): Int =
            if (format.containsKey(key)) format.getInteger(key) else default

        fun getLongOrDefault(format: MediaFormat, key: String, default: Long): Long =
            if (format.containsKey(key)) format.getLong(key) else default
    }
}
