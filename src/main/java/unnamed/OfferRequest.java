/*
 * Immutable value object carrying a scene id, an operation id, a success flag and an effective
 * play time in milliseconds. The shorter constructors fill in defaults through the mask
 * constructor. Every constructor path ends in the four-argument constructor that assigns the
 * fields. copy$default builds a modified copy, taking each field whose mask bit is set from the
 * source instance. equals and hashCode use all four fields, so instances compare by value.
 */
package unnamed;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OfferRequest {
    @NotNull
    private final String sceneId;
    @NotNull
    private final String operationId;
    private final boolean operationSucceeded;
    private final long effectivePlayMs;

    @JvmOverloads
    public OfferRequest(@NotNull String sceneId, @NotNull String operationId) {
        // Mask 12 sets bits 4 and 8, so operationSucceeded becomes true and effectivePlayMs
        // becomes 0; the false and 0L passed here are ignored.
        this(sceneId, operationId, false, 0L, 12, null);
    }

    @NotNull
    public final String getSceneId() {
        return this.sceneId;
    }

    @NotNull
    public final String getOperationId() {
        return this.operationId;
    }

    public final boolean getOperationSucceeded() {
        return this.operationSucceeded;
    }

    public final long getEffectivePlayMs() {
        return this.effectivePlayMs;
    }

    @JvmOverloads
    public OfferRequest(@NotNull String sceneId, @NotNull String operationId, boolean operationSucceeded) {

        // Mask 8 sets only the play-time bit, so the caller's flag is kept and effectivePlayMs
        // becomes 0.
        this(sceneId, operationId, operationSucceeded, 0L, 8, null);
    }

    @JvmOverloads
    public OfferRequest(@NotNull String sceneId, @NotNull String operationId, boolean operationSucceeded, long effectivePlayMs) {

        this.sceneId = sceneId;
        this.operationId = operationId;
        this.operationSucceeded = operationSucceeded;
        this.effectivePlayMs = effectivePlayMs;
    }

    // Parameters whose bit is set in mask take their default values
    public OfferRequest(String sceneId, String operationId, boolean operationSucceeded, long effectivePlayMs, int mask, DefaultConstructorMarker marker) {
        // Bit 4 forces operationSucceeded to true and bit 8 forces effectivePlayMs to 0. Bits 1
        // and 2 are not checked, so sceneId and operationId are always used as given, and marker
        // is ignored.
        this(sceneId, operationId, (mask & 4) != 0 ? true : operationSucceeded, (mask & 8) != 0 ? 0L : effectivePlayMs);
    }

    @NotNull
    public final String component1() {
        return this.sceneId;
    }

    @NotNull
    public final String component2() {
        return this.operationId;
    }

    public final boolean component3() {
        return this.operationSucceeded;
    }

    public final long component4() {
        return this.effectivePlayMs;
    }

    @NotNull
    public final OfferRequest copy(@NotNull String sceneId, @NotNull String operationId, boolean operationSucceeded, long effectivePlayMs) {
        return new OfferRequest(sceneId, operationId, operationSucceeded, effectivePlayMs);
    }

    /**
     * Each set bit (1 sceneId, 2 operationId, 4 flag, 8 play time) replaces that argument with the
     * field from request. For example, mask 14 keeps only the new sceneId and copies the other
     * three fields. The last parameter is unused.
     */
    public static OfferRequest copy$default(OfferRequest request, String sceneId, String operationId, boolean operationSucceeded, long effectivePlayMs, int mask, Object unused) {
        if ((mask & 1) != 0) {
            sceneId = request.sceneId;
        }

        if ((mask & 2) != 0) {
            operationId = request.operationId;
        }

        if ((mask & 4) != 0) {
            operationSucceeded = request.operationSucceeded;
        }

        if ((mask & 8) != 0) {
            effectivePlayMs = request.effectivePlayMs;
        }

        return request.copy(sceneId, operationId, operationSucceeded, effectivePlayMs);
    }

    @Override
    @NotNull
    public String toString() {
        return "OfferRequest(sceneId=" + this.sceneId + ", operationId=" + this.operationId + ", operationSucceeded=" + this.operationSucceeded + ", effectivePlayMs=" + this.effectivePlayMs + ")";
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with multiplier 31, matching the fields
        // compared in equals, so equal instances hash alike.
        return ((this.sceneId.hashCode() * 31 + this.operationId.hashCode()) * 31 + Boolean.hashCode(this.operationSucceeded)) * 31 + Long.hashCode(this.effectivePlayMs);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfferRequest)) {
            return false;
        }
        OfferRequest request = (OfferRequest) other;
        // Intrinsics.areEqual compares with equals and also accepts nulls on either side.
        if (!Intrinsics.areEqual(this.sceneId, request.sceneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operationId, request.operationId)) {
            return false;
        }
        if (this.operationSucceeded != request.operationSucceeded) {
            return false;
        }
        return this.effectivePlayMs == request.effectivePlayMs;
    }
}
