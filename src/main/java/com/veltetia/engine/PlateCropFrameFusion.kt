package com.veltetia.engine

import android.graphics.Bitmap
import android.graphics.Color
import unnamed.PlateCropCandidate
import unnamed.PlateCropQuality
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Fuses several plate crops of the same size into one cover.
 *
 * The anchor crop remains the spatial reference. Compatible neighbours are
 * blended per pixel with weights; a neighbour's pixel is left out when its luma
 * strays too far from the per-pixel median of all sources.
 */
internal object PlateCropFrameFusion {
    /**
     * fuse returns null when it gets fewer than this many candidates, and also when fewer than
     * this many survive ranking with the anchor among them.
     */
    private const val MIN_CANDIDATES = 3
    /**
     * At most this many crops are blended, the anchor included, because ranking keeps only the
     * first five.
     */
    private const val MAX_SOURCES = 5
    /**
     * Used in isCompatible as a share of the anchor's score: an anchor score of 10 needs a
     * candidate score of at least 5.5.
     */
    private const val MIN_WIDTH_RATIO = 0.55
    /**
     * Lower clamp for a neighbour's blend weight in fuse.
     */
    private const val MIN_SIZE_RATIO = 0.55
    private const val MIN_HEIGHT_RATIO = 0.70
    private const val MAX_WEIGHT = 1.0
    private const val MIN_FUSED_RATIO = 1.0
    /**
     * Upper bound on the mean luma difference that alignedDifference returns, in 0..255 luma
     * units.
     */
    private const val MAX_DIFFERENCE = 24.0
    /**
     * A neighbour pixel whose luma is further than this from the per-pixel median is skipped in
     * the blend.
     */
    private const val MAX_VALUE_DIFFERENCE = 38
    /**
     * The offset limit is a tenth of the crop size, but never under two pixels: a width of 200
     * allows 20 px, and a width of 10 rounds to 1 and is raised to 2.
     */
    private const val ALIGNMENT_TOLERANCE_RATIO = 0.1f
    private const val MIN_ALIGNMENT_TOLERANCE_PX = 2
    /**
     * This share is trimmed from each side before sampling: a width of 100 trims 8 and samples x
     * from 8 to 91.
     */
    private const val BORDER_CROP_RATIO = 0.08f

    internal data class Result(
        val bitmap: Bitmap,
        val sourceCount: Int,
        val meanDifference: Double,
    )

    /**
     * A candidate passes only if it meets the quality floor, keeps at least 0.55 of the anchor's
     * score and 0.70 of its verticalEdgeMean, sits within the offset limits and differs by at most
     * 24.
     */
    internal fun isCompatible(
        anchor: PlateCropQuality,
        candidate: PlateCropQuality,
        dx: Int,
        dy: Int,
        width: Int,
        height: Int,
        normalizedDifference: Double,
    ): Boolean {
        if (!candidate.meetsMinimumQuality() || width <= 0 || height <= 0) return false
        if (candidate.score < anchor.score * MIN_WIDTH_RATIO) return false
        if (candidate.verticalEdgeMean < anchor.verticalEdgeMean * MIN_HEIGHT_RATIO) return false
        val dxLimit = max(
            MIN_ALIGNMENT_TOLERANCE_PX,
            (width * ALIGNMENT_TOLERANCE_RATIO).roundToInt()
        )
        val dyLimit = max(
            MIN_ALIGNMENT_TOLERANCE_PX,
            (height * ALIGNMENT_TOLERANCE_RATIO).roundToInt()
        )
        return kotlin.math.abs(dx) <= dxLimit &&
            kotlin.math.abs(dy) <= dyLimit &&
            normalizedDifference <= MAX_DIFFERENCE
    }

    /**
     * Since the ratio is 1.0, the fused crop must at least equal the anchor on both score and
     * verticalEdgeMean.
     */
    internal fun isFusedCover(anchor: PlateCropQuality, fused: PlateCropQuality): Boolean {
        return fused.meetsMinimumQuality() &&
            fused.score >= anchor.score * MIN_FUSED_RATIO &&
            fused.verticalEdgeMean >= anchor.verticalEdgeMean * MIN_FUSED_RATIO
    }

    internal fun fuse(
        candidates: List<PlateCropCandidate>,
        anchor: PlateCropCandidate,
    ): Result? {
        // This check runs before any pixels are read.
        if (!anchor.quality.meetsMinimumQuality() || candidates.size < MIN_CANDIDATES) return null
        val width = anchor.frame.bitmap.width
        val height = anchor.frame.bitmap.height
        val anchorPixels = anchor.frame.bitmap.pixels()
        // Crops of another size are dropped first, so every source array later has the anchor's
        // length. The rest are scored by difference, filtered, sorted with the anchor first and
        // then by score, and cut to five.
        val ranked = candidates.asSequence()
            .filter { it.frame.bitmap.width == width && it.frame.bitmap.height == height }
            .map { candidate ->
                val difference = if (candidate === anchor) {
                    0.0
                } else {
                    alignedDifference(anchorPixels, candidate.frame.bitmap.pixels(), width, height)
                }
                Candidate(candidate, difference)
            }
            .filter { item ->
                item.scored === anchor || isCompatible(
                    anchor = anchor.quality,
                    candidate = item.scored.quality,
                    dx = item.scored.frame.offsetX - anchor.frame.offsetX,
                    dy = item.scored.frame.offsetY - anchor.frame.offsetY,
                    width = width,
                    height = height,
                    normalizedDifference = item.normalizedDifference,
                )
            }
            .sortedWith(
                compareByDescending<Candidate> { it.scored === anchor }
                    .thenByDescending { it.scored.quality.score }
            )
            .take(MAX_SOURCES)
            .toList()

        if (ranked.size < MIN_CANDIDATES || ranked.none { it.scored === anchor }) return null
        // The anchor gets weight 2.5. Neighbours get score divided by the anchor's score, clamped
        // to 0.55..1.0: with an anchor score of 10, a score of 8 gives 0.8 and a score of 12 gives
        // 1.0.
        val weightedSources = ranked.map { item ->
            Source(
                pixels = if (item.scored === anchor) anchorPixels
                    else item.scored.frame.bitmap.pixels(),
                weight = if (item.scored === anchor) ANCHOR_WEIGHT
                    else (item.scored.quality.score / anchor.quality.score).coerceIn(
                        MIN_SIZE_RATIO, MAX_WEIGHT
                    ),
                anchor = item.scored === anchor,
            )
        }
        val fusedPixels = blendSources(weightedSources)

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(fusedPixels, 0, width, 0, 0, width, height)
        return Result(
            bitmap = output,
            sourceCount = ranked.size,
            meanDifference = ranked
                .filter { it.scored !== anchor }
                .map { it.normalizedDifference }
                .average(),
        )
    }

    private fun Bitmap.pixels(): IntArray {
        // Copies the bitmap into a row-major ARGB array with stride equal to width.
        return IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    }

    /**
     * For each pixel, every source's luma is computed and their median found. Then the red, green
     * and blue values of the anchor and of neighbours near the median are averaged by weight. The
     * anchor is never skipped, so weightSum is at least 2.5 and never zero.
     */
    private fun blendSources(sources: List<Source>): IntArray {
        val output = IntArray(sources.first().pixels.size)
        val lumas = IntArray(sources.size)
        for (pixelIndex in output.indices) {
            for (sourceIndex in sources.indices) {
                val pixel = sources[sourceIndex].pixels[pixelIndex]
                // The weights add up to 256, so the shift divides by 256 and keeps luma within
                // 0..255.
                lumas[sourceIndex] = (Color.red(pixel) * 77 + Color.green(pixel) * 150 + Color.blue(pixel) * 29) shr 8
            }
            // With an even count this takes the upper middle value, for example index 2 of four
            // sorted lumas.
            val median = median(lumas, lumas.size)
            var rSum = 0.0
            var gSum = 0.0
            var bSum = 0.0
            var weightSum = 0.0
            for (sourceIndex in sources.indices) {
                val source = sources[sourceIndex]
                // With lumas 100, 104 and 160 the median is 104, so the source at 160, which is 56
                // away, is left out.
                if (!source.anchor &&
                    kotlin.math.abs(lumas[sourceIndex] - median) > MAX_VALUE_DIFFERENCE
                ) {
                    continue
                }
                val pixel = source.pixels[pixelIndex]
                val weight = source.weight
                rSum += Color.red(pixel) * weight
                gSum += Color.green(pixel) * weight
                bSum += Color.blue(pixel) * weight
                weightSum += weight
            }
            // Color.rgb writes an opaque alpha, so any alpha in the sources is dropped.
            output[pixelIndex] = Color.rgb(
                (rSum / weightSum).roundToInt().coerceIn(0, 255),
                (gSum / weightSum).roundToInt().coerceIn(0, 255),
                (bSum / weightSum).roundToInt().coerceIn(0, 255),
            )
        }
        return output
    }

    private fun median(values: IntArray, count: Int): Int {
        // Insertion sort runs on a copy so the caller's lumas stay in source order; it sorts at
        // most five values.
        val sorted = values.copyOf(count)
        for (i in 1 until count) {
            val value = sorted[i]
            var j = i
            while (j > 0 && sorted[j - 1] > value) {
                sorted[j] = sorted[j - 1]
                j--
            }
            sorted[j] = value
        }
        return sorted[count / 2]
    }

    /**
     * Mean absolute luma difference between two frames over a sampled inner area,
     * after removing the overall brightness offset between them.
     */
    private fun alignedDifference(first: IntArray, second: IntArray, width: Int, height: Int): Double {
        val borderX = (width * BORDER_CROP_RATIO).roundToInt()
        val borderY = (height * BORDER_CROP_RATIO).roundToInt()
        val startX = borderX
        val endX = width - borderX
        val startY = borderY
        val endY = height - borderY
        // Sampling takes about 24 points along the shorter side: a 120x60 crop uses step 2.
        val step = (minOf(width, height) / 24).coerceAtLeast(1)
        var count = 0
        var offset = 0.0
        // The first pass finds the mean brightness offset of the second frame relative to the
        // first.
        for (y in startY until endY step step) {
            for (x in startX until endX step step) {
                val index = y * width + x
                offset += luma(second[index]) - luma(first[index])
                count++
            }
        }
        // When no sample point exists, infinity makes isCompatible reject the pair.
        if (count == 0) return Double.POSITIVE_INFINITY
        offset /= count
        var absolute = 0.0
        for (y in startY until endY step step) {
            for (x in startX until endX step step) {
                val index = y * width + x
                // The offset is removed before comparing: a frame uniformly 10 brighter gives an
                // offset of 10 and a difference of 0.
                absolute += kotlin.math.abs(luma(second[index]) - offset - luma(first[index]))
            }
        }
        return absolute / count
    }

    private fun luma(pixel: Int): Int {
        return (Color.red(pixel) * 77 + Color.green(pixel) * 150 + Color.blue(pixel) * 29) shr 8
    }

    /**
     * Pairs a candidate with its aligned difference from the anchor; the anchor's own entry
     * carries 0.0.
     */
    private data class Candidate(
        val scored: PlateCropCandidate,
        val normalizedDifference: Double,
    )

    /**
     * The anchor flag exempts this source from the median outlier test in blendSources.
     */
    private data class Source(
        val pixels: IntArray,
        val weight: Double,
        val anchor: Boolean,
    )
    /**
     * Weighs the anchor 2.5 times a full-weight neighbour, so it dominates each blended pixel.
     */
    private const val ANCHOR_WEIGHT = 2.5
}
