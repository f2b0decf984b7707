/*
 * Immutable value describing one plate crop: an optional crop reference, recognized text and
 * quality score, a required recognition state, and an acceptance flag. equals and hashCode both
 * cover all five fields, so instances work as map keys and in sets. copy builds a changed
 * instance, and copyWithDefaults$default fills in copy's arguments from a bitmask. The mask
 * constructor defaults the score to null and acceptance to false. The component methods return the
 * fields in constructor order.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.veltetia.vision.PlateRecognitionState;

public final class PlateCropResult {
    @Nullable
    private final String cropRef;
    @Nullable
    private final String recognizedText;
    @NonNull
    private final PlateRecognitionState recognitionState;
    /**
     * Boxed so that null can mean that no score is present.
     */
    @Nullable
    private final Float cropQualityScore;
    private final boolean cropStructureAccepted;

    public PlateCropResult(@Nullable String cropRef, @Nullable String recognizedText, @NonNull PlateRecognitionState recognitionState, @Nullable Float cropQualityScore, boolean cropStructureAccepted) {
        // A null state is rejected by throwing, with the parameter name in the message; the other
        // fields accept null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recognitionState, "recognitionState");
        this.cropRef = cropRef;
        this.recognizedText = recognizedText;
        this.recognitionState = recognitionState;
        this.cropQualityScore = cropQualityScore;
        this.cropStructureAccepted = cropStructureAccepted;
    }

    /**
     * Each mask bit keeps the current value: 1 cropRef, 2 recognizedText, 4 recognitionState, 8
     * cropQualityScore, 16 cropStructureAccepted. Example: mask 24 takes the given ref, text and
     * state but keeps score and acceptance. marker is ignored.
     */
    public static PlateCropResult copyWithDefaults$default(PlateCropResult result, String cropRef, String recognizedText, PlateRecognitionState recognitionState, Float cropQualityScore, boolean cropStructureAccepted, int mask, Object marker) {
        if ((mask & 1) != 0) {
            cropRef = result.cropRef;
        }
        if ((mask & 2) != 0) {
            recognizedText = result.recognizedText;
        }
        if ((mask & 4) != 0) {
            recognitionState = result.recognitionState;
        }
        if ((mask & 8) != 0) {
            cropQualityScore = result.cropQualityScore;
        }
        if ((mask & 16) != 0) {
            cropStructureAccepted = result.cropStructureAccepted;
        }
        return result.copy(cropRef, recognizedText, recognitionState, cropQualityScore, cropStructureAccepted);
    }

    @Nullable
    public final String component1() {
        return this.cropRef;
    }


    @Nullable
    public final String component2() {
        return this.recognizedText;
    }

    @NonNull
    public final PlateRecognitionState component3() {
        return this.recognitionState;
    }

    @Nullable
    public final Float component4() {
        return this.cropQualityScore;
    }

    public final boolean component5() {
        return this.cropStructureAccepted;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlateCropResult)) {
            return false;
        }
        PlateCropResult plateCropResult = (PlateCropResult) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cropRef, plateCropResult.cropRef)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recognizedText, plateCropResult.recognizedText)) {
            return false;
        }
        // Compares the states by identity rather than through equals().
        if (this.recognitionState != plateCropResult.recognitionState) {
            return false;
        }
        // areEqual falls back to Float.equals, which compares bit patterns: NaN equals NaN, but
        // 0.0f and -0.0f differ.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cropQualityScore, plateCropResult.cropQualityScore)) {
            return false;
        }
        return this.cropStructureAccepted == plateCropResult.cropStructureAccepted;
    }

    @NonNull
    public final PlateCropResult copy(@Nullable String cropRef, @Nullable String recognizedText, @NonNull PlateRecognitionState recognitionState, @Nullable Float cropQualityScore, boolean cropStructureAccepted) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recognitionState, "recognitionState");
        return new PlateCropResult(cropRef, recognizedText, recognitionState, cropQualityScore, cropStructureAccepted);
    }

    /**
     * Returns the same field as component4.
     */
    @Nullable
    public final Float getScore() {
        return this.cropQualityScore;
    }

    @Override
    public int hashCode() {
        String cropRef = this.cropRef;
        // Base-31 polynomial over the fields in declaration order. A null field adds 0, and the
        // last field adds Boolean.hashCode, which is 1231 for true and 1237 for false.
        int hashCode = (((cropRef == null ? 0 : cropRef.hashCode()) * 31) + (this.recognizedText == null ? 0 : this.recognizedText.hashCode())) * 31;
        int hashCode2 = (hashCode + this.recognitionState.hashCode()) * 31;
        Float score = this.cropQualityScore;
        return ((hashCode2 + (score != null ? score.hashCode() : 0)) * 31) + Boolean.hashCode(this.cropStructureAccepted);
    }

    @Nullable
    public final String getCropReference() {
        // Returns the same field as component1.
        return this.cropRef;
    }

    public final boolean isAccepted() {
        return this.cropStructureAccepted;
    }

    @NonNull
    public final PlateRecognitionState getState() {
        return this.recognitionState;
    }

    @Nullable
    public final String getText() {
        return this.recognizedText;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field; a null field prints as "null".
        return "PlateCropResult(cropRef=" + this.cropRef + ", recognizedText=" + this.recognizedText + ", recognitionState=" + this.recognitionState + ", cropQualityScore=" + this.cropQualityScore + ", cropStructureAccepted=" + this.cropStructureAccepted + ")";
    }

    /**
     * Only bits 8 and 16 are read. Mask 24 gives a null score and false acceptance, while ref,
     * text and state always come from the arguments, so a null state still fails the check.
     */
    public PlateCropResult(String cropRef, String recognizedText, PlateRecognitionState recognitionState, Float cropQualityScore, boolean cropStructureAccepted, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(cropRef, recognizedText, recognitionState, (mask & 8) != 0 ? null : cropQualityScore, (mask & 16) != 0 ? false : cropStructureAccepted);
    }
}
