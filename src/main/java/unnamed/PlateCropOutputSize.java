/*
 * Immutable value holding an output width, a height and a flag that records whether a small-crop
 * fallback was used, with value equality, hashing, copying and positional accessors.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class PlateCropOutputSize {
    private final int width;
    private final int height;
    private final boolean usedSmallCropFallback;

    /**
     * No validation is done: zero or negative sizes are stored as given.
     */
    public PlateCropOutputSize(int width, int height, boolean usedSmallCropFallback) {
        this.width = width;
        this.height = height;
        this.usedSmallCropFallback = usedSmallCropFallback;
    }

    // Each set bit in mask keeps the value of the given instance instead of the passed argument.
    public static PlateCropOutputSize copy$default(PlateCropOutputSize size, int width, int height,
            boolean usedSmallCropFallback, int mask, Object marker) {
        // Example: mask 2 keeps the instance's height and takes the passed width and flag, while
        // mask 7 gives a copy equal to the instance. The marker argument is ignored.
        return size.copy((mask & 1) != 0 ? size.width : width, (mask & 2) != 0 ? size.height : height,
                (mask & 4) != 0 ? size.usedSmallCropFallback : usedSmallCropFallback);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final boolean isUsedSmallCropFallback() {
        return usedSmallCropFallback;
    }

    @NonNull
    public final PlateCropOutputSize copy(int width, int height, boolean usedSmallCropFallback) {
        return new PlateCropOutputSize(width, height, usedSmallCropFallback);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof PlateCropOutputSize)) return false;

        PlateCropOutputSize that = (PlateCropOutputSize) other;
        if (width != that.width) return false;
        if (height != that.height) return false;
        return usedSmallCropFallback == that.usedSmallCropFallback;
    }

    /**
     * The componentN accessors follow constructor order: 1 is width, 2 is height, 3 is the
     * fallback flag.
     */
    public final int component2() {
        return height;
    }

    public final boolean component3() {
        return usedSmallCropFallback;
    }

    public final int component1() {
        return width;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in declaration order, matching the fields equals
        // compares. For width 2, height 3 and false: (2*31+3)*31 + 1237 = 3252.
        int result = Integer.hashCode(width);
        result = result * 31 + Integer.hashCode(height);
        return result * 31 + Boolean.hashCode(usedSmallCropFallback);
    }

    @Override
    @NonNull
    public String toString() {
        return "PlateCropOutputSize(width=" + width + ", height=" + height +
                ", usedSmallCropFallback=" + usedSmallCropFallback + ")";
    }
}
