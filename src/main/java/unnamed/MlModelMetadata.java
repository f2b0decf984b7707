/*
 * Holds model metadata copied from a RequestBuilder when constructed; the fields are final, every
 * getter returns its stored value unchanged, and any of them may be null. Each getter carries a
 * FieldNumber annotation, and the numbers used are 1, 2, 4, 5 and 8 through 13.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_common.zzak;

public final class MlModelMetadata {
    private final Boolean enabled;
    private final Boolean fast;
    private final String locale;
    private final String modelHash;
    private final String modelName;
    private final String path;
    private final Boolean quantized;
    private final String region;
    private final Integer priority;
    private final zzak<String> tags;

    /**
     * The BuilderMarker argument is never read. String, Boolean and Integer values are immutable,
     * but tags keeps the builder's own zzak reference.
     */
    MlModelMetadata(RequestBuilder builder, BuilderMarker marker) {
        this.modelName = builder.modelName;
        this.modelHash = builder.modelHash;
        this.locale = builder.locale;
        this.region = builder.region;
        this.tags = builder.tags;
        this.path = builder.path;
        this.quantized = builder.quantized;
        this.fast = builder.fast;
        this.enabled = builder.enabled;
        this.priority = builder.priority;
    }

    @FieldNumber(zza = 1)
    @Nullable
    public final String getModelName() {
        return this.modelName;
    }

    @FieldNumber(zza = 2)
    @Nullable
    public final String getModelHash() {
        return this.modelHash;
    }

    @FieldNumber(zza = 4)
    @Nullable
    public final String getLocale() {
        return this.locale;
    }

    @FieldNumber(zza = 5)
    @Nullable
    public final String getRegion() {
        return this.region;
    }

    /**
     * Returns the same zzak object the builder held, not a copy.
     */
    @FieldNumber(zza = 8)
    @Nullable
    public final zzak<String> getTags() {
        return this.tags;
    }

    @FieldNumber(zza = 9)
    @Nullable
    public final String getPath() {
        return this.path;
    }

    @FieldNumber(zza = 10)
    @Nullable
    public final Boolean getQuantized() {
        return this.quantized;
    }

    @FieldNumber(zza = 11)
    @Nullable
    public final Boolean getFast() {
        return this.fast;
    }

    @FieldNumber(zza = 12)
    @Nullable
    public final Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * The priority is a boxed Integer that may be null, so unboxing it without a check can throw.
     */
    @FieldNumber(zza = 13)
    @Nullable
    public final Integer getPriority() {
        return this.priority;
    }
}
