/*
 * Holds validated settings: an interval and a maximum age for each of vehicle, lane and plate, a
 * cap on plate crops and a padding ratio. The mask-taking constructor chooses, bit by bit, between
 * each argument and its public default constant, and the shorter overloads call it with masks that
 * default every trailing argument. All paths end in the eight-argument constructor, which rejects
 * invalid combinations; the class acts as a value type with component accessors, copy and
 * field-by-field equality.
 */
package unnamed;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LiveArConfig {
    /**
     * The defaults pass the constructor's checks: each max age is at least its interval (600 ≥
     * 200, 1000 ≥ 400, 1200 ≥ 600), the crop count is positive and 0.18 lies in 0 to 1.
     */
    public static final long DEFAULT_VEHICLE_INTERVAL_MS = 200L;
    public static final long DEFAULT_LANE_INTERVAL_MS = 400L;
    public static final long DEFAULT_PLATE_INTERVAL_MS = 600L;
    public static final long DEFAULT_VEHICLE_MAX_AGE_MS = 600L;
    public static final long DEFAULT_LANE_MAX_AGE_MS = 1000L;
    public static final long DEFAULT_PLATE_MAX_AGE_MS = 1200L;
    public static final int DEFAULT_MAX_PLATE_CROPS = 8;
    public static final float DEFAULT_PLATE_CROP_PADDING_RATIO = 0.18f;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * All fields are final and set once, so an instance never changes after construction.
     */
    private final long vehicleIntervalMs;
    private final long laneIntervalMs;
    private final long plateIntervalMs;
    private final long vehicleMaxAgeMs;
    private final long laneMaxAgeMs;
    private final long plateMaxAgeMs;
    private final int maxPlateCrops;
    private final float plateCropPaddingRatio;

    // Each bit of mask selects the default value for the matching argument.
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs, int maxPlateCrops, float plateCropPaddingRatio, int mask, DefaultConstructorMarker marker) {
        // Bits run from 1 for vehicleIntervalMs to 128 for plateCropPaddingRatio in argument
        // order; mask 6 takes the lane and plate interval defaults 400 and 600 and keeps every
        // other argument.
        this((mask & 1) != 0 ? DEFAULT_VEHICLE_INTERVAL_MS : vehicleIntervalMs, (mask & 2) != 0 ? DEFAULT_LANE_INTERVAL_MS : laneIntervalMs, (mask & 4) != 0 ? DEFAULT_PLATE_INTERVAL_MS : plateIntervalMs, (mask & 8) != 0 ? DEFAULT_VEHICLE_MAX_AGE_MS : vehicleMaxAgeMs, (mask & 16) != 0 ? DEFAULT_LANE_MAX_AGE_MS : laneMaxAgeMs, (mask & 32) != 0 ? DEFAULT_PLATE_MAX_AGE_MS : plateMaxAgeMs, (mask & 64) != 0 ? DEFAULT_MAX_PLATE_CROPS : maxPlateCrops, (mask & 128) != 0 ? DEFAULT_PLATE_CROP_PADDING_RATIO : plateCropPaddingRatio);
    }

    @JvmOverloads
    public LiveArConfig() {
        // Mask 255 sets all eight bits, so each zero argument is replaced by its default.
        this(0L, 0L, 0L, 0L, 0L, 0L, 0, 0.0f, 255, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs) {
        // Mask 254 clears only bit 1, keeping the given vehicle interval; a value above 600
        // throws, since the default vehicle max age would then be below it.
        this(vehicleIntervalMs, 0L, 0L, 0L, 0L, 0L, 0, 0.0f, 254, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs) {
        // Each longer overload clears one more low bit: 252 keeps two arguments, 248 three, and so
        // on down to 128.
        this(vehicleIntervalMs, laneIntervalMs, 0L, 0L, 0L, 0L, 0, 0.0f, 252, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs) {
        this(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, 0L, 0L, 0L, 0, 0.0f, 248, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs) {
        this(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, vehicleMaxAgeMs, 0L, 0L, 0, 0.0f, 240, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs) {
        this(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, vehicleMaxAgeMs, laneMaxAgeMs, 0L, 0, 0.0f, 224, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs) {
        this(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, vehicleMaxAgeMs, laneMaxAgeMs, plateMaxAgeMs, 0, 0.0f, 192, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs, int maxPlateCrops) {
        // Mask 128 defaults only the padding ratio, to 0.18.
        this(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, vehicleMaxAgeMs, laneMaxAgeMs, plateMaxAgeMs, maxPlateCrops, 0.0f, 128, null);
    }

    @JvmOverloads
    public LiveArConfig(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs, int maxPlateCrops, float plateCropPaddingRatio) {
        // Fields are assigned before the checks, and every failed check throws
        // IllegalArgumentException with the same message, which does not say which rule failed.
        this.vehicleIntervalMs = vehicleIntervalMs;
        this.laneIntervalMs = laneIntervalMs;
        this.plateIntervalMs = plateIntervalMs;
        this.vehicleMaxAgeMs = vehicleMaxAgeMs;
        this.laneMaxAgeMs = laneMaxAgeMs;
        this.plateMaxAgeMs = plateMaxAgeMs;
        this.maxPlateCrops = maxPlateCrops;
        this.plateCropPaddingRatio = plateCropPaddingRatio;
        // Intervals must be strictly positive; zero or negative values throw.
        if (!(vehicleIntervalMs > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(laneIntervalMs > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(plateIntervalMs > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // A max age below its interval is rejected, e.g. plate interval 600 with plate max age
        // 500.
        if (!(vehicleMaxAgeMs >= vehicleIntervalMs)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(laneMaxAgeMs >= laneIntervalMs)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(plateMaxAgeMs >= plateIntervalMs)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(maxPlateCrops > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // NaN fails both comparisons and is rejected along with values outside 0 to 1.
        if (!(0.0f <= plateCropPaddingRatio && plateCropPaddingRatio <= 1.0f)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final long getVehicleIntervalMs() {
        return vehicleIntervalMs;
    }

    public final long getLaneIntervalMs() {
        return laneIntervalMs;
    }

    public final long getPlateIntervalMs() {
        return plateIntervalMs;
    }

    public final long getVehicleMaxAgeMs() {
        return vehicleMaxAgeMs;
    }

    public final long getLaneMaxAgeMs() {
        return laneMaxAgeMs;
    }

    public final long getPlateMaxAgeMs() {
        return plateMaxAgeMs;
    }

    public final int getMaxPlateCrops() {
        return maxPlateCrops;
    }

    public final float getPlateCropPaddingRatio() {
        return plateCropPaddingRatio;
    }

    /**
     * component1 to component8 return the fields in constructor argument order.
     */
    public final long component1() {
        return this.vehicleIntervalMs;
    }

    public final long component2() {
        return this.laneIntervalMs;
    }

    public final long component3() {
        return this.plateIntervalMs;
    }

    public final long component4() {
        return this.vehicleMaxAgeMs;
    }

    public final long component5() {
        return this.laneMaxAgeMs;
    }

    public final long component6() {
        return this.plateMaxAgeMs;
    }

    public final int component7() {
        return this.maxPlateCrops;
    }

    public final float component8() {
        return this.plateCropPaddingRatio;
    }

    @NotNull
    public final LiveArConfig copy(long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs, int maxPlateCrops, float plateCropPaddingRatio) {
        // Goes through the validating constructor, so every copy is checked again.
        return new LiveArConfig(vehicleIntervalMs, laneIntervalMs, plateIntervalMs, vehicleMaxAgeMs, laneMaxAgeMs, plateMaxAgeMs, maxPlateCrops, plateCropPaddingRatio);
    }

    // Each bit of mask keeps the current value for the matching argument.
    public static LiveArConfig copy$default(LiveArConfig config, long vehicleIntervalMs, long laneIntervalMs, long plateIntervalMs, long vehicleMaxAgeMs, long laneMaxAgeMs, long plateMaxAgeMs, int maxPlateCrops, float plateCropPaddingRatio, int mask, Object unused) {
        // Mask 1 keeps config's vehicle interval and takes every other field from the arguments;
        // mask 255 yields a copy equal to config.
        return config.copy((mask & 1) != 0 ? config.vehicleIntervalMs : vehicleIntervalMs, (mask & 2) != 0 ? config.laneIntervalMs : laneIntervalMs, (mask & 4) != 0 ? config.plateIntervalMs : plateIntervalMs, (mask & 8) != 0 ? config.vehicleMaxAgeMs : vehicleMaxAgeMs, (mask & 16) != 0 ? config.laneMaxAgeMs : laneMaxAgeMs, (mask & 32) != 0 ? config.plateMaxAgeMs : plateMaxAgeMs, (mask & 64) != 0 ? config.maxPlateCrops : maxPlateCrops, (mask & 128) != 0 ? config.plateCropPaddingRatio : plateCropPaddingRatio);
    }

    @Override
    @NotNull
    public String toString() {
        return "LnaLiveArConfig(vehicleIntervalMs=" + this.vehicleIntervalMs + ", laneIntervalMs=" + this.laneIntervalMs + ", plateIntervalMs=" + this.plateIntervalMs + ", vehicleMaxAgeMs=" + this.vehicleMaxAgeMs + ", laneMaxAgeMs=" + this.laneMaxAgeMs + ", plateMaxAgeMs=" + this.plateMaxAgeMs + ", maxPlateCrops=" + this.maxPlateCrops + ", plateCropPaddingRatio=" + this.plateCropPaddingRatio + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying the running total by 31 before adding
        // the next field's hash.
        int result = ((((((((((((Long.hashCode(this.vehicleIntervalMs) * 31) + Long.hashCode(this.laneIntervalMs)) * 31) + Long.hashCode(this.plateIntervalMs)) * 31) + Long.hashCode(this.vehicleMaxAgeMs)) * 31) + Long.hashCode(this.laneMaxAgeMs)) * 31) + Long.hashCode(this.plateMaxAgeMs)) * 31) + Integer.hashCode(this.maxPlateCrops)) * 31;
        return result + Float.hashCode(this.plateCropPaddingRatio);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveArConfig)) {
            return false;
        }
        LiveArConfig liveArConfig = (LiveArConfig) obj;
        if (this.vehicleIntervalMs != liveArConfig.vehicleIntervalMs) {
            return false;
        }
        // Float.compare treats 0.0f and -0.0f as different, and both pass validation;
        // Float.hashCode distinguishes them too, so equals and hashCode agree.
        return (this.laneIntervalMs == liveArConfig.laneIntervalMs) && this.plateIntervalMs == liveArConfig.plateIntervalMs && this.vehicleMaxAgeMs == liveArConfig.vehicleMaxAgeMs && this.laneMaxAgeMs == liveArConfig.laneMaxAgeMs && this.plateMaxAgeMs == liveArConfig.plateMaxAgeMs && this.maxPlateCrops == liveArConfig.maxPlateCrops && Float.compare(this.plateCropPaddingRatio, liveArConfig.plateCropPaddingRatio) == 0;
    }

    /**
     * Has no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
