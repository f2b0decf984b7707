/*
 * Immutable pairing of a Bitmap with a timestamp in milliseconds, with value equality, hashing,
 * copying and positional accessors. The bitmap is rejected when null, both at construction and in
 * copy.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class VisionFrame {
    @NonNull
    private final Bitmap bitmap;
    private final long timeMs;

    public VisionFrame(@NonNull Bitmap bitmap, long timeMs) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.timeMs = timeMs;
    }

    // Each set bit in mask keeps the value of the given instance instead of the passed argument.
    public static VisionFrame copy$default(VisionFrame frame, Bitmap bitmap, long timeMs, int mask, Object marker) {
        // Bit 1 keeps the instance's bitmap and bit 2 its timestamp. Mask 3 reuses both, giving an
        // equal frame that shares the same Bitmap object.
        return frame.copy((mask & 1) != 0 ? frame.bitmap : bitmap, (mask & 2) != 0 ? frame.timeMs : timeMs);
    }

    @NonNull
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final long getTimeMs() {
        return timeMs;
    }

    @NonNull
    public final VisionFrame copy(@NonNull Bitmap bitmap, long timeMs) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return new VisionFrame(bitmap, timeMs);
    }

    @NonNull
    public final Bitmap component1() {
        return bitmap;
    }

    public final long component2() {
        return timeMs;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VisionFrame)) return false;

        VisionFrame other = (VisionFrame) obj;
        // Intrinsics.areEqual defers to the bitmap's own equals, and the timestamps must match
        // exactly.
        if (!Intrinsics.areEqual(bitmap, other.bitmap)) return false;
        return timeMs == other.timeMs;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, keeping the equals/hashCode contract.
        int result = bitmap.hashCode();
        return result * 31 + Long.hashCode(timeMs);
    }

    @NonNull
    @Override
    public String toString() {
        return "VisionFrame(bitmap=" + bitmap + ", timeMs=" + timeMs + ")";
    }
}
