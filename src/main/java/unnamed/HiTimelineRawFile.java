/*
 * Immutable value that pairs a raw entry string with an int type. It has Kotlin data-class style
 * members: copy, componentN accessors, equality, a hash and a string form. equals and hashCode
 * both use the two fields, so equal objects always get equal hashes.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class HiTimelineRawFile {

    @NonNull
    private final String rawEntry;

    private final int type;

    public HiTimelineRawFile(@NonNull String rawEntry, int type) {
        // Throws at once if rawEntry is null, naming the parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawEntry, "rawEntry");
        this.rawEntry = rawEntry;
        this.type = type;
    }

    // Takes the current value for every argument whose bit is set in mask.
    public static HiTimelineRawFile copy$default(HiTimelineRawFile hiTimelineRawFile, String rawEntry, int type, int mask, Object marker) {
        // Example: mask 1 keeps the current rawEntry and uses the passed type, and mask 3 gives a
        // copy equal to the original.
        if ((mask & 1) != 0) {
            rawEntry = hiTimelineRawFile.rawEntry;
        }
        if ((mask & 2) != 0) {
            type = hiTimelineRawFile.type;
        }
        return hiTimelineRawFile.copy(rawEntry, type);
    }

    /**
     * component1 and component2 return the same fields as the getters, in declaration order, so
     * the object can be destructured.
     */
    @NonNull
    public final String component1() {
        return this.rawEntry;
    }

    public final int component2() {
        return this.type;
    }

    @NonNull
    public final HiTimelineRawFile copy(@NonNull String rawEntry, int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawEntry, "rawEntry");
        return new HiTimelineRawFile(rawEntry, type);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HiTimelineRawFile)) {
            return false;
        }
        HiTimelineRawFile hiTimelineRawFile = (HiTimelineRawFile) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.rawEntry, hiTimelineRawFile.rawEntry) && this.type == hiTimelineRawFile.type;
    }

    @NonNull
    public String toString() {
        return "HiTimelineRawFile(rawEntry=" + this.rawEntry + ", type=" + this.type + ")";
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so the hash of rawEntry h with type 2 is
        // h*31+2, wrapping on int overflow.
        return (this.rawEntry.hashCode() * 31) + Integer.hashCode(this.type);
    }

    @NonNull
    public final String getRawEntry() {
        return this.rawEntry;
    }

    public final int getType() {
        return this.type;
    }
}
