/*
 * Describes a planned display crop of a plate image as an immutable value: the bounds, whether the
 * plan was accepted, a reason, two float measures named retained detail and area reduction, an
 * edge-guard label and a stage label. Factory.createRejectedPlan builds the rejected case covering
 * the whole image. The mask-driven helpers fill in the labels "none" and "fallback" when they are
 * left out. Equality, hashing and the text form cover all seven fields.
 */
package com.veltetia.engine;

import unnamed.CropRect;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlateDisplayCropPlan {

    @NotNull
    private final CropRect bounds;

    @NotNull
    private final String edgeGuard;

    @NotNull
    private final String stage;

    @NotNull
    public static final Factory defaults = new Factory(null);

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Mask bits follow parameter position after the factory: bit 1 is width, 2 height, 4
         * reason, 8 edgeGuard and 16 stage. Only the last two are checked, so a set bit 8 yields
         * "none" and a set bit 16 yields "fallback". For example, mask 24 with reason "small"
         * gives a rejected plan with edgeGuard "none" and stage "fallback".
         */
        public static PlateDisplayCropPlan createRejectedPlanWithDefaults(Factory factory, int width, int height, String reason, String edgeGuard, String stage, int mask, Object marker) {
            if ((mask & 8) != 0) {
                edgeGuard = "none";
            }
            if ((mask & 16) != 0) {
                stage = "fallback";
            }
            return factory.createRejectedPlan(width, height, reason, edgeGuard, stage);
        }

        @NotNull
        public final PlateDisplayCropPlan createRejectedPlan(int width, int height, @NotNull String reason, @NotNull String edgeGuard, @NotNull String stage) {
            Intrinsics.checkNotNullParameter(reason, "reason");
            Intrinsics.checkNotNullParameter(edgeGuard, "edgeGuard");
            Intrinsics.checkNotNullParameter(stage, "stage");
            return new PlateDisplayCropPlan(new CropRect(0, 0, width, height), false, reason, 1.0f, 0.0f, edgeGuard, stage);
        }
    }

    @NotNull
    public final CropRect getBounds() {
        return this.bounds;
    }

    private final boolean accepted;

    @NotNull
    private final String reason;

    private final float retainedDetail;

    private final float areaReduction;

    /**
     * Each set bit in mask keeps this plan's field, and each clear bit takes the argument: bits 1,
     * 2, 4, 8, 16, 32 and 64 map to bounds, accepted, reason, retainedDetail, areaReduction,
     * edgeGuard and stage. For example, mask 126 replaces only bounds.
     */
    public static PlateDisplayCropPlan copyWithDefaults(PlateDisplayCropPlan plateDisplayCropPlan, CropRect bounds, boolean accepted, String reason, float retainedDetail, float areaReduction, String edgeGuard, String stage, int mask, Object marker) {
        return plateDisplayCropPlan.copy((mask & 1) != 0 ? plateDisplayCropPlan.bounds : bounds, (mask & 2) != 0 ? plateDisplayCropPlan.accepted : accepted, (mask & 4) != 0 ? plateDisplayCropPlan.reason : reason, (mask & 8) != 0 ? plateDisplayCropPlan.retainedDetail : retainedDetail, (mask & 16) != 0 ? plateDisplayCropPlan.areaReduction : areaReduction, (mask & 32) != 0 ? plateDisplayCropPlan.edgeGuard : edgeGuard, (mask & 64) != 0 ? plateDisplayCropPlan.stage : stage);
    }

    @NotNull
    public final CropRect component1() {
        return this.bounds;
    }

    public final boolean component2() {
        return this.accepted;
    }

    @NotNull
    public final String component3() {
        return this.reason;
    }

    public final float component4() {
        return this.retainedDetail;
    }

    public final float component5() {
        return this.areaReduction;
    }

    @NotNull
    public final String component6() {
        return this.edgeGuard;
    }

    @NotNull
    public final String component7() {
        return this.stage;
    }

    /**
     * Returns a new plan. All four reference arguments must be non-null, and unlike the mask
     * helpers, no label defaults apply here.
     */
    @NotNull
    public final PlateDisplayCropPlan copy(@NotNull CropRect bounds, boolean accepted, @NotNull String reason, float retainedDetail, float areaReduction, @NotNull String edgeGuard, @NotNull String stage) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(edgeGuard, "edgeGuard");
        Intrinsics.checkNotNullParameter(stage, "stage");
        return new PlateDisplayCropPlan(bounds, accepted, reason, retainedDetail, areaReduction, edgeGuard, stage);
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    @NotNull
    public final String getReason() {
        return this.reason;
    }

    public final float getRetainedDetail() {
        return this.retainedDetail;
    }

    public final float getAreaReduction() {
        return this.areaReduction;
    }

    @NotNull
    public final String getEdgeGuard() {
        return this.edgeGuard;
    }

    @NotNull
    public final String getStage() {
        return this.stage;
    }

    /**
     * Stores the values as given; no range check is made on the floats or the bounds.
     */
    public PlateDisplayCropPlan(@NotNull CropRect bounds, boolean accepted, @NotNull String reason, float retainedDetail, float areaReduction, @NotNull String edgeGuard, @NotNull String stage) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(edgeGuard, "edgeGuard");
        Intrinsics.checkNotNullParameter(stage, "stage");
        this.bounds = bounds;
        this.accepted = accepted;
        this.reason = reason;
        this.retainedDetail = retainedDetail;
        this.areaReduction = areaReduction;
        this.edgeGuard = edgeGuard;
        this.stage = stage;
    }

    /**
     * Here the labels sit at bits 32 and 64 because they are the sixth and seventh parameters.
     * Bounds, accepted, reason and both floats always pass through, and a set bit replaces
     * edgeGuard with "none" or stage with "fallback".
     */
    public PlateDisplayCropPlan(CropRect bounds, boolean accepted, String reason, float retainedDetail, float areaReduction, String edgeGuard, String stage, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(bounds, accepted, reason, retainedDetail, areaReduction, (mask & 32) != 0 ? "none" : edgeGuard, (mask & 64) != 0 ? "fallback" : stage);
    }

    /**
     * Float fields compare with Float.compare, so two NaN values count as equal and 0.0f differs
     * from -0.0f, which keeps equals consistent with Float.hashCode.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlateDisplayCropPlan)) {
            return false;
        }
        PlateDisplayCropPlan plateDisplayCropPlan = (PlateDisplayCropPlan) obj;
        if (!Intrinsics.areEqual(this.bounds, plateDisplayCropPlan.bounds)) {
            return false;
        }
        if (this.accepted != plateDisplayCropPlan.accepted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, plateDisplayCropPlan.reason)) {
            return false;
        }
        if (Float.compare(this.retainedDetail, plateDisplayCropPlan.retainedDetail) != 0) {
            return false;
        }
        if (Float.compare(this.areaReduction, plateDisplayCropPlan.areaReduction) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.edgeGuard, plateDisplayCropPlan.edgeGuard)) {
            return false;
        }
        return Intrinsics.areEqual(this.stage, plateDisplayCropPlan.stage);
    }

    /**
     * The nested sum equals folding bounds, accepted, reason, retainedDetail, areaReduction,
     * edgeGuard and stage in that order with multiplier 31 in wrapping int arithmetic, matching
     * the order in which equals checks them.
     */
    @Override
    public int hashCode() {
        return this.stage.hashCode() + ((this.edgeGuard.hashCode() + ((Float.hashCode(this.areaReduction) + ((Float.hashCode(this.retainedDetail) + ((this.reason.hashCode() + ((Boolean.hashCode(this.accepted) + (this.bounds.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    /**
     * Prints all seven fields in declaration order, with floats in Float.toString form such as
     * 1.0.
     */
    @Override
    @NotNull
    public String toString() {
        CropRect bounds = this.bounds;
        boolean accepted = this.accepted;
        String reason = this.reason;
        float retainedDetail = this.retainedDetail;
        float areaReduction = this.areaReduction;
        String edgeGuard = this.edgeGuard;
        String stage = this.stage;
        StringBuilder sb = new StringBuilder("PlateDisplayCropPlan(bounds=");
        sb.append(bounds);
        sb.append(", accepted=");
        sb.append(accepted);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", retainedDetail=");
        sb.append(retainedDetail);
        sb.append(", areaReduction=");
        sb.append(areaReduction);
        sb.append(", edgeGuard=");
        sb.append(edgeGuard);
        sb.append(", stage=");
        sb.append(stage);
        sb.append(")");
        return sb.toString();
    }
}
