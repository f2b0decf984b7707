/*
 * Holds one detection event as a record that cannot change once built: event type, start and end
 * times in microseconds, model type, model hint and sample count, all copied from a builder at
 * construction.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_common.zzgq;
import com.google.android.gms.internal.mlkit_common.zzgx;

public final class DetectionEventInfo {

    private final EventType eventType;
    private final Long startTimeMicros;
    private final zzgq modelType;
    private final Long endTimeMicros;
    private final zzgx modelHint;
    private final Long sampleCount;

    /**
     * Package-private and requiring a BuilderToken, so only code in this package holding a token
     * can build one. Each field is copied as is, null included.
     */
    DetectionEventInfo(DetectionEventInfoBuilder builder, BuilderToken token) {
        eventType = builder.eventType;
        startTimeMicros = builder.startTimeMicros;
        modelType = builder.modelType;
        endTimeMicros = builder.endTimeMicros;
        modelHint = builder.modelHint;
        sampleCount = builder.sampleCount;
    }

    /**
     * Each getter returns its field exactly as copied from the builder, possibly null; none of
     * them compute or default anything.
     */
    @Nullable
    @FieldNumber(1)
    public final EventType getEventType() {
        return eventType;
    }

    @Nullable
    @FieldNumber(2)
    public final Long getStartTimeMicros() {
        return startTimeMicros;
    }

    @Nullable
    @FieldNumber(3)
    public final zzgq getModelType() {
        return modelType;
    }

    @Nullable
    @FieldNumber(4)
    public final Long getEndTimeMicros() {
        return endTimeMicros;
    }

    @Nullable
    @FieldNumber(5)
    public final zzgx getModelHint() {
        return modelHint;
    }

    @Nullable
    @FieldNumber(6)
    public final Long getSampleCount() {
        return sampleCount;
    }
}
