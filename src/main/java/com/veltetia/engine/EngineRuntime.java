/*
 * Bundles an SDK configuration with an optional recognizer identity, optional factories for a
 * plate recognizer and a plate enhancer, and an optional initialization failure, as an immutable
 * value. Callers read the parts through getters or componentN methods and derive variants through
 * copy or the mask-driven helpers. createCropResult turns the runtime into an AnalysisState. The
 * mode name is derived only from the configuration's China plate flag. Equality, hashing and the
 * text form cover all five fields.
 */
package com.veltetia.engine;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.LnaArSdkConfig;
import unnamed.InitializationFailure;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.PlateEnhancer;
import unnamed.PlateRecognizer;
import unnamed.RecognizerIdentity;

public final class EngineRuntime {
    /**
     * Equals the text getModeName returns when the configuration's China plate flag is off.
     */
    @NotNull
    public static final String cropOnlyMode = "crop-only";
    /**
     * Equals the text getModeName returns when that flag is on.
     */
    @NotNull
    public static final String chinaTextMode = "china-text";
    @NotNull
    public static final Holder defaults = new Holder(null);
    @NotNull
    private final LnaArSdkConfig config;
    @Nullable
    private final RecognizerIdentity recognizerIdentity;
    /**
     * Null when no recognizer can be built; createCropResult reports whether it is present.
     */
    @Nullable
    private final Function0<PlateRecognizer> recognizerFactory;
    @Nullable
    private final Function0<PlateEnhancer> plateEnhancerFactory;
    /**
     * Non-null makes createCropResult return the state without China plate recognition, whatever
     * recognizerFactory holds.
     */
    @Nullable
    private final InitializationFailure initializationFailure;

    /**
     * Each set bit in mask keeps this runtime's own field, and each clear bit takes the argument:
     * bit 1 is config, 2 identity, 4 recognizer factory, 8 enhancer factory and 16 failure. For
     * example, mask 30 replaces only config, and mask 31 gives a copy equal to the source.
     */
    public static EngineRuntime copyWithDefaults(EngineRuntime engineRuntime, LnaArSdkConfig config, RecognizerIdentity recognizerIdentity, Function0 recognizerFactory, Function0 plateEnhancerFactory, InitializationFailure initializationFailure, int mask, Object marker) {
        return engineRuntime.copy((mask & 1) != 0 ? engineRuntime.config : config, (mask & 2) != 0 ? engineRuntime.recognizerIdentity : recognizerIdentity, (mask & 4) != 0 ? engineRuntime.recognizerFactory : recognizerFactory, (mask & 8) != 0 ? engineRuntime.plateEnhancerFactory : plateEnhancerFactory, (mask & 16) != 0 ? engineRuntime.initializationFailure : initializationFailure);
    }

    @NotNull
    public final LnaArSdkConfig component1() {
        return this.config;
    }

    @Nullable
    public final RecognizerIdentity component2() {
        return this.recognizerIdentity;
    }

    @Nullable
    public final Function0<PlateRecognizer> component3() {
        return this.recognizerFactory;
    }

    @Nullable
    public final Function0<PlateEnhancer> component4() {
        return this.plateEnhancerFactory;
    }

    @Nullable
    public final InitializationFailure component5() {
        return this.initializationFailure;
    }

    /**
     * Builds a new runtime rather than changing this one; config must be non-null, and the other
     * four arguments may be null.
     */
    @NotNull
    public final EngineRuntime copy(@NotNull LnaArSdkConfig config, @Nullable RecognizerIdentity recognizerIdentity, @Nullable Function0<? extends PlateRecognizer> recognizerFactory, @Nullable Function0<? extends PlateEnhancer> plateEnhancerFactory, @Nullable InitializationFailure initializationFailure) {
        Intrinsics.checkNotNullParameter(config, "config");
        return new EngineRuntime(config, recognizerIdentity, recognizerFactory, plateEnhancerFactory, initializationFailure);
    }

    @NotNull
    public final LnaArSdkConfig getConfig() {
        return this.config;
    }

    @Nullable
    public final InitializationFailure getInitializationFailure() {
        return this.initializationFailure;
    }

    @Nullable
    public final Function0<PlateEnhancer> getPlateEnhancerFactory() {
        return this.plateEnhancerFactory;
    }

    /**
     * Reads the flag on every call, so the name follows the config held by this instance; the
     * returned literals match chinaTextMode and cropOnlyMode.
     */
    @NotNull
    public final String getModeName() {
        return this.config.getChinaPlateEnabled() ? "china-text" : "crop-only";
    }

    @Nullable
    public final Function0<PlateRecognizer> getRecognizerFactory() {
        return this.recognizerFactory;
    }

    @Nullable
    public final RecognizerIdentity getRecognizerIdentity() {
        return this.recognizerIdentity;
    }

    /**
     * Compares all five fields in declaration order with null-aware equality. The factories
     * compare by their own equals, so two runtimes holding different factory objects are unequal
     * unless those objects report themselves equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EngineRuntime)) {
            return false;
        }
        EngineRuntime engineRuntime = (EngineRuntime) obj;
        if (!Intrinsics.areEqual(this.config, engineRuntime.config)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recognizerIdentity, engineRuntime.recognizerIdentity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recognizerFactory, engineRuntime.recognizerFactory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.plateEnhancerFactory, engineRuntime.plateEnhancerFactory)) {
            return false;
        }
        return Intrinsics.areEqual(this.initializationFailure, engineRuntime.initializationFailure);
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, counting a null field as 0,
     * in wrapping int arithmetic. With all four nullable fields null, the result is
     * config.hashCode() times 923521, which is 31 to the fourth power.
     */
    @Override
    public int hashCode() {
        int hashCode = this.config.hashCode() * 31;
        RecognizerIdentity identity = this.recognizerIdentity;
        int hashCode1 = (hashCode + (identity == null ? 0 : identity.hashCode())) * 31;
        Function0<PlateRecognizer> recognizer = this.recognizerFactory;
        int hashCode2 = (hashCode1 + (recognizer == null ? 0 : recognizer.hashCode())) * 31;
        Function0<PlateEnhancer> enhancer = this.plateEnhancerFactory;
        int hashCode3 = (hashCode2 + (enhancer == null ? 0 : enhancer.hashCode())) * 31;
        InitializationFailure failure = this.initializationFailure;
        return hashCode3 + (failure != null ? failure.hashCode() : 0);
    }

    /**
     * Lists the five fields in declaration order, each printed through its own toString or as
     * null.
     */
    @Override
    @NotNull
    public String toString() {
        LnaArSdkConfig config = this.config;
        RecognizerIdentity identity = this.recognizerIdentity;
        Function0<PlateRecognizer> recognizer = this.recognizerFactory;
        Function0<PlateEnhancer> enhancer = this.plateEnhancerFactory;
        InitializationFailure failure = this.initializationFailure;
        StringBuilder sb = new StringBuilder("LnaArSdkRuntime(config=");
        sb.append(config);
        sb.append(", recognizerIdentity=");
        sb.append(identity);
        sb.append(", recognizerFactory=");
        sb.append(recognizer);
        sb.append(", plateEnhancerFactory=");
        sb.append(enhancer);
        sb.append(", initializationFailure=");
        sb.append(failure);
        sb.append(")");
        return sb.toString();
    }

    public EngineRuntime(@NotNull LnaArSdkConfig config, @Nullable RecognizerIdentity recognizerIdentity, @Nullable Function0<? extends PlateRecognizer> recognizerFactory, @Nullable Function0<? extends PlateEnhancer> plateEnhancerFactory, @Nullable InitializationFailure initializationFailure) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        this.recognizerIdentity = recognizerIdentity;
        this.recognizerFactory = (Function0<PlateRecognizer>) recognizerFactory;
        this.plateEnhancerFactory = (Function0<PlateEnhancer>) plateEnhancerFactory;
        this.initializationFailure = initializationFailure;
    }

    /**
     * Bits 2, 4, 8 and 16 of mask force identity, recognizer factory, enhancer factory and failure
     * to null. Bit 1 is not checked, so config always passes through. For example, mask 28 keeps
     * only the given identity besides config.
     */
    public EngineRuntime(LnaArSdkConfig config, RecognizerIdentity recognizerIdentity, Function0 recognizerFactory, Function0 plateEnhancerFactory, InitializationFailure initializationFailure, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(config, (mask & 2) != 0 ? null : recognizerIdentity, (mask & 4) != 0 ? null : recognizerFactory, (mask & 8) != 0 ? null : plateEnhancerFactory, (mask & 16) != 0 ? null : initializationFailure);
    }

    public static final class Holder {
        private Holder() {
        }

        public Holder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Without a failure, the result is a ready state carrying modelAlreadyPrepared and whether
     * each factory exists. With a failure, it is the state without China plate recognition,
     * carrying the flag, the failure and whether an enhancer factory exists; the recognizer
     * factory is then not consulted. For example, a runtime with both factories and no failure
     * yields ReadyState(flag, true, true).
     */
    @NotNull
    public final AnalysisState createCropResult(boolean modelAlreadyPrepared) {
        InitializationFailure failure = this.initializationFailure;
        return failure == null ? new AnalysisState.ReadyState(modelAlreadyPrepared, this.recognizerFactory != null, this.plateEnhancerFactory != null) : new AnalysisState.ReadyWithoutChinaPlateRecognitionState(modelAlreadyPrepared, failure, this.plateEnhancerFactory != null);
    }
}
