/*
 * Aligns a series of bitmaps to the first one and scores any bitmap for sharpness and plate-like
 * content. cropCandidates cuts a centred window from the first bitmap as a luma template. For each
 * later bitmap, findBestCrop runs a coarse-then-fine offset search using blockDistance, and the
 * best window is cut out with its shift from centre. scoreCrop resamples a bitmap to a fixed
 * 160x48 grid and multiplies Laplacian variance and gradient strength by brightness, spread and
 * clipping factors. On request it also counts red pixels and character-sized blobs found with an
 * Otsu threshold. The object keeps no state between calls; only constants are shared.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import kotlin.math.abs
import kotlin.math.sqrt

object PlateCropSelector {

    /**
     * scoreCrop resamples every input to this size, so all blob bounds and row limits below are in
     * these scaled pixels, whatever the input resolution.
     */
    private const val scaledWidth = 160
    private const val scaledHeight = 48

    private const val darkLevel = 8
    private const val brightLevel = 247
    /**
     * contrastScore falls linearly as mean luma moves away from targetMean and would reach 0 at a
     * distance of contrastScale before clamping; for example, a mean of 53 gives 1 - 75/150 = 0.5.
     */
    private const val targetMean = 128.0
    private const val contrastScale = 150.0
    private const val targetStdDev = 32.0

    /**
     * Floors for the three factor scores, so a dark, flat or clipped crop is scaled down at most
     * to these fractions rather than to zero.
     */
    private const val minMeanScore = 0.35
    private const val minStdScore = 0.35
    private const val minSpreadScore = 0.3

    /**
     * Blob bounds are in scaled pixels of a 48-row image; aspect is width over height. maxY >=
     * minBottomRow drops blobs lying wholly in rows 0..4, and minY <= maxTopRow drops blobs
     * starting in rows 43..47.
     */
    private const val minBlobHeight = 8
    private const val maxBlobHeight = 44
    private const val minBlobWidth = 2
    private const val maxBlobWidth = 35
    private const val minBlobPixels = 12
    private const val maxBlobPixels = 900
    private const val minBlobAspect = 0.12
    private const val maxBlobAspect = 1.35
    private const val minBottomRow = 5
    private const val maxTopRow = 42

    // Mean absolute difference of the mean-centred luma of both blocks, sampled on a sparse grid.
    private fun blockDistance(
        templateLuma: IntArray,
        candidateLuma: IntArray,
        candidateWidth: Int,
        offsetX: Int,
        offsetY: Int,
        blockWidth: Int,
        blockHeight: Int,
    ): Double {
        // For a 96x40 block, step = 40/16 = 2, so about a quarter of the pixels are sampled;
        // blocks under 32 px on their short side use every pixel.
        val step = maxOf(minOf(blockWidth, blockHeight) / 16, 1)
        var sumA = 0.0
        var sumB = 0.0
        var count = 0
        var y = 0
        while (y < blockHeight) {
            var x = 0
            while (x < blockWidth) {
                sumA += templateLuma[y * blockWidth + x]
                sumB += candidateLuma[(offsetY + y) * candidateWidth + offsetX + x]
                count++
                x += step
            }
            y += step
        }
        // count stays zero only for an empty block; infinity then means findBestCrop never prefers
        // this offset.
        if (count == 0) return Double.POSITIVE_INFINITY

        // Centring each block on its own mean makes a uniform exposure change between frames leave
        // the distance unchanged, so brightness alone cannot move the match.
        val meanA = sumA / count
        val meanB = sumB / count
        var distance = 0.0

        y = 0
        while (y < blockHeight) {
            var x = 0
            while (x < blockWidth) {
                val a = templateLuma[y * blockWidth + x] - meanA
                // Indexing assumes offsetX + blockWidth and offsetY + blockHeight stay inside the
                // candidate; findBestCrop only passes offsets within 0..maxLeft and 0..maxTop.
                val b = candidateLuma[(offsetY + y) * candidateWidth + offsetX + x] - meanB
                distance += abs(a - b)
                x += step
            }
            y += step
        }
        return distance / count
    }

    private fun centerRect(bitmap: Bitmap, width: Int, height: Int): Rect {
        // Integer division puts an odd leftover pixel on the right or bottom; a 101-wide bitmap
        // with width 40 gives left 30.
        val left = (bitmap.width - width) / 2
        val top = (bitmap.height - height) / 2
        return Rect(left, top, left + width, top + height)
    }

    /**
     * Characters may be dark on light or light on dark, so both polarities are counted against the
     * same threshold and the larger count is used.
     */
    private fun countPlateBlobs(luma: IntArray): Int {
        val threshold = otsuThreshold(luma)
        return maxOf(
            countMatchingBlobs(luma, threshold, darkIsCharacter = true),
            countMatchingBlobs(luma, threshold, darkIsCharacter = false),
        )
    }

    // Flood-fills 8-connected regions on the scaled image and counts those sized like plate characters.
    private fun countMatchingBlobs(luma: IntArray, threshold: Int, darkIsCharacter: Boolean): Int {
        // visited is shared across all start pixels, so each pixel joins at most one blob.
        // Decoding positions with scaledWidth assumes luma is the scaledWidth x scaledHeight grid
        // that scoreCrop builds.
        val visited = BooleanArray(luma.size)
        val queue = ArrayDeque<Int>()
        var count = 0

        for (start in luma.indices) {
            if (visited[start] || !passesThreshold(luma[start], threshold, darkIsCharacter)) continue

            // Marking pixels when they are queued, not when they are dequeued, stops a pixel from
            // being queued twice by several neighbours.
            visited[start] = true
            queue.addLast(start)
            var minX = scaledWidth
            var minY = scaledHeight
            var maxX = 0
            var maxY = 0
            var area = 0

            while (queue.isNotEmpty()) {
                val pos = queue.removeFirst()
                val x = pos % scaledWidth
                val y = pos / scaledWidth
                minX = minOf(minX, x)
                minY = minOf(minY, y)
                maxX = maxOf(maxX, x)
                maxY = maxOf(maxY, y)
                area++

                for (ny in maxOf(y - 1, 0)..minOf(y + 1, scaledHeight - 1)) {
                    for (nx in maxOf(x - 1, 0)..minOf(x + 1, scaledWidth - 1)) {
                        val neighbour = ny * scaledWidth + nx
                        if (visited[neighbour] || !passesThreshold(luma[neighbour], threshold, darkIsCharacter)) {
                            continue
                        }
                        visited[neighbour] = true
                        queue.addLast(neighbour)
                    }
                }
            }

            val blobWidth = maxX - minX + 1
            val blobHeight = maxY - minY + 1
            val aspect = blobWidth.toDouble() / maxOf(blobHeight, 1)
            // A blob 6 wide and 20 tall with 70 pixels in rows 10..29 has aspect 0.3 and is
            // counted; a 50x2 line fails the height bound.
            if (
                blobHeight in minBlobHeight..maxBlobHeight &&
                blobWidth in minBlobWidth..maxBlobWidth &&
                area in minBlobPixels..maxBlobPixels &&
                aspect in minBlobAspect..maxBlobAspect &&
                maxY >= minBottomRow &&
                minY <= maxTopRow
            ) {
                count++
            }
        }

        return count
    }

    // Coarse grid search for the offset best matching the template, then a fine search around the best hit.
    private fun findBestCrop(bitmap: Bitmap, templateLuma: IntArray, width: Int, height: Int): Rect {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Luma for the whole frame is computed once, so each of the many offsets tried reads ints
        // instead of bitmap pixels.
        val candidateLuma = IntArray(pixels.size)
        for (i in pixels.indices) {
            candidateLuma[i] = luminance(pixels[i])
        }

        val maxLeft = bitmap.width - width
        val maxTop = bitmap.height - height
        // A 120x40 window gives a coarse step of 5; maxLeft and maxTop are non-negative because
        // cropCandidates skips frames smaller than the window.
        val step = maxOf(minOf(width, height) / 8, 1)
        var bestLeft = maxLeft / 2
        var bestTop = maxTop / 2
        var bestDistance = Double.POSITIVE_INFINITY

        fun consider(left: Int, top: Int) {
            val distance = blockDistance(
                templateLuma = templateLuma,
                candidateLuma = candidateLuma,
                candidateWidth = bitmap.width,
                offsetX = left,
                offsetY = top,
                blockWidth = width,
                blockHeight = height,
            )
            // The strict comparison keeps the first offset found among equal distances, so
            // repeated offsets from the edge passes cannot displace an earlier winner.
            if (distance < bestDistance) {
                bestDistance = distance
                bestLeft = left
                bestTop = top
            }
        }

        fun considerRow(top: Int) {
            var left = 0
            while (left <= maxLeft) {
                consider(left, top)
                left += step
            }
            // Trying maxLeft explicitly reaches the right edge when it is not a multiple of step;
            // for example, maxLeft 23 with step 5 tries 0, 5, 10, 15, 20 and then 23.
            consider(maxLeft, top)
        }

        var top = 0
        while (top <= maxTop) {
            considerRow(top)
            top += step
        }
        // Same edge guarantee for the bottom row.
        considerRow(maxTop)

        // Snapshot of the coarse winner, because consider moves bestLeft and bestTop during the
        // fine pass. Every offset within ±step, clipped to the valid range, is tried, which covers
        // the gap between coarse grid points.
        val centerLeft = bestLeft
        val centerTop = bestTop
        for (t in (centerTop - step)..(centerTop + step)) {
            if (t !in 0..maxTop) continue
            for (l in (centerLeft - step)..(centerLeft + step)) {
                if (l !in 0..maxLeft) continue
                consider(l, t)
            }
        }

        return Rect(bestLeft, bestTop, bestLeft + width, bestTop + height)
    }

    fun cropCandidates(candidateCrops: List<Bitmap>): List<CropCandidate> {
        val first = candidateCrops.firstOrNull() ?: return emptyList()
        // The window size comes from BlurSizeCalculator and is applied to every frame.
        val blurSize = BlurSizeCalculator.INSTANCE.getBlurSize(first.width, first.height)
        val width = blurSize.width
        val height = blurSize.height
        if (blurSize.isUsedSmallCropFallback) {
            DebugLog.log(
                "Plate crop small-box padding fallback capture=${first.width}x${first.height} output=${width}x${height}"
            )
        }
        // Windows smaller than 24x12, or larger than the first frame, produce an empty result.
        if (width < 24 || height < 12 || width > first.width || height > first.height) {
            return emptyList()
        }

        val templateRect = centerRect(first, width, height)
        val template = Bitmap.createBitmap(first, templateRect.left, templateRect.top, templateRect.width(), templateRect.height())
        // The template itself is the first entry, with frame index 0 and zero offset.
        val crops = mutableListOf(CropCandidate(template, 0, 0, 0))

        return try {
            val templateLuma = toGrayscale(template)

            // drop(1) shifts indices, so index + 1 is the frame's position in candidateCrops.
            // Skipped frames leave gaps in frameIndex. Offsets are relative to the centred window:
            // a match left of 52 against a centre left of 50 gives offsetX 2.
            candidateCrops.drop(1).forEachIndexed { index, candidate ->
                if (candidate.width < width || candidate.height < height) return@forEachIndexed

                val matchRect = findBestCrop(candidate, templateLuma, width, height)
                val centerRect = centerRect(candidate, width, height)
                val crop = Bitmap.createBitmap(candidate, matchRect.left, matchRect.top, matchRect.width(), matchRect.height())
                crops.add(
                    CropCandidate(
                        bitmap = crop,
                        frameIndex = index + 1,
                        offsetX = matchRect.left - centerRect.left,
                        offsetY = matchRect.top - centerRect.top,
                    )
                )
            }
            crops
        } catch (error: Throwable) {
            // On any Throwable, every crop made so far is recycled before rethrowing, so no
            // partial list escapes.
            crops.forEach {
                if (!it.bitmap.isRecycled) {
                    it.bitmap.recycle()
                }
            }
            throw error
        }
    }

    fun scoreCrop(bitmap: Bitmap, detectPlateChars: Boolean = false): PlateCropQuality {
        // filter = true smooths when resampling. The identity check in finally stops the caller's
        // bitmap from being recycled if the same object comes back.
        val scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        try {
            val pixels = IntArray(scaledWidth * scaledHeight)
            scaled.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, scaledHeight)
            val luma = IntArray(pixels.size) { index ->
                luminance(pixels[index])
            }

            var sum = 0.0
            var clipped = 0
            var redPixels = 0
            luma.indices.forEach { index ->
                sum += luma[index]
                if (luma[index] <= darkLevel || luma[index] >= brightLevel) {
                    clipped++
                }
                if (detectPlateChars && isRedPixel(pixels[index])) {
                    redPixels++
                }
            }

            val totalPixels = pixels.size
            val meanLuma = sum / totalPixels
            var variance = 0.0
            luma.indices.forEach { index ->
                val delta = luma[index] - meanLuma
                variance += delta * delta
            }
            // Population standard deviation over all 7680 scaled pixels.
            val stdDev = sqrt(variance / totalPixels)

            var edgeCount = 0
            var laplacianSum = 0.0
            var laplacianSquareSum = 0.0
            var gradientSum = 0.0
            var horizontalGradientSum = 0.0
            var verticalGradientSum = 0.0

            // Skipping the one-pixel border lets every neighbour index stay in range; with these
            // constants, edgeCount ends at 158 * 46 = 7268.
            for (y in 1 until scaledHeight - 1) {
                for (x in 1 until scaledWidth - 1) {
                    val center = y * scaledWidth + x
                    val left = center - 1
                    val right = center + 1
                    val up = center - scaledWidth
                    val down = center + scaledWidth

                    // A four-neighbour Laplacian is used alongside central-difference gradients in
                    // x and y.
                    val laplacian = 4 * luma[center] - luma[left] - luma[right] - luma[up] - luma[down]
                    val gradX = luma[right] - luma[left]
                    val gradY = luma[down] - luma[up]

                    laplacianSum += laplacian
                    laplacianSquareSum += laplacian.toDouble() * laplacian
                    gradientSum += sqrt((gradX * gradX + gradY * gradY).toDouble())
                    horizontalGradientSum += abs(gradX)
                    verticalGradientSum += abs(gradY)
                    edgeCount++
                }
            }

            val lapMean = if (edgeCount == 0) 0.0 else laplacianSum / edgeCount
            // Variance is computed as E[x²] - mean², clamped at zero against rounding error.
            val lapVariance = if (edgeCount == 0) 0.0 else maxOf(laplacianSquareSum / edgeCount - lapMean * lapMean, 0.0)
            val gradientMean = if (edgeCount == 0) 0.0 else gradientSum / edgeCount
            val horizontalGradientMean = if (edgeCount == 0) 0.0 else horizontalGradientSum / edgeCount
            val verticalGradientMean = if (edgeCount == 0) 0.0 else verticalGradientSum / edgeCount
            val clippedRatio = clipped.toDouble() / totalPixels
            val redFraction = if (detectPlateChars) redPixels.toDouble() / totalPixels else 0.0
            val plateBlobs = if (detectPlateChars) countPlateBlobs(luma) else 0

            val contrastScore = (1.0 - (abs(meanLuma - targetMean) / contrastScale)).coerceIn(minMeanScore, 1.0)
            val textureScore = (stdDev / targetStdDev).coerceIn(minStdScore, 1.15)
            // A clipped ratio of 0.2 gives 0.7; above about 47 % clipped, the floor of 0.3
            // applies.
            val clippingScore = (1.0 - clippedRatio * 1.5).coerceIn(minSpreadScore, 1.0)

            // gradientMean 16 and lapVariance 400 give sqrt(6400) = 80; with factors 1, 0.8 and
            // 0.7 the score is 44.8. Flooring the gradient at 1 keeps a near-flat crop from
            // scoring above its Laplacian term alone.
            val score = sqrt(maxOf(gradientMean, 1.0) * lapVariance) * contrastScore * textureScore * clippingScore

            // Arguments are positional, so their order must follow the constructor's parameter
            // order.
            return PlateCropQuality(
                score,
                lapVariance,
                gradientMean,
                horizontalGradientMean,
                stdDev,
                meanLuma,
                clippedRatio,
                verticalGradientMean,
                redFraction,
                plateBlobs,
            )
        } finally {
            if (scaled !== bitmap) {
                scaled.recycle()
            }
        }
    }

    private fun isRedPixel(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val maxChannel = maxOf(red, green, blue)
        val minChannel = minOf(red, green, blue)
        // Rejects dim pixels and pure greys; the grey check also prevents division by zero. For
        // (200, 80, 60), saturation is 140*255/200 = 178 and red leads green by 120 and blue by
        // 140, so the pixel is red.
        if (maxChannel < 70 || maxChannel == minChannel) return false
        val saturation = (maxChannel - minChannel) * 255 / maxChannel
        return saturation >= 90 && red == maxChannel && red >= green + 24 && red >= blue + 12
    }

    private fun luminance(color: Int): Int {
        // The weights sum to 256 and approximate the BT.601 luma weights, so shr 8 keeps the
        // result in 0..255; white maps to 255.
        return (
            Color.red(color) * 77
                + Color.green(color) * 150
                + Color.blue(color) * 29
            ) shr 8
    }

    private fun toGrayscale(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Row-major with stride equal to the bitmap width, matching how blockDistance indexes the
        // template with blockWidth.
        return IntArray(pixels.size) { index ->
            luminance(pixels[index])
        }
    }

    // Otsu's method: picks the level that maximises the between-class variance.
    private fun otsuThreshold(luma: IntArray): Int {
        val histogram = IntArray(256)
        luma.forEach { value -> histogram[value.coerceIn(0, 255)]++ }

        var total = 0L
        for (level in histogram.indices) {
            total += level.toLong() * histogram[level]
        }

        var backgroundCount = 0L
        var backgroundSum = 0L
        var bestVariance = -1.0
        // 127 is returned when all pixels share one level, because the first non-empty level
        // leaves the foreground empty and the loop breaks.
        var threshold = 127

        for (level in histogram.indices) {
            backgroundCount += histogram[level]
            if (backgroundCount == 0L) continue

            val foregroundCount = luma.size.toLong() - backgroundCount
            // Once the foreground is empty, no higher level can split the pixels, so scanning
            // stops.
            if (foregroundCount == 0L) break

            backgroundSum += level.toLong() * histogram[level]
            val backgroundMean = backgroundSum.toDouble() / backgroundCount
            val foregroundMean = (total - backgroundSum).toDouble() / foregroundCount
            // The division by total count squared is left out, since it does not change which
            // level is largest.
            val betweenClassVariance = backgroundCount.toDouble() *
                foregroundCount.toDouble() *
                (backgroundMean - foregroundMean) *
                (backgroundMean - foregroundMean)

            if (betweenClassVariance > bestVariance) {
                bestVariance = betweenClassVariance
                threshold = level
            }
        }

        return threshold
    }

    private fun passesThreshold(value: Int, threshold: Int, darkIsCharacter: Boolean): Boolean {
        // Values equal to the threshold go to the dark side, matching Otsu's split where levels up
        // to the threshold form the background class.
        return if (darkIsCharacter) value <= threshold else value > threshold
    }
}
