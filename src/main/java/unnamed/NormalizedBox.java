/*
 * Holds an immutable axis-aligned box as four float edges plus the coordinate space they are
 * measured in; the space is SourceFrame when none is given. Width and height are right minus left
 * and bottom minus top, floored at zero, and area is their product, so an inverted box has zero
 * area rather than a negative one. New boxes come from the constructors, copy, or the flag-driven
 * copyDefault. Equality and hashing cover all four edges and the space.
 */
package unnamed;

import com.veltetia.core.ArCoordinateSpace;

/**
 * Bounding box given by its left, top, right and bottom edges in a coordinate space.
 */
public final class NormalizedBox {

    /**
     * No ordering between edges is enforced here; a box with left greater than right is accepted,
     * and getWidth and getHeight absorb that by flooring at zero.
     */
    private final float left;

    private final float top;

    private final float right;

    private final float bottom;

    @androidx.annotation.NonNull
    private final ArCoordinateSpace coordinateSpace;

    /** A box in the source frame's space (the default coordinate space). */
    public NormalizedBox(float left, float top, float right, float bottom) {
        this(left, top, right, bottom, ArCoordinateSpace.SourceFrame);
    }

    public NormalizedBox(float left, float top, float right, float bottom,
                         @androidx.annotation.NonNull ArCoordinateSpace coordinateSpace) {
        // A null space is rejected with an exception before any field is assigned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinateSpace, "coordinateSpace");
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.coordinateSpace = coordinateSpace;
    }

    /**
     * Example: on a box (0.1, 0.2, 0.3, 0.4) with flags 3 and arguments (0.9, 0.9, 0.5, 0.6,
     * space), the result is (0.1, 0.2, 0.5, 0.6) in the given space. The marker argument is
     * ignored, and when bit 16 is clear the space argument must be non-null, since copy checks it.
     */
    public static NormalizedBox copyDefault(
            NormalizedBox box, float left, float top, float right, float bottom,
            ArCoordinateSpace coordinateSpace, int flags, Object marker) {
        // Each set bit keeps that field from box; flag 16 alone keeps only the coordinate space.
        if ((flags & 1) != 0) left = box.left;
        if ((flags & 2) != 0) top = box.top;
        if ((flags & 4) != 0) right = box.right;
        if ((flags & 8) != 0) bottom = box.bottom;
        if ((flags & 16) != 0) coordinateSpace = box.coordinateSpace;
        return box.copy(left, top, right, bottom, coordinateSpace);
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getTop() {
        return this.top;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getBottom() {
        return this.bottom;
    }

    @androidx.annotation.NonNull
    public final ArCoordinateSpace getCoordinateSpace() {
        return this.coordinateSpace;
    }

    @androidx.annotation.NonNull
    public final ArCoordinateSpace getCoordinateSpaceRef() {
        return this.coordinateSpace;
    }

    public final float getLeftEdge() {
        return this.left;
    }

    public final float getTopEdge() {
        return this.top;
    }

    public final float getRightEdge() {
        return this.right;
    }

    public final float getBottomEdge() {
        return this.bottom;
    }

    public final float getWidth() {
        // Example: left 0.6 and right 0.4 give -0.2, which is raised to 0.
        return kotlin.ranges.RangesKt.coerceAtLeast(this.right - this.left, 0.0F);
    }

    public final float getHeight() {
        return kotlin.ranges.RangesKt.coerceAtLeast(this.bottom - this.top, 0.0F);
    }

    @androidx.annotation.NonNull
    public final NormalizedBox copy(
            float left,
            float top,
            float right,
            float bottom,
            @androidx.annotation.NonNull ArCoordinateSpace coordinateSpace
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinateSpace, "coordinateSpace");
        return new NormalizedBox(left, top, right, bottom, coordinateSpace);
    }

    public final float getArea() {
        // Example: width 0.2 and height 0.5 give an area of 0.1; an inverted edge pair makes the
        // area 0.
        return this.getWidth() * this.getHeight();
    }

    public boolean equals(@androidx.annotation.Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof NormalizedBox)) return false;
        NormalizedBox that = (NormalizedBox) other;
        // Float.compare counts NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.left, that.left) != 0) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        if (Float.compare(this.right, that.right) != 0) return false;
        if (Float.compare(this.bottom, that.bottom) != 0) return false;
        // The coordinate space is compared by reference, not with equals.
        return this.coordinateSpace == that.coordinateSpace;
    }

    public int hashCode() {
        int h = Float.hashCode(this.left);
        h = 31 * h + Float.hashCode(this.top);
        h = 31 * h + Float.hashCode(this.right);
        h = 31 * h + Float.hashCode(this.bottom);
        h = 31 * h + this.coordinateSpace.hashCode();
        return h;
    }

    @androidx.annotation.NonNull
    public String toString() {
        // The text starts with ArNormalizedBox rather than the class name, so searches in logged
        // output must use that prefix.
        return "ArNormalizedBox(left=" + this.left + ", top=" + this.top + ", right="
                + this.right + ", bottom=" + this.bottom
                + ", coordinateSpace=" + this.coordinateSpace + ")";
    }

    public NormalizedBox(float left, float top, float right, float bottom,
                         ArCoordinateSpace coordinateSpace, int flags, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 0x10 is set, SourceFrame replaces the passed space, so null may be passed in
        // that case; the marker is ignored.
        this(left, top, right, bottom, (flags & 0x10) != 0 ? ArCoordinateSpace.SourceFrame : coordinateSpace);
    }
}
