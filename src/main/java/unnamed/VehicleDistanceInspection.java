/*
 * Immutable value holding a Vehicle, a reason string, an optional distance in meters and an
 * estimated flag, with data-class style members: componentN accessors, copy, and field-by-field
 * equals, hashCode and toString. Vehicle and reason are null-checked both at construction and in
 * copy, while the distance may be null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Vehicle distance inspection results
 */
public final class VehicleDistanceInspection {

    @NonNull
    private final Vehicle vehicle;
    @NonNull
    private final String reason;
    @Nullable
    private final Float distanceMeters;
    private final boolean estimated;

    public VehicleDistanceInspection(@NonNull Vehicle vehicle, @NonNull String reason, @Nullable Float distanceMeters, boolean estimated) {
        // checkNotNullParameter rejects null with an exception naming the parameter;
        // distanceMeters and estimated are stored unchecked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        this.vehicle = vehicle;
        this.reason = reason;
        this.distanceMeters = distanceMeters;
        this.estimated = estimated;
    }

    // Bits in mask select which values are taken from the source instance
    public static VehicleDistanceInspection copyWithDefaults(VehicleDistanceInspection source, Vehicle vehicle, String reason, Float distanceMeters, boolean estimated, int mask, Object marker) {
        // With mask 5 (1|4), vehicle and distanceMeters come from source while reason and
        // estimated come from the arguments; mask 0 uses all arguments and mask 15 copies every
        // field.
        if ((mask & 1) != 0) {
            vehicle = source.vehicle;
        }

        if ((mask & 2) != 0) {
            reason = source.reason;
        }

        if ((mask & 4) != 0) {
            distanceMeters = source.distanceMeters;
        }

        if ((mask & 8) != 0) {
            estimated = source.estimated;
        }

        // copy null-checks again, so a null vehicle or reason argument whose bit is clear still
        // throws.
        return source.copy(vehicle, reason, distanceMeters, estimated);
    }

    @NonNull
    public final Vehicle component1() {
        return this.vehicle;
    }

    @NonNull
    public final String component2() {
        return this.reason;
    }

    @Nullable
    public final Float component3() {
        return this.distanceMeters;
    }

    public final boolean component4() {
        return this.estimated;
    }

    @NonNull
    public final VehicleDistanceInspection copy(@NonNull Vehicle vehicle, @NonNull String reason, @Nullable Float distanceMeters, boolean estimated) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        return new VehicleDistanceInspection(vehicle, reason, distanceMeters, estimated);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VehicleDistanceInspection)) {
            return false;
        } else {
            VehicleDistanceInspection inspection = (VehicleDistanceInspection)other;
            // areEqual is a null-safe equals; for Float it uses Float.equals, so NaN equals NaN
            // and 0.0f differs from -0.0f, which matches Float.hashCode.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.vehicle, inspection.vehicle)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reason, inspection.reason)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.distanceMeters, inspection.distanceMeters)) {
                return false;
            } else {
                return this.estimated == inspection.estimated;
            }
        }
    }

    @Nullable
    public final Float getDistance() {
        return this.distanceMeters;
    }

    public final boolean isEstimatedFlag() {
        return this.estimated;
    }

    @Override
    @NonNull
    public String toString() {
        return "VehicleDistanceInspection(vehicle=" + this.vehicle
                + ", reason=" + this.reason
                + ", distanceMeters=" + this.distanceMeters
                + ", estimated=" + this.estimated
                + ")";
    }

    @Override
    public int hashCode() {
        // The result works out to ((v*31 + r)*31 + d)*31 + b, where d is 0 for a null distance and
        // b is 1231 for true or 1237 for false; int overflow just wraps.
        int result = this.vehicle.hashCode();
        result = (result * 31 + this.reason.hashCode()) * 31;
        Float distance = this.distanceMeters;
        int distanceHash = 0;
        if (distance != null) {
            distanceHash = distance.hashCode();
        }

        // Equal instances compare the same four fields as equals, so they always produce the same
        // hash.
        return (result + distanceHash) * 31 + Boolean.hashCode(this.estimated);
    }

    @NonNull
    public final String getReasonText() {
        return reason;
    }

    @NonNull
    public final Vehicle getVehicleValue() {
        return vehicle;
    }
}
