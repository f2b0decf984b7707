/*
 * Decides whether a plate image, given as a row-major luma grid, can be cropped vertically to the
 * band of rows that carries its strongest horizontal-edge activity. plan first blurs the luma and
 * takes capped horizontal gradients (edgeGradients). It reduces each row to the mean of its
 * strongest gradients (rowEdgeMeans) and smooths that profile (smooth). findRowBand then picks the
 * best run of busy rows, hasEdgeBand rejects frames whose top or bottom strip is already busy, and
 * the band is padded and grown before size, aspect, detail, gain and over-trim checks. The result
 * is either a full-width accepted plan or a rejected plan carrying one reason string; the
 * singleton keeps no mutable state.
 */
package com.veltetia.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import unnamed.CropRect;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.ranges.IntRange;

@SourceDebugExtension("SMAP\nPlateDisplayCropTightener.kt\nKotlin\n*S Kotlin\n*F\n+ 1 PlateDisplayCropTightener.kt\ncom/lna/engine/PlateDisplayCropPlanner\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,855:1\n1855#2,2:856\n766#2:858\n857#2,2:859\n1855#2,2:861\n*S KotlinDebug\n*F\n+ 1 PlateDisplayCropTightener.kt\ncom/lna/engine/PlateDisplayCropPlanner\n*L\n149#1:856,2\n181#1:858\n181#1:859,2\n181#1:861,2\n*E\n")
public final class PlateDisplayCropPlanner {
    @NonNull
    private static final String DETAIL_LOSS_REASON = "detail_loss";
    /**
     * Upper bound on crop width divided by crop height; wider crops are rejected with the aspect
     * reason.
     */
    private static final float MAX_ASPECT = 8.0f;
    /**
     * At least 98% of the band's edge energy must fall inside the crop, or the plan is rejected as
     * detail loss.
     */
    private static final float MIN_KEPT_FRACTION = 0.98f;
    /**
     * A crop removing more than 62% of the frame area is rejected as over-trim.
     */
    private static final float MAX_TRIM = 0.62f;
    /**
     * Lower bound on crop width divided by crop height.
     */
    private static final float MIN_ASPECT = 1.2f;
    @NonNull
    private static final String NO_MEANINGFUL_GAIN_REASON = "no_meaningful_gain";
    @NonNull
    private static final String OVER_TRIM_REASON = "over_trim";
    @NonNull
    private static final String ADAPTIVE_REASON = "adaptive";
    @NonNull
    private static final String ASPECT_REASON = "aspect";
    /**
     * The band threshold sits 38% of the way from the median row score up to the 90th-percentile
     * row score.
     */
    private static final float BAND_THRESHOLD_FRACTION = 0.38f;
    /**
     * Percentile of the inner rows that the top or bottom strip's mean must reach for that strip
     * to count as busy.
     */
    private static final float EDGE_PERCENTILE = 0.62f;
    /**
     * Each edge strip is 5% of the rows, at least 2 and at most half the profile.
     */
    private static final float EDGE_SAMPLE_FRACTION = 0.05f;
    @NonNull
    private static final String EDGE_GUARD_REASON = "edge_guard";
    @NonNull
    public static final PlateDisplayCropPlanner INSTANCE = new PlateDisplayCropPlanner();
    /**
     * Runs of inactive rows up to 4% of the profile length are bridged when merging bands.
     */
    private static final float MERGE_GAP_FRACTION = 0.04f;
    /**
     * A band needs at least 10% of the rows, and never fewer than 3.
     */
    private static final float MIN_BAND_FRACTION = 0.1f;
    private static final int MIN_CROP_HEIGHT = 12;
    private static final int MIN_CROP_WIDTH = 24;
    /**
     * A crop must remove at least 8% of the frame area or it is rejected as bringing no meaningful
     * gain.
     */
    private static final float MIN_GAIN = 0.08f;
    @NonNull
    private static final String MINIMUM_SIZE_REASON = "minimum_size";
    /**
     * Gradients are capped at this percentile of the nonzero gradients, so a few extreme edges
     * cannot dominate the row means.
     */
    private static final float PERCENTILE_HIGH = 0.95f;
    private static final float PERCENTILE_MEDIAN = 0.5f;
    /**
     * Each row is scored by the mean of its top 22% of gradient values.
     */
    private static final float ROW_SAMPLE_FRACTION = 0.22f;
    @NonNull
    private static final String SMALL_CROP_REASON = "small_crop";
    @NonNull
    private static final String NO_ROW_EVIDENCE_REASON = "no_row_evidence";
    /**
     * Growth threshold is 25% of the way from median to 90th percentile, below the band threshold,
     * so growth can pass through rows too weak to start a band.
     */
    private static final float TRIM_FRACTION = 0.25f;
    /**
     * Inputs at or below 28 columns or 14 rows are rejected before any analysis.
     */
    private static final int MIN_WIDTH = 28;
    private static final int MIN_HEIGHT = 14;
    
    private PlateDisplayCropPlanner() {
        super();
    }
    
    /** Picks the strongest run of rows whose score is above the band threshold, or null if none is long enough. */
    private final RowBand findRowBand(float[] scores) {
        // Nearest-rank percentiles over the row profile; the upper one is the 90th, not
        // PERCENTILE_HIGH.
        final float median = this.percentile(scores, PlateDisplayCropPlanner.PERCENTILE_MEDIAN);
        final float high = this.percentile(scores, 0.9f);
        // A profile whose 90th percentile does not exceed its median has no contrast to separate a
        // band, so there is no evidence.
        if (high <= median) {
            return null;
        }
        // Example: median 10 and 90th percentile 30 give threshold 10 + 20 × 0.38 = 17.6.
        final float threshold = median + (high - median) * PlateDisplayCropPlanner.BAND_THRESHOLD_FRACTION;
        final int count = scores.length;
        final boolean[] active = new boolean[count];
        for (int index = 0; count > index; ++index) {
            active[index] = scores[index] >= threshold;
        }
        // Example: 100 rows give round(4.0) = 4; 10 rows give round(0.4) = 0, raised to 1.
        final int mergeGap = Math.max(1, kotlin.math.MathKt.roundToInt(scores.length * PlateDisplayCropPlanner.MERGE_GAP_FRACTION));
        // Collects the indices of rows above threshold in ascending order before any bridging.
        final Iterable indices = ArraysKt.getIndices(active);
        final Collection activeRows = new ArrayList();
        for (final Object element : indices) {
            if (active[((Number)element).intValue()]) {
                activeRows.add(element);
            }
        }
        // Close small gaps between active rows
        final Iterator rowIterator = activeRows.iterator();
        int previous = -1;
        while (rowIterator.hasNext()) {
            final int row = ((Number)rowIterator.next()).intValue();
            // Bridges consecutive originally-active rows separated by at most mergeGap inactive
            // rows. For example, rows 10 and 14 with mergeGap 4 leave rows 11 to 13 inactive, and
            // 3 ≤ 4, so rows 10 to 14 become active.
            if (previous >= 0 && row - previous - 1 <= mergeGap) {
                for (int fill = previous; fill <= row; ++fill) {
                    active[fill] = true;
                }
            }
            previous = row;
        }
        // Example: 100 rows need round(10) = 10 rows; 20 rows give round(2) = 2, raised to 3.
        final int minBandRows = Math.max(3, kotlin.math.MathKt.roundToInt(scores.length * PlateDisplayCropPlanner.MIN_BAND_FRACTION));
        RowBand result = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        int start = -1;
        int index = 0;
        // The loop also visits index == count, where inBand is false, so a band still open at the
        // last row is closed and scored before the break.
        while (true) {
            final boolean inBand = index < count && active[index];
            if (inBand && start < 0) {
                start = index;
            }
            if (!inBand && start >= 0) {
                // The end index is exclusive, so bandRows counts rows start through index − 1.
                final int bandRows = index - start;
                if (bandRows >= minBandRows) {
                    double excess = 0.0;
                    for (int row = start; row < index; ++row) {
                        // Only the part of each score above threshold counts; bridged rows below
                        // threshold add nothing.
                        excess += Math.max(0.0f, scores[row] - threshold);
                    }
                    // Favour longer bands without letting length dominate
                    final double score = excess * Math.sqrt(bandRows);
                    // The comparison is strict, so on a tie the earlier band is kept.
                    if (score > bestScore) {
                        result = new RowBand(start, index);
                        bestScore = score;
                    }
                }
                start = -1;
            }
            if (index == count) {
                break;
            }
            index = index + 1;
        }
        return result;
    }
    
    /** True when the top or bottom edge rows are at least as busy as the inner rows. */
    private final boolean hasEdgeBand(float[] scores, boolean fromStart) {
        // Example: an 80-row profile gives round(4.0) = 4 edge rows; the cap of half the profile
        // only matters for very short profiles.
        final int edgeRows = kotlin.ranges.RangesKt.coerceAtMost(Math.max(2, kotlin.math.MathKt.roundToInt(scores.length * PlateDisplayCropPlanner.EDGE_SAMPLE_FRACTION)), scores.length / 2);
        boolean guarded = true;
        // When the profile is too short to leave inner rows beyond the two strips, the side is
        // reported busy, which makes plan reject with the edge-guard reason.
        if (edgeRows <= 0 || scores.length <= edgeRows * 2) {
            return true;
        }
        IntRange range;
        if (fromStart) {
            range = kotlin.ranges.RangesKt.until(0, edgeRows);
        }
        else {
            // until excludes its end, so this covers the last edgeRows rows.
            range = kotlin.ranges.RangesKt.until(scores.length - edgeRows, scores.length);
        }
        // Both strips are excluded from the inner rows whichever side is being tested.
        final float[] inner = ArraysKt.copyOfRange(scores, edgeRows, scores.length - edgeRows);
        final int first = range.getFirst();
        final int last = range.getLast();
        float sum = 0.0f;
        if (first <= last) {
            for (int row = first; true; ++row) {
                sum += scores[row];
                if (row == last) {
                    break;
                }
            }
        }
        // The range holds edgeRows rows, which is positive past the early return.
        final float edgeMean = sum / CollectionsKt.count(range);
        final float innerLevel = this.percentile(inner, PlateDisplayCropPlanner.EDGE_PERCENTILE);
        // With a zero inner level, any positive edge mean marks the side busy; an all-zero edge
        // leaves it clear.
        if (innerLevel <= 0.0f) {
            if (!(edgeMean > 0.0f)) {
                guarded = false;
            }
        }
        else if (!(edgeMean >= innerLevel)) {
            guarded = false;
        }
        return guarded;
    }
    
    /**
     * Sorts a copy and takes the nearest-rank element at round(lastIndex × p), clamped to valid
     * indices. For example, with 5 values p = 0.5 picks index 2 and p = 0.9 picks round(3.6) = 4.
     * Empty input yields 0.
     */
    private final float percentile(float[] values, float p) {
        if (values.length == 0) {
            return 0.0f;
        }
        final float[] copy = ArraysKt.sortedArray(values);
        return copy[kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(ArraysKt.getLastIndex(copy) * p), ArraysKt.getIndices(copy))];
    }
    
    /**
     * Same nearest-rank selection as percentile, over ints, returned as a float.
     */
    private final float percentileOfInts(int[] values, float p) {
        if (values.length == 0) {
            return 0.0f;
        }
        final int[] copy = ArraysKt.sortedArray(values);
        return copy[kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(ArraysKt.getLastIndex(copy) * p), ArraysKt.getIndices(copy))];
    }
    
    /**
     * Example: median 10 and 90th percentile 30 give 10 + 20 × 0.25 = 15.
     */
    private final float trimThreshold(float[] rows) {
        final float median = this.percentile(rows, PlateDisplayCropPlanner.PERCENTILE_MEDIAN);
        return median + (this.percentile(rows, 0.9f) - median) * PlateDisplayCropPlanner.TRIM_FRACTION;
    }
    
    /** Share of the band's edge energy that lies inside the bounds. */
    private final float keptFraction(int width, int[] edges, RowBand band, CropRect bounds) {
        // Only band rows are summed, across all columns; bounds' right and bottom are exclusive.
        final int end = band.getEnd();
        // long accumulators keep large sums of gradients from overflowing.
        long total = 0L;
        long kept = 0L;
        for (int row = band.getStart(); row < end; ++row) {
            final int offset = row * width;
            for (int column = 0; column < width; ++column) {
                long value = edges[offset + column];
                total += value;
                if (column >= bounds.getLeft() && column < bounds.getRight() && row >= bounds.getTop() && row < bounds.getBottom()) {
                    kept += value;
                }
            }
        }
        float coerceIn;
        // A band with no edge energy yields 0, which fails the kept-fraction check in plan.
        if (total > 0L) {
            coerceIn = kotlin.ranges.RangesKt.coerceIn((float)(kept / (double)total), 0.0f, 1.0f);
        }
        else {
            coerceIn = 0.0f;
        }
        return coerceIn;
    }
    
    /**
     * Moving average whose window is clipped at the array ends and divided by the actual window
     * size. Example: radius 1 over [3, 6, 9] gives [4.5, 6, 7.5].
     */
    private final float[] smooth(float[] values, int radius) {
        final int length = values.length;
        final float[] result = new float[length];
        for (int i = 0; i < length; ++i) {
            final int from = Math.max(0, i - radius);
            final int to = Math.min(ArraysKt.getLastIndex(values), i + radius);
            float sum = 0.0f;
            if (from <= to) {
                for (int n = from; true; ++n) {
                    sum += values[n];
                    if (n == to) {
                        break;
                    }
                }
            }
            result[i] = sum / (to - from + 1);
        }
        return result;
    }
    
    /** Per row, the mean of the strongest edge values. */
    private final float[] rowEdgeMeans(int width, int height, int[] edges) {
        // Example: width 180 gives round(39.6) = 40 samples per row; the result never exceeds the
        // width.
        final int sampleCount = kotlin.ranges.RangesKt.coerceAtMost(Math.max(2, kotlin.math.MathKt.roundToInt(width * PlateDisplayCropPlanner.ROW_SAMPLE_FRACTION)), width);
        final float[] result = new float[height];
        for (int i = 0; i < height; ++i) {
            // Copies the row and sorts it ascending, so the summed slice below is the largest
            // sampleCount values.
            final int[] sample = new int[width];
            for (int j = 0; j < width; ++j) {
                sample[j] = edges[i * width + j];
            }
            ArraysKt.sort(sample);
            long sum = 0L;
            for (int k = width - sampleCount; k < width; ++k) {
                sum += sample[k];
            }
            result[i] = (float)sum / sampleCount;
        }
        return result;
    }
    
    /** Box-blurs the luma, takes horizontal gradients and caps them at a high percentile. */
    private final int[] edgeGradients(int width, int height, int[] luma) {
        // 3×3 box blur with integer division; border pixels average only the neighbours that
        // exist, so a corner averages 4 values.
        final int[] smooth = new int[luma.length];
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                int sum = 0;
                int count = 0;
                for (int k = Math.max(0, i - 1), j2 = Math.min(height - 1, i + 1); k <= j2; ++k) {
                    for (int m = Math.max(0, j - 1), k2 = Math.min(width - 1, j + 1); m <= k2; ++m) {
                        sum += luma[k * width + m];
                        ++count;
                    }
                }
                smooth[i * width + j] = sum / count;
            }
        }
        final int[] result = new int[luma.length];
        final Collection<Integer> list = new ArrayList<>(luma.length / 2);
        for (int n = 0; n < height; ++n) {
            final int rowOffset = n * width;
            // The central difference needs both neighbours, so columns 0 and width − 1 stay 0.
            for (int i2 = 1; i2 < width - 1; ++i2) {
                final int gradient = Math.abs(smooth[rowOffset + i2 + 1] - smooth[rowOffset + i2 - 1]);
                result[rowOffset + i2] = gradient;
                // Zero gradients are left out so flat areas do not drag the cap percentile down.
                if (gradient > 0) {
                    list.add(gradient);
                }
            }
        }
        // With no nonzero gradient every value is already 0, so capping is skipped.
        if (!list.isEmpty()) {
            final float p = this.percentileOfInts(CollectionsKt.toIntArray(list), PlateDisplayCropPlanner.PERCENTILE_HIGH);
            final Iterator iterator = ArraysKt.getIndices(result).iterator();
            while (iterator.hasNext()) {
                final int index = ((IntIterator)iterator).nextInt();
                result[index] = Math.min(result[index], kotlin.math.MathKt.roundToInt(p));
            }
        }
        return result;
    }
    
    @NonNull
    public final PlateDisplayCropPlan plan(int width, int height, @NonNull int[] luma) {
        Intrinsics.checkNotNullParameter(luma, "luma");
        // Dimensions must be positive and luma must hold exactly width × height values, otherwise
        // IllegalArgumentException.
        if (width <= 0 || height <= 0 || luma.length != width * height) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (width <= PlateDisplayCropPlanner.MIN_WIDTH || height <= PlateDisplayCropPlanner.MIN_HEIGHT) {
            return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, width, height, PlateDisplayCropPlanner.SMALL_CROP_REASON, null, null, 24, null);
        }
        final int[] edgeGradients = this.edgeGradients(width, height, luma);
        // Smoothing radius grows with height: 80 rows give 1, 120 rows give 2.
        final float[] smooth = this.smooth(this.rowEdgeMeans(width, height, edgeGradients), Math.max(1, height / 50));
        final RowBand band = this.findRowBand(smooth);
        if (band == null) {
            return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, width, height, PlateDisplayCropPlanner.NO_ROW_EVIDENCE_REASON, null, null, 24, null);
        }
        // Collects which strips look busy; both sides produce the detail "top+bottom".
        final List edgeSides = CollectionsKt.createListBuilder();
        final PlateDisplayCropPlanner instance = PlateDisplayCropPlanner.INSTANCE;
        if (instance.hasEdgeBand(smooth, true)) {
            edgeSides.add("top");
        }
        if (instance.hasEdgeBand(smooth, false)) {
            edgeSides.add("bottom");
        }
        final List guardedSides = CollectionsKt.build(edgeSides);
        if (!((Collection)guardedSides).isEmpty()) {
            return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, width, height, PlateDisplayCropPlanner.EDGE_GUARD_REASON, CollectionsKt.joinToString((Iterable)guardedSides, "+", "", "", -1, "...", null), null, 16, null);
        }
        // Padding is half the band height, at least 4. For example, band rows 20 to 40 get 10 rows
        // on each side, clamped to the frame.
        final int padding = Math.max(4, kotlin.math.MathKt.roundToInt((band.getEnd() - band.getStart()) * 0.5f));
        final float trimThreshold = this.trimThreshold(smooth);
        int top = kotlin.ranges.RangesKt.coerceAtLeast(band.getStart() - padding, 0);
        int bottom = kotlin.ranges.RangesKt.coerceAtMost(band.getEnd() + padding, height);
        // Grow the band while the neighbouring rows are still busy
        while (top > 0) {
            // The row at top stays inside the crop even when it fails the test; growth only stops there.
            if (smooth[top] < trimThreshold) {
                break;
            }
            --top;
        }
        // bottom is exclusive, so the test is on the last included row, mirroring the upward loop.
        while (bottom < height) {
            if (smooth[bottom - 1] < trimThreshold) {
                break;
            }
            ++bottom;
        }
        // Always full width; only top and bottom move.
        final CropRect bounds = new CropRect(0, top, width, bottom);
        final float keptFraction = this.keptFraction(width, edgeGradients, band, bounds);
        // Example: a 180×80 frame cropped to 40 rows keeps 7200 of 14400 pixels, giving a
        // reduction of 0.5.
        final float reduction = 1.0f - bounds.getArea() / (float)(width * height);
        // Height is held at least 1 so the division cannot be by zero.
        final float aspect = bounds.getWidth() / (float)kotlin.ranges.RangesKt.coerceAtLeast(bounds.getHeight(), 1);
        String rejectReason;
        // Checks run in this order and the first failure supplies the reason. For example, a
        // 180×20 crop has aspect 9 and is rejected for aspect even if its reduction is acceptable.
        if (bounds.getWidth() < PlateDisplayCropPlanner.MIN_CROP_WIDTH || bounds.getHeight() < PlateDisplayCropPlanner.MIN_CROP_HEIGHT) {
            rejectReason = PlateDisplayCropPlanner.MINIMUM_SIZE_REASON;
        }
        else if (aspect < PlateDisplayCropPlanner.MIN_ASPECT || aspect > PlateDisplayCropPlanner.MAX_ASPECT) {
            rejectReason = PlateDisplayCropPlanner.ASPECT_REASON;
        }
        else if (keptFraction < PlateDisplayCropPlanner.MIN_KEPT_FRACTION) {
            rejectReason = PlateDisplayCropPlanner.DETAIL_LOSS_REASON;
        }
        else if (reduction < PlateDisplayCropPlanner.MIN_GAIN) {
            rejectReason = PlateDisplayCropPlanner.NO_MEANINGFUL_GAIN_REASON;
        }
        else if (reduction > PlateDisplayCropPlanner.MAX_TRIM) {
            rejectReason = PlateDisplayCropPlanner.OVER_TRIM_REASON;
        }
        else {
            rejectReason = null;
        }
        if (rejectReason == null) {
            return new PlateDisplayCropPlan(bounds, true, PlateDisplayCropPlanner.ADAPTIVE_REASON, keptFraction, reduction, null, "vertical", 32, null);
        }
        return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, width, height, rejectReason, null, null, 24, null);
    }
    
    /**
     * Holds a half-open row range: top is the first row and bottom is one past the last;
     * getStart/getTop and getEnd/getBottom read the same fields.
     */
    private static final class RowBand
    {
        private final int bottom;
        private final int top;
        
        public RowBand(int top, int bottom) {
            super();
            this.top = top;
            this.bottom = bottom;
        }
        
        /**
         * Bit 1 of mask keeps the current top and bit 2 keeps the current bottom.
         */
        public static RowBand copy$default(RowBand band, int top, int bottom, int mask, Object marker) {
            return band.copy((mask & 1) != 0 ? band.top : top, (mask & 2) != 0 ? band.bottom : bottom);
        }
        
        @NonNull
        public final RowBand copy(int top, int bottom) {
            return new RowBand(top, bottom);
        }
        
        public final int getBottom() {
            return this.bottom;
        }
        
        public final int getEnd() {
            return this.bottom;
        }
        
        public final int getStart() {
            return this.top;
        }
        
        public final int getTop() {
            return this.top;
        }
        
        @Override
        public int hashCode() {
            // Equality and hashing depend on both bounds.
            return Integer.hashCode(this.top) * 31 + Integer.hashCode(this.bottom);
        }
        
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            boolean b;
            if (!(o instanceof RowBand)) {
                b = false;
            }
            else if (this.top != ((RowBand)o).top) {
                b = false;
            }
            else if (this.bottom != ((RowBand)o).bottom) {
                b = false;
            }
            else {
                b = true;
            }
            return b;
        }
        
        @Override
        @NonNull
        public String toString() {
            return "RowBand(top=" + this.top + ", " + "bottom=" + this.bottom + ")";
        }
    }
}
