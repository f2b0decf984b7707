/*
 * Derives a blur output size from a last-seen width and height. Each side is scaled by (1 + 2 ×
 * padding factor) / 1.6 and rounded. If the small-padding result is at most 28 wide or 14 high, a
 * larger padding is used instead, and the result's third flag is set to true.
 */
package unnamed;

public final class BlurSizeCalculator {
    @androidx.annotation.NonNull
    public static final BlurSizeCalculator INSTANCE = new BlurSizeCalculator();

    public static final int WIDTH_THRESHOLD = 28;
    public static final int HEIGHT_THRESHOLD = 14;
    public static final int SMALL_PADDING = 12;
    public static final int LARGE_PADDING = 24;

    private BlurSizeCalculator() {
    }

    /**
     * Rounds each scaled side to the nearest int and clamps it to at least 1, so a tiny input
     * never yields a zero side; the third field is false here.
     */
    private PlateCropOutputSize computeSize(int width, int height, float xFactor, float yFactor) {
        int calculatedWidth = kotlin.math.MathKt.roundToInt(width * (xFactor * 2.0f + 1.0f) / 1.6f);
        int calculatedHeight = kotlin.math.MathKt.roundToInt(height * (yFactor * 2.0f + 1.0f) / 1.6f);
        return new PlateCropOutputSize(kotlin.ranges.RangesKt.coerceAtLeast(calculatedWidth, 1), kotlin.ranges.RangesKt.coerceAtLeast(calculatedHeight, 1), false);
    }

    @androidx.annotation.NonNull
    public final PlateCropOutputSize getBlurSize(int lastWidth, int lastHeight) {
        if (lastWidth <= 0 || lastHeight <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        PlateCropOutputSize paddedSize = computeSize(lastWidth, lastHeight, 0.08f, 0.0f);
        // Example: 80×10 gives 58×6, and 6 ≤ 14 takes the larger padding; 200×40 gives 145×25,
        // which passes both thresholds and is returned as is.
        if (paddedSize.component1() <= WIDTH_THRESHOLD || paddedSize.component2() <= HEIGHT_THRESHOLD) {
            PlateCropOutputSize largerPadding = computeSize(lastWidth, lastHeight, 0.1f, 0.04f);
            // Mask 3 keeps width and height from largerPadding and only sets the third field to
            // true, so 80×10 ends as 60×7 (6.75 rounded).
            return PlateCropOutputSize.copy$default(largerPadding, 0, 0, true, 3, null);
        }
        return paddedSize;
    }
}
