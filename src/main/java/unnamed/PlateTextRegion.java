/*
 * Immutable value holding a rectangle as left, top, right and bottom floats plus a confidence
 * score, with value equality, hashing, copying and positional accessors. Nothing checks that left
 * ≤ right or top ≤ bottom.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class PlateTextRegion {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final float confidence;

    /**
     * Stores all five values unchecked, including NaN or a confidence outside any range.
     */
    public PlateTextRegion(float left, float top, float right, float bottom, float confidence) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.confidence = confidence;
    }

    // Each set bit in mask keeps the value of the given instance instead of the passed argument.
    public static PlateTextRegion copy$default(PlateTextRegion region, float left, float top, float right,
            float bottom, float confidence, int mask, Object marker) {
        // Bits 1, 2, 4, 8 and 0x10 keep left, top, right, bottom and confidence. For example, mask
        // 0x10 takes the four passed edges and keeps only the instance's confidence.
        return region.copy((mask & 1) != 0 ? region.left : left, (mask & 2) != 0 ? region.top : top,
                (mask & 4) != 0 ? region.right : right, (mask & 8) != 0 ? region.bottom : bottom,
                (mask & 0x10) != 0 ? region.confidence : confidence);
    }

    public final float getLeft() {
        return left;
    }

    public final float getTop() {
        return top;
    }

    public final float getRight() {
        return right;
    }

    public final float getBottom() {
        return bottom;
    }

    public final float getConfidence() {
        return confidence;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlateTextRegion)) return false;

        PlateTextRegion other = (PlateTextRegion) obj;

        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which
        // stays consistent with Float.hashCode.
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(right, other.right) != 0) return false;
        if (Float.compare(bottom, other.bottom) != 0) return false;
        return Float.compare(confidence, other.confidence) == 0;
    }

    @NonNull
    public final PlateTextRegion copy(float left, float top, float right, float bottom, float confidence) {
        return new PlateTextRegion(left, top, right, bottom, confidence);
    }

    /**
     * The component numbering follows constructor order: 1 left, 2 top, 3 right, 4 bottom, 5
     * confidence.
     */
    public final float component4() {
        return bottom;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, in declaration order with multiplier 31, so
        // regions that compare equal hash equally.
        int result = Float.hashCode(left);
        result = result * 31 + Float.hashCode(top);
        result = result * 31 + Float.hashCode(right);
        result = result * 31 + Float.hashCode(bottom);
        return result * 31 + Float.hashCode(confidence);
    }

    public final float component5() {
        return confidence;
    }

    public final float component1() {
        return left;
    }

    public final float component3() {
        return right;
    }

    public final float component2() {
        return top;
    }

    @Override
    @NonNull
    public String toString() {
        return "PlateTextRegion(left=" + left + ", top=" + top +
                ", right=" + right + ", bottom=" + bottom +
                ", confidence=" + confidence + ")";
    }
}
