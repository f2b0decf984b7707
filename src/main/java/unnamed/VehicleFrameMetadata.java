/*
 * Holds eight fixed values with value semantics: four strings, two long millisecond values, a set
 * of VehicleLabel and a map from VehicleLabel to Float. equals, hashCode and toString cover all
 * eight, and copy builds a changed instance instead of altering this one. The constructor and copy
 * reject a null reference argument through Kotlin's Intrinsics checks. copy$default lets a caller
 * pass only the fields to change, chosen by a bit mask. Each field has two getters that return the
 * same value.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.veltetia.vision.VehicleLabel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class VehicleFrameMetadata {
    @NonNull
    private final String videoFingerprint;
    @NonNull
    private final String modelAssetName;
    @NonNull
    private final String filterVersion;
    @NonNull
    private final String pipelineVersion;
    /**
     * Both longs are stored as given, with no range check.
     */
    private final long samplingIntervalMs;
    private final long maxLookupDistanceMs;
    /**
     * The caller's set and map are stored as passed, so changes made to them through another
     * reference show up in the getters, equals and hashCode.
     */
    @NonNull
    private final Set<VehicleLabel> enabledLabels;
    @NonNull
    private final Map<VehicleLabel, Float> minScores;

    public VehicleFrameMetadata(@NonNull String videoFingerprint,
                                @NonNull String modelAssetName,
                                @NonNull String filterVersion,
                                @NonNull String pipelineVersion,
                                long samplingIntervalMs,
                                long maxLookupDistanceMs,
                                @NonNull Set<? extends VehicleLabel> enabledLabels,
                                @NonNull Map<VehicleLabel, Float> minScores) {
        // Each check throws a NullPointerException naming the parameter when its argument is null,
        // before any field is assigned.
        Intrinsics.checkNotNullParameter(videoFingerprint, "videoFingerprint");
        Intrinsics.checkNotNullParameter(modelAssetName, "modelAssetName");
        Intrinsics.checkNotNullParameter(filterVersion, "filterVersion");
        Intrinsics.checkNotNullParameter(pipelineVersion, "pipelineVersion");
        Intrinsics.checkNotNullParameter(enabledLabels, "enabledLabels");
        Intrinsics.checkNotNullParameter(minScores, "minScores");
        this.videoFingerprint = videoFingerprint;
        this.modelAssetName = modelAssetName;
        this.filterVersion = filterVersion;
        this.pipelineVersion = pipelineVersion;
        this.samplingIntervalMs = samplingIntervalMs;
        this.maxLookupDistanceMs = maxLookupDistanceMs;
        // The unchecked cast narrows only the static type; the object is the same one.
        this.enabledLabels = (Set<VehicleLabel>) enabledLabels;
        this.minScores = minScores;
    }

    @NonNull
    public final String getVideoFingerprint() {
        return videoFingerprint;
    }

    @NonNull
    public final String getModelAssetName() {
        return modelAssetName;
    }

    @NonNull
    public final String getFilterVersion() {
        return filterVersion;
    }

    @NonNull
    public final String getPipelineVersion() {
        return pipelineVersion;
    }

    public final long getSamplingIntervalMs() {
        return samplingIntervalMs;
    }

    public final long getMaxLookupDistanceMs() {
        return maxLookupDistanceMs;
    }

    @NonNull
    public final Set<VehicleLabel> getEnabledLabels() {
        return enabledLabels;
    }

    @NonNull
    public final Map<VehicleLabel, Float> getMinScores() {
        return minScores;
    }

    /**
     * A set bit keeps this instance's field and ignores the matching argument. The bits are 1
     * videoFingerprint, 2 modelAssetName, 4 filterVersion, 8 pipelineVersion, 16
     * samplingIntervalMs, 32 maxLookupDistanceMs, 64 enabledLabels and 128 minScores. Example:
     * mask 251 (255 minus 4) takes only filterVersion from the arguments.
     */
    public static /* synthetic */ VehicleFrameMetadata copy$default(VehicleFrameMetadata metadata, String videoFingerprint, String modelAssetName, String filterVersion, String pipelineVersion, long samplingIntervalMs, long maxLookupDistanceMs, Set enabledLabels, Map minScores, int mask, Object marker) {
        return metadata.copy((mask & 1) != 0 ? metadata.videoFingerprint : videoFingerprint, (mask & 2) != 0 ? metadata.modelAssetName : modelAssetName, (mask & 4) != 0 ? metadata.filterVersion : filterVersion, (mask & 8) != 0 ? metadata.pipelineVersion : pipelineVersion, (mask & 16) != 0 ? metadata.samplingIntervalMs : samplingIntervalMs, (mask & 32) != 0 ? metadata.maxLookupDistanceMs : maxLookupDistanceMs, (mask & 64) != 0 ? metadata.enabledLabels : enabledLabels, (mask & 128) != 0 ? metadata.minScores : minScores);
    }

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    @NonNull
    public final VehicleFrameMetadata copy(@NonNull String videoFingerprint, @NonNull String modelAssetName, @NonNull String filterVersion, @NonNull String pipelineVersion, long samplingIntervalMs, long maxLookupDistanceMs, @NonNull Set<? extends VehicleLabel> enabledLabels, @NonNull Map<VehicleLabel, Float> minScores) {
        Intrinsics.checkNotNullParameter(videoFingerprint, "videoFingerprint");
        Intrinsics.checkNotNullParameter(modelAssetName, "modelAssetName");
        Intrinsics.checkNotNullParameter(filterVersion, "filterVersion");
        Intrinsics.checkNotNullParameter(pipelineVersion, "pipelineVersion");
        Intrinsics.checkNotNullParameter(enabledLabels, "enabledLabels");
        Intrinsics.checkNotNullParameter(minScores, "minScores");
        return new VehicleFrameMetadata(videoFingerprint, modelAssetName, filterVersion, pipelineVersion, samplingIntervalMs, maxLookupDistanceMs, enabledLabels, minScores);
    }

    /**
     * This getter and the other *Value getters return the same field as the matching plain getter.
     */
    @NonNull
    public final Set<VehicleLabel> getEnabledLabelsSet() {
        return enabledLabels;
    }

    @NonNull
    public final String getFilterVersionValue() {
        return filterVersion;
    }

    public final long getMaxLookupDistanceMsValue() {
        return maxLookupDistanceMs;
    }

    @NonNull
    public final Map<VehicleLabel, Float> getMinScoresValue() {
        return minScores;
    }

    @NonNull
    public final String getModelAssetNameValue() {
        return modelAssetName;
    }

    @NonNull
    public final String getPipelineVersionValue() {
        return pipelineVersion;
    }

    public final long getSamplingIntervalMsValue() {
        return samplingIntervalMs;
    }

    @NonNull
    public final String getVideoFingerprintValue() {
        return videoFingerprint;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. The set and
     * map compare by contents, so different implementations holding the same entries are equal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VehicleFrameMetadata)) {
            return false;
        }
        VehicleFrameMetadata vehicleFrameMetadata = (VehicleFrameMetadata) other;
        if (!Intrinsics.areEqual(this.videoFingerprint, vehicleFrameMetadata.videoFingerprint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modelAssetName, vehicleFrameMetadata.modelAssetName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filterVersion, vehicleFrameMetadata.filterVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pipelineVersion, vehicleFrameMetadata.pipelineVersion)) {
            return false;
        }
        if (this.samplingIntervalMs != vehicleFrameMetadata.samplingIntervalMs) {
            return false;
        }
        if (this.maxLookupDistanceMs != vehicleFrameMetadata.maxLookupDistanceMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enabledLabels, vehicleFrameMetadata.enabledLabels)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.minScores, vehicleFrameMetadata.minScores)) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field in declaration order, with the collections printed by their own
        // toString.
        return "VehicleFrameMetadata(videoFingerprint=" + videoFingerprint + ", modelAssetName=" + modelAssetName + ", filterVersion=" + filterVersion + ", pipelineVersion=" + pipelineVersion + ", samplingIntervalMs=" + samplingIntervalMs + ", maxLookupDistanceMs=" + maxLookupDistanceMs + ", enabledLabels=" + enabledLabels + ", minScores=" + minScores + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, so equal objects hash
        // alike. Long.hashCode mixes the upper and lower 32 bits of each long, and the reference
        // fields are non-null, so hashCode is called on them directly.
        return (((((((((((((this.videoFingerprint.hashCode() * 31) + this.modelAssetName.hashCode()) * 31) + this.filterVersion.hashCode()) * 31) + this.pipelineVersion.hashCode()) * 31) + Long.hashCode(this.samplingIntervalMs)) * 31) + Long.hashCode(this.maxLookupDistanceMs)) * 31) + this.enabledLabels.hashCode()) * 31) + this.minScores.hashCode();
    }
}
