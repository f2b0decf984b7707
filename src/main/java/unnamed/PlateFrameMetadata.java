/*
 * Immutable holder of twelve values: eight strings, two floats and two longs, each readable
 * through two getters. The constructor and copy reject a null string through Kotlin's
 * checkNotNullParameter, while floats and longs are stored without any range check. equals and
 * hashCode both cover all twelve fields, floats by Float.compare and Float.hashCode, so equal
 * instances hash alike and work as map keys. copyWithDefaults picks, per field, either the
 * original's value or a passed one by a bit mask and then delegates to copy, which builds a fresh
 * instance through the constructor.
 */
package unnamed;

public final class PlateFrameMetadata {
    /**
     * All eight string fields are non-null after construction, which lets hashCode call hashCode
     * on them directly.
     */
    private final String videoFingerprint;
    private final String modelAssetName;
    private final String modelSha256;
    private final String pipelineVersion;
    /**
     * Compared with Float.compare in equals, so NaN matches NaN and 0.0f does not match -0.0f.
     */
    private final float confidenceThreshold;
    private final float nmsIouThreshold;
    /**
     * Both long spans are stored exactly as given; zero and negative values are accepted.
     */
    private final long samplingIntervalMs;
    private final long maxLookupDistanceMs;
    private final String cropPolicyVersion;
    private final String plateModeId;
    private final String recognizerIdentity;
    private final String stabilizationVersion;

    /**
     * Strings are checked in parameter order, so when several are null the error names the first,
     * for example videoFingerprint before modelAssetName. The four numeric values are not checked
     * at all.
     */
    public PlateFrameMetadata(
            String videoFingerprint,
            String modelAssetName,
            String modelSha256,
            String pipelineVersion,
            float confidenceThreshold,
            float nmsIouThreshold,
            long samplingIntervalMs,
            long maxLookupDistanceMs,
            String cropPolicyVersion,
            String plateModeId,
            String recognizerIdentity,
            String stabilizationVersion
    ) {
        // checkNotNullParameter throws when the argument is null, with the parameter name in the
        // message; a Java caller gets no compile-time guard against passing null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoFingerprint, "videoFingerprint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelAssetName, "modelAssetName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelSha256, "modelSha256");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipelineVersion, "pipelineVersion");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cropPolicyVersion, "cropPolicyVersion");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(plateModeId, "plateModeId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recognizerIdentity, "recognizerIdentity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stabilizationVersion, "stabilizationVersion");
        this.videoFingerprint = videoFingerprint;
        this.modelAssetName = modelAssetName;
        this.modelSha256 = modelSha256;
        this.pipelineVersion = pipelineVersion;
        this.confidenceThreshold = confidenceThreshold;
        this.nmsIouThreshold = nmsIouThreshold;
        this.samplingIntervalMs = samplingIntervalMs;
        this.maxLookupDistanceMs = maxLookupDistanceMs;
        this.cropPolicyVersion = cropPolicyVersion;
        this.plateModeId = plateModeId;
        this.recognizerIdentity = recognizerIdentity;
        this.stabilizationVersion = stabilizationVersion;
    }

    public String getVideoFingerprint() {
        return this.videoFingerprint;
    }

    public String getPlateModeId() {
        return this.plateModeId;
    }

    public String getRecognizerIdentity() {
        return this.recognizerIdentity;
    }

    public String getStabilizationVersion() {
        return this.stabilizationVersion;
    }

    public String getModelAssetName() {
        return this.modelAssetName;
    }

    /**
     * Fields are compared one at a time and the first mismatch returns false; the order affects
     * only how soon it stops, not the answer.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Since the class is final, instanceof here accepts only PlateFrameMetadata itself, and it
        // also returns false for null.
        if (!(other instanceof PlateFrameMetadata)) {
            return false;
        }
        PlateFrameMetadata that = (PlateFrameMetadata) other;
        // areEqual is a null-tolerant equals; these fields are never null, so it behaves like
        // String.equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.videoFingerprint, that.videoFingerprint)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.modelAssetName, that.modelAssetName)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.modelSha256, that.modelSha256)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pipelineVersion, that.pipelineVersion)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and -0.0f as different from 0.0f, matching
        // Float.hashCode below so equal objects always get equal hashes.
        if (Float.compare(this.confidenceThreshold, that.confidenceThreshold) != 0) {
            return false;
        }
        if (Float.compare(this.nmsIouThreshold, that.nmsIouThreshold) != 0) {
            return false;
        }
        // Longs compare with ==, so the spans must match to the millisecond.
        if (this.samplingIntervalMs != that.samplingIntervalMs) {
            return false;
        }
        if (this.maxLookupDistanceMs != that.maxLookupDistanceMs) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cropPolicyVersion, that.cropPolicyVersion)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.plateModeId, that.plateModeId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recognizerIdentity, that.recognizerIdentity)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.stabilizationVersion, that.stabilizationVersion)) {
            return false;
        }
        return true;
    }

    public String getModelSha256() {
        return this.modelSha256;
    }

    public String getPipelineVersion() {
        return this.pipelineVersion;
    }

    public float getConfidenceThreshold() {
        return this.confidenceThreshold;
    }

    /**
     * Folds the fields in declaration order as result = result * 31 + next, wrapping on int
     * overflow. With just two fields hashing to 1 and 2 the result would be 1 * 31 + 2 = 33, while
     * swapping them gives 2 * 31 + 1 = 63, so field order shapes the value.
     */
    @Override
    public int hashCode() {
        // Starts from the first string's hash without a null guard, relying on the constructor's
        // checks.
        int result = this.videoFingerprint.hashCode();
        result = result * 31 + this.modelAssetName.hashCode();
        result = result * 31 + this.modelSha256.hashCode();
        result = result * 31 + this.pipelineVersion.hashCode();
        // Float.hashCode works on the float's bit pattern, so 0.0f and -0.0f hash differently, in
        // line with equals.
        result = result * 31 + Float.hashCode(this.confidenceThreshold);
        result = result * 31 + Float.hashCode(this.nmsIouThreshold);
        // Long.hashCode XORs the high and low 32 bits, so values that differ only above bit 31
        // still change the hash.
        result = result * 31 + Long.hashCode(this.samplingIntervalMs);
        result = result * 31 + Long.hashCode(this.maxLookupDistanceMs);
        result = result * 31 + this.cropPolicyVersion.hashCode();
        result = result * 31 + this.plateModeId.hashCode();
        result = result * 31 + this.recognizerIdentity.hashCode();
        result = result * 31 + this.stabilizationVersion.hashCode();
        return result;
    }

    public float getNmsIouThreshold() {
        return this.nmsIouThreshold;
    }

    public long getSamplingIntervalMs() {
        return this.samplingIntervalMs;
    }

    public long getMaxLookupDistanceMs() {
        return this.maxLookupDistanceMs;
    }

    public String getCropPolicyVersion() {
        return this.cropPolicyVersion;
    }

    /**
     * Each of the low twelve mask bits maps, in parameter order, to one field: a set bit keeps the
     * original's value and a clear bit takes the passed argument. For example mask 17 (bits 1 and
     * 16) keeps videoFingerprint and confidenceThreshold from original and takes the other ten
     * from the arguments, while mask 4095 gives an instance equal to original. Higher bits and
     * marker are ignored.
     */
    public static PlateFrameMetadata copyWithDefaults(
            PlateFrameMetadata original,
            String videoFingerprint,
            String modelAssetName,
            String modelSha256,
            String pipelineVersion,
            float confidenceThreshold,
            float nmsIouThreshold,
            long samplingIntervalMs,
            long maxLookupDistanceMs,
            String cropPolicyVersion,
            String plateModeId,
            String recognizerIdentity,
            String stabilizationVersion,
            int mask,
            Object marker) {
        // A null original throws NullPointerException here. A null string argument whose bit is
        // clear reaches copy and fails its null check there.
        return original.copy(
                (mask & 1) != 0 ? original.videoFingerprint : videoFingerprint,
                (mask & 2) != 0 ? original.modelAssetName : modelAssetName,
                (mask & 4) != 0 ? original.modelSha256 : modelSha256,
                (mask & 8) != 0 ? original.pipelineVersion : pipelineVersion,
                (mask & 16) != 0 ? original.confidenceThreshold : confidenceThreshold,
                (mask & 32) != 0 ? original.nmsIouThreshold : nmsIouThreshold,
                (mask & 64) != 0 ? original.samplingIntervalMs : samplingIntervalMs,
                (mask & 128) != 0 ? original.maxLookupDistanceMs : maxLookupDistanceMs,
                (mask & 256) != 0 ? original.cropPolicyVersion : cropPolicyVersion,
                (mask & 512) != 0 ? original.plateModeId : plateModeId,
                (mask & 1024) != 0 ? original.recognizerIdentity : recognizerIdentity,
                (mask & 2048) != 0 ? original.stabilizationVersion : stabilizationVersion
        );
    }

    /**
     * Checks the strings, then builds a new instance; the constructor repeats the same checks, so
     * a null is reported by copy before the constructor runs.
     */
    public PlateFrameMetadata copy(
            String videoFingerprint,
            String modelAssetName,
            String modelSha256,
            String pipelineVersion,
            float confidenceThreshold,
            float nmsIouThreshold,
            long samplingIntervalMs,
            long maxLookupDistanceMs,
            String cropPolicyVersion,
            String plateModeId,
            String recognizerIdentity,
            String stabilizationVersion
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoFingerprint, "videoFingerprint");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelAssetName, "modelAssetName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelSha256, "modelSha256");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipelineVersion, "pipelineVersion");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cropPolicyVersion, "cropPolicyVersion");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(plateModeId, "plateModeId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recognizerIdentity, "recognizerIdentity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stabilizationVersion, "stabilizationVersion");
        return new PlateFrameMetadata(
                videoFingerprint,
                modelAssetName,
                modelSha256,
                pipelineVersion,
                confidenceThreshold,
                nmsIouThreshold,
                samplingIntervalMs,
                maxLookupDistanceMs,
                cropPolicyVersion,
                plateModeId,
                recognizerIdentity,
                stabilizationVersion
        );
    }

    /**
     * The Value-suffixed getters return the same fields as the unsuffixed getters above; either
     * name gives the identical value.
     */
    public float getConfidenceThresholdValue() {
        return this.confidenceThreshold;
    }

    public String getCropPolicyVersionValue() {
        return this.cropPolicyVersion;
    }

    public long getMaxLookupDistanceMsValue() {
        return this.maxLookupDistanceMs;
    }

    public String getModelAssetNameValue() {
        return this.modelAssetName;
    }

    public String getModelSha256Value() {
        return this.modelSha256;
    }

    public float getNmsIouThresholdValue() {
        return this.nmsIouThreshold;
    }

    public String getPipelineVersionValue() {
        return this.pipelineVersion;
    }

    public String getPlateModeIdValue() {
        return this.plateModeId;
    }

    public String getRecognizerIdentityValue() {
        return this.recognizerIdentity;
    }

    public long getSamplingIntervalMsValue() {
        return this.samplingIntervalMs;
    }

    public String getStabilizationVersionValue() {
        return this.stabilizationVersion;
    }

    public String getVideoFingerprintValue() {
        return this.videoFingerprint;
    }

    /**
     * Lists all twelve fields in declaration order; floats and longs are rendered by string
     * concatenation, so 0.5f appears as 0.5.
     */
    @Override
    public String toString() {
        return "PlateFrameMetadata(" +
                "videoFingerprint=" + videoFingerprint + ", " +
                "modelAssetName=" + modelAssetName + ", " +
                "modelSha256=" + modelSha256 + ", " +
                "pipelineVersion=" + pipelineVersion + ", " +
                "confidenceThreshold=" + confidenceThreshold + ", " +
                "nmsIouThreshold=" + nmsIouThreshold + ", " +
                "samplingIntervalMs=" + samplingIntervalMs + ", " +
                "maxLookupDistanceMs=" + maxLookupDistanceMs + ", " +
                "cropPolicyVersion=" + cropPolicyVersion + ", " +
                "plateModeId=" + plateModeId + ", " +
                "recognizerIdentity=" + recognizerIdentity + ", " +
                "stabilizationVersion=" + stabilizationVersion + ")";
    }
}
