/*
 * Models the outcome of setting up an analysis as one of three nested immutable value types.
 * ReadyState carries a reuse flag and two feature flags. ReadyWithoutChinaPlateRecognitionState
 * keeps the reuse flag and the enhancement flag, but holds an InitializationFailure where
 * ReadyState has the China plate recognition flag. RejectedState carries only a failure. Each type
 * offers the same set of members: getters, a mirrored $analysis_normalRelease getter per field,
 * copy, a mask-driven copyWithDefaults, field-based equality and hashing, and a short labelled
 * toString. Callers tell the outcomes apart by their runtime type.
 */
package com.veltetia.engine;

import unnamed.InitializationFailure;
import org.jetbrains.annotations.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public interface AnalysisState {

    /**
     * All three fields are primitive booleans, so this state needs no null checks.
     */
    public static final class ReadyState implements AnalysisState {
        private final boolean reused;
        private final boolean chinaPlateRecognitionEnabled;
        private final boolean plateEnhancementEnabled;

        public ReadyState(boolean reused, boolean chinaPlateRecognitionEnabled, boolean plateEnhancementEnabled) {
            this.reused = reused;
            this.chinaPlateRecognitionEnabled = chinaPlateRecognitionEnabled;
            this.plateEnhancementEnabled = plateEnhancementEnabled;
        }

        // Each field whose bit is set in mask keeps the value of the given instance.
        public static AnalysisState.ReadyState copyWithDefaults(AnalysisState.ReadyState readyState, boolean reused, boolean chinaPlateRecognitionEnabled, boolean plateEnhancementEnabled, int mask, Object marker) {
            // For example, mask 5 (bits 1 and 4) keeps reused and plateEnhancementEnabled from
            // readyState and takes chinaPlateRecognitionEnabled from the argument. Mask 0 takes
            // all three arguments.
            if ((mask & 1) != 0) {
                reused = readyState.reused;
            }

            if ((mask & 2) != 0) {
                chinaPlateRecognitionEnabled = readyState.chinaPlateRecognitionEnabled;
            }

            if ((mask & 4) != 0) {
                plateEnhancementEnabled = readyState.plateEnhancementEnabled;
            }

            // The chosen values go through copy, so the result is always a new instance.
            return readyState.copy(reused, chinaPlateRecognitionEnabled, plateEnhancementEnabled);
        }

        public final boolean getReused() {
            return this.reused;
        }

        public final boolean getChinaPlateRecognitionEnabled() {
            return this.chinaPlateRecognitionEnabled;
        }

        public final boolean getPlateEnhancementEnabled() {
            return this.plateEnhancementEnabled;
        }

        @NonNull
        public final AnalysisState.ReadyState copy(boolean reused, boolean chinaPlateRecognitionEnabled, boolean plateEnhancementEnabled) {
            return new AnalysisState.ReadyState(reused, chinaPlateRecognitionEnabled, plateEnhancementEnabled);
        }

        public final boolean getChinaPlateRecognitionEnabled$analysis_normalRelease() {
            return this.chinaPlateRecognitionEnabled;
        }

        public final boolean getPlateEnhancementEnabled$analysis_normalRelease() {
            return this.plateEnhancementEnabled;
        }

        public final boolean getReused$analysis_normalRelease() {
            return this.reused;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AnalysisState.ReadyState)) {
                return false;
            } else {
                AnalysisState.ReadyState that = (AnalysisState.ReadyState)other;
                // Field order matches declaration order, and the first differing flag returns
                // false.
                if (this.reused != that.reused) {
                    return false;
                } else if (this.chinaPlateRecognitionEnabled != that.chinaPlateRecognitionEnabled) {
                    return false;
                } else {
                    return this.plateEnhancementEnabled == that.plateEnhancementEnabled;
                }
            }
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false. For reused=true,
            // china=false, enhancement=true this gives (1231*31+1237)*31+1231 = 39398*31+1231 =
            // 1222569.
            int reusedHash = Boolean.hashCode(this.reused);
            int chinaPlateHash = Boolean.hashCode(this.chinaPlateRecognitionEnabled);
            return (reusedHash * 31 + chinaPlateHash) * 31 + Boolean.hashCode(this.plateEnhancementEnabled);
        }

        @Override
        @NonNull
        public String toString() {
            // The label is Ready, not the class name, so anything matching on this text must use
            // that label.
            return "Ready(reused=" + this.reused + ", chinaPlateRecognitionEnabled=" + this.chinaPlateRecognitionEnabled + ", plateEnhancementEnabled=" + this.plateEnhancementEnabled + ")";
        }
    }

    public static final class ReadyWithoutChinaPlateRecognitionState implements AnalysisState {
        private final boolean reused;
        @NonNull
        private final InitializationFailure failure;
        private final boolean plateEnhancementEnabled;

        /**
         * Only the failure can be null, so it is the one argument checked.
         */
        public ReadyWithoutChinaPlateRecognitionState(boolean reused, @NonNull InitializationFailure failure, boolean plateEnhancementEnabled) {
            Intrinsics.checkNotNullParameter(failure, "failure");
            this.reused = reused;
            this.failure = failure;
            this.plateEnhancementEnabled = plateEnhancementEnabled;
        }

        // Each field whose bit is set in mask keeps the value of the given instance.
        public static AnalysisState.ReadyWithoutChinaPlateRecognitionState copyWithDefaults(AnalysisState.ReadyWithoutChinaPlateRecognitionState readyWithoutChinaPlateRecognitionState, boolean reused, InitializationFailure failure, boolean plateEnhancementEnabled, int mask, Object marker) {
            // For example, mask 2 keeps the existing failure and takes both booleans from the
            // arguments. A null failure passed with bit 2 clear is rejected by copy.
            if ((mask & 1) != 0) {
                reused = readyWithoutChinaPlateRecognitionState.reused;
            }

            if ((mask & 2) != 0) {
                failure = readyWithoutChinaPlateRecognitionState.failure;
            }

            if ((mask & 4) != 0) {
                plateEnhancementEnabled = readyWithoutChinaPlateRecognitionState.plateEnhancementEnabled;
            }

            return readyWithoutChinaPlateRecognitionState.copy(reused, failure, plateEnhancementEnabled);
        }

        public final boolean getReused() {
            return this.reused;
        }

        @NonNull
        public final InitializationFailure getFailure() {
            return this.failure;
        }

        public final boolean getPlateEnhancementEnabled() {
            return this.plateEnhancementEnabled;
        }

        @NonNull
        public final AnalysisState.ReadyWithoutChinaPlateRecognitionState copy(boolean reused, @NonNull InitializationFailure failure, boolean plateEnhancementEnabled) {
            // The failure is checked here before the constructor checks it again.
            Intrinsics.checkNotNullParameter(failure, "failure");
            return new AnalysisState.ReadyWithoutChinaPlateRecognitionState(reused, failure, plateEnhancementEnabled);
        }

        @NonNull
        public final InitializationFailure getFailure$analysis_normalRelease() {
            return this.failure;
        }

        public final boolean getPlateEnhancementEnabled$analysis_normalRelease() {
            return this.plateEnhancementEnabled;
        }

        public final boolean getReused$analysis_normalRelease() {
            return this.reused;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AnalysisState.ReadyWithoutChinaPlateRecognitionState)) {
                return false;
            } else {
                AnalysisState.ReadyWithoutChinaPlateRecognitionState that = (AnalysisState.ReadyWithoutChinaPlateRecognitionState)other;
                if (this.reused != that.reused) {
                    return false;
                } else if (!Intrinsics.areEqual(this.failure, that.failure)) {
                    return false;
                } else {
                    return this.plateEnhancementEnabled == that.plateEnhancementEnabled;
                }
            }
        }

        @Override
        public int hashCode() {
            int reusedHash = Boolean.hashCode(this.reused);
            // The failure's hash sits in the middle of the combination, so reordering these terms
            // would change every hash value.
            int failureHash = this.failure.hashCode();
            return (reusedHash * 31 + failureHash) * 31 + Boolean.hashCode(this.plateEnhancementEnabled);
        }

        @Override
        @NonNull
        public String toString() {
            // The label is ReadyWithoutChinaPlateRecognition, without the State suffix.
            return "ReadyWithoutChinaPlateRecognition(reused=" + this.reused + ", failure=" + this.failure + ", plateEnhancementEnabled=" + this.plateEnhancementEnabled + ")";
        }
    }

    public static final class RejectedState implements AnalysisState {
        @NonNull
        private final InitializationFailure failure;

        /**
         * A RejectedState cannot exist without a non-null failure.
         */
        public RejectedState(@NonNull InitializationFailure failure) {
            Intrinsics.checkNotNullParameter(failure, "failure");
            this.failure = failure;
        }

        // The failure keeps the value of the given instance when bit 1 of mask is set.
        public static AnalysisState.RejectedState copyWithDefaults(AnalysisState.RejectedState rejectedState, InitializationFailure failure, int mask, Object marker) {
            // With mask 1 the argument is ignored and the existing failure is reused. With mask 0
            // the argument is used and must not be null.
            if ((mask & 1) != 0) {
                failure = rejectedState.failure;
            }

            return rejectedState.copy(failure);
        }

        @NonNull
        public final InitializationFailure getFailure() {
            return this.failure;
        }

        @NonNull
        public final AnalysisState.RejectedState copy(@NonNull InitializationFailure failure) {
            Intrinsics.checkNotNullParameter(failure, "failure");
            return new AnalysisState.RejectedState(failure);
        }

        @NonNull
        public final InitializationFailure getFailure$analysis_normalRelease() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AnalysisState.RejectedState)) {
                return false;
            } else {
                AnalysisState.RejectedState that = (AnalysisState.RejectedState)other;
                // Equality rests only on the failure, so two rejections with equal failures are
                // equal.
                return Intrinsics.areEqual(this.failure, that.failure);
            }
        }

        @Override
        public int hashCode() {
            // With a single field, the hash is the failure's own hash, unchanged.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The label is Rejected, without the State suffix.
            return "Rejected(failure=" + this.failure + ")";
        }
    }
}
