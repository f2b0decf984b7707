/*
 * Turns a plate bitmap into a PlateCropResult pairing an output bitmap with the plan that produced
 * it, trying several strategies in order. tighten validates the source, then either goes straight
 * to the luma-based vertical crop when no text localizer is given, or localizes text, optionally
 * stabilizes the region per history key, and tries a boundary crop. If that yields nothing, it
 * tries the vertical crop before giving up. fallbackCrop downscales to fit 180×80, converts to
 * luma, runs PlateDisplayCropPlanner, maps the chosen rows back to source scale and recycles the
 * scaled copy. Rejected outcomes return the source bitmap itself.
 */
package com.veltetia.engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import unnamed.BitmapProcessor;
import unnamed.BoundaryCropper;
import unnamed.CropRect;
import unnamed.Logger4;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PlateTextRegion;

public final class PlateDisplayCropTightener {
    @NonNull
    public static final PlateDisplayCropTightener INSTANCE = new PlateDisplayCropTightener();
    /**
     * A crop mapped back to source scale must still remove at least 8% of the area.
     */
    private static final float MIN_GAIN_RATIO = 0.08f;
    /**
     * A crop mapped back to source scale must still have at least 12 rows.
     */
    private static final int MIN_CROP_ROWS = 12;
    /**
     * Planning runs on a copy no larger than 180×80, keeping the per-row sorts in the planner
     * cheap.
     */
    private static final int MAX_SCALE_WIDTH = 180;
    private static final int MAX_SCALE_HEIGHT = 80;
    
    private PlateDisplayCropTightener() {
        super();
    }
    
    /**
     * Any failure creating the sub-bitmap returns the source unchanged with the "text_crop_error"
     * reason.
     */
    private final PlateCropResult cropTo(Bitmap source, PlateDisplayCropPlan plan) {
        final CropRect bounds = plan.getBounds();
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(source, bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
        }
        catch (Throwable e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, source.getWidth(), source.getHeight(), "text_crop_error", null, null, 24, null));
        }
        return new PlateCropResult(bitmap, plan);
    }
    
    /**
     * Copies the planner's plan with its bounds replaced by the whole source frame, so the
     * reported bounds match the returned source bitmap.
     */
    private final PlateDisplayCropPlan fullFramePlan(PlateDisplayCropPlan plan, Bitmap source) {
        return PlateDisplayCropPlan.copyWithDefaults(plan, new CropRect(0, 0, source.getWidth(), source.getHeight()), false, null, 0.0f, 0.0f, null, null, 110, null);
    }
    
    /**
     * Mask bits 2, 4 and 8 replace textLocalizer, stabilizer and historyKey with null.
     */
    public static PlateCropResult tighten$default(PlateDisplayCropTightener tightener, Bitmap source, BitmapProcessor textLocalizer, PlateDisplayCropStabilizer stabilizer, String historyKey, int mask, Object marker) {
        return tightener.tighten(source, (mask & 2) != 0 ? null : textLocalizer, (mask & 4) != 0 ? null : stabilizer, (mask & 8) != 0 ? null : historyKey);
    }
    
    @NonNull
    public final PlateCropResult tighten(@NonNull Bitmap source, @Nullable BitmapProcessor textLocalizer, @Nullable PlateDisplayCropStabilizer stabilizer, @Nullable String historyKey) {
        Intrinsics.checkNotNullParameter(source, "source");
        // An empty or recycled source is returned as is, with a rejected plan sized 1×1 rather
        // than from its dimensions.
        if (source.getWidth() <= 0 || source.getHeight() <= 0 || source.isRecycled()) {
            return new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, 1, 1, "invalid_source", null, null, 24, null));
        }
        // Without a localizer the vertical crop result is returned directly, including its own
        // rejections.
        if (textLocalizer == null) {
            return this.fallbackCrop(source);
        }
        PlateTextRegion region;
        try {
            // Any Throwable from localization is logged by class name only and treated as no text
            // found.
            region = textLocalizer.process(source);
        }
        catch (Throwable failure) {
            Logger4.log("Plate display text localization failed: " + failure.getClass().getSimpleName());
            region = null;
        }
        if (region == null) {
            return new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, source.getWidth(), source.getHeight(), "text_not_found", null, null, 24, null));
        }
        final int width = source.getWidth();
        final int height = source.getHeight();
        final float left = region.component1();
        final float top = region.component2();
        final float right = region.component3();
        final float bottom = region.component4();
        final float confidence = region.component5();
        // Confidence is logged as a truncated whole percent, e.g. 0.876 becomes 87%.
        Logger4.log("Plate display text region source=" + width + "x" + height + " bounds=" + left + "," + top + "," + right + "," + bottom + " confidence=" + (int)(confidence * 100) + "%");
        PlateTextRegion stabilized;
        // Stabilization needs both a stabilizer and a key; otherwise the raw region is used.
        if (stabilizer != null && historyKey != null) {
            stabilized = stabilizer.observe(historyKey, region);
        }
        else {
            stabilized = region;
        }
        // The boundary crop is tried first; a non-null plan wins outright.
        final PlateDisplayCropPlan cropBoundary = BoundaryCropper.INSTANCE.cropBoundary(source, stabilized);
        if (cropBoundary != null) {
            Logger4.log("Plate display boundary crop selected reduction=" + (int)(cropBoundary.getAreaReduction() * 100) + "% bounds=" + cropBoundary.getBounds().getLeft() + "," + cropBoundary.getBounds().getTop() + "," + cropBoundary.getBounds().getRight() + "," + cropBoundary.getBounds().getBottom());
            return this.cropTo(source, cropBoundary);
        }
        // The vertical crop is tried only when the boundary crop returned null.
        final PlateCropResult fallbackCrop = this.fallbackCrop(source);
        if (fallbackCrop.getOutputPlan().getAccepted()) {
            // Relabels the accepted vertical plan with "vertical_fallback" while keeping the
            // cropped bitmap.
            PlateDisplayCropPlan fallbackPlan = PlateDisplayCropPlan.copyWithDefaults(fallbackCrop.getOutputPlan(), null, false, "vertical_fallback", 0.0f, 0.0f, null, "vertical_fallback", 59, null);
            Logger4.log("Plate display vertical fallback selected reduction=" + (int)(fallbackPlan.getAreaReduction() * 100) + "% bounds=" + fallbackPlan.getBounds().getLeft() + "," + fallbackPlan.getBounds().getTop() + "," + fallbackPlan.getBounds().getRight() + "," + fallbackPlan.getBounds().getBottom());
            return new PlateCropResult(fallbackCrop.getOutputBitmap(), fallbackPlan);
        }
        // The text-region plans built here only feed the log lines; the method returns the source
        // with the "boundary_and_vertical_rejected" reason whatever they contain.
        final TextRegionSelector selector = TextRegionSelector.INSTANCE;
        final PlateDisplayCropPlan textRegion = selector.createTextRegion(source.getWidth(), source.getHeight(), stabilized);
        Logger4.log("Plate display text plan accepted=" + textRegion.getAccepted() + " reason=" + textRegion.getReason() + " bounds=" + textRegion.getBounds().getLeft() + "," + textRegion.getBounds().getTop() + "," + textRegion.getBounds().getRight() + "," + textRegion.getBounds().getBottom());
        final PlateDisplayCropPlan forcedTextRegion = selector.createForcedTextRegion(source.getWidth(), source.getHeight(), stabilized);
        if (forcedTextRegion != null) {
            Logger4.log("Plate display horizontal text candidate ignored reason=" + textRegion.getReason() + " confidence=" + (int)(stabilized.component5() * 100) + "% bounds=" + forcedTextRegion.getBounds().getLeft() + "," + forcedTextRegion.getBounds().getTop() + "," + forcedTextRegion.getBounds().getRight() + "," + forcedTextRegion.getBounds().getBottom());
        }
        return new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, source.getWidth(), source.getHeight(), "boundary_and_vertical_rejected", "vertical_fallback", null, 16, null));
    }
    
    /** Plans a vertical crop on a downscaled luma copy and maps it back onto the source. */
    private final PlateCropResult fallbackCrop(Bitmap source) {
        Bitmap working = source;
        Bitmap recyclable = null;
        Bitmap scaled = null;
        PlateCropResult outcome;
        try {
            // Scale fits both limits and never enlarges. For example, 360×100 gives min(0.5, 0.8)
            // = 0.5, so planning runs on 180×50.
            final float coerceAtMost = RangesKt.coerceAtMost(Math.min(PlateDisplayCropTightener.MAX_SCALE_WIDTH / (float)source.getWidth(), PlateDisplayCropTightener.MAX_SCALE_HEIGHT / (float)source.getHeight()), 1.0f);
            if (coerceAtMost < 1.0f) {
                working = Bitmap.createScaledBitmap(source, Math.max(1, MathKt.roundToInt(source.getWidth() * coerceAtMost)), Math.max(1, MathKt.roundToInt(source.getHeight() * coerceAtMost)), true);
                // Remembered so the scaled copy can be recycled after the result is built.
                scaled = working;
            }
            else {
                scaled = null;
            }
            Intrinsics.checkNotNull(working);
            final int pixelCount = working.getWidth() * working.getHeight();
            final int[] pixels = new int[pixelCount];
            // Reads ARGB pixels row by row with a stride equal to the width.
            working.getPixels(pixels, 0, working.getWidth(), 0, 0, working.getWidth(), working.getHeight());
            final int[] luma = new int[pixelCount];
            for (int i = 0; i < pixelCount; ++i) {
                final int n = pixels[i];
                // Integer approximation of BT.601 luma
                luma[i] = (Color.red(n) * 77 + Color.green(n) * 150 + Color.blue(n) * 29) >> 8;
            }
            final PlateDisplayCropPlan plan = PlateDisplayCropPlanner.INSTANCE.plan(working.getWidth(), working.getHeight(), luma);
            PlateCropResult plateCropResult;
            if (!plan.getAccepted()) {
                // Planner rejection keeps the source, and the plan's bounds are widened to the
                // full frame.
                plateCropResult = new PlateCropResult(source, this.fullFramePlan(plan, source));
            }
            else {
                // Top is floored and bottom ceiled so scaling never cuts rows. For example,
                // working height 50 and source height 101 map top 10 to 20.2 → 20 and bottom 33 to
                // 66.66 → 67.
                final CropRect crop = new CropRect(0, (int)(float)Math.floor(plan.getBounds().getTop() * source.getHeight() / (float)working.getHeight()), source.getWidth(), (int)(float)Math.ceil(plan.getBounds().getBottom() * source.getHeight() / (float)working.getHeight()));
                final float reduction = 1.0f - crop.getArea() / (float)(source.getWidth() * source.getHeight());
                // Rechecked at source scale because rounding the mapped rows changes height and
                // reduction.
                if (crop.getHeight() < PlateDisplayCropTightener.MIN_CROP_ROWS || reduction < PlateDisplayCropTightener.MIN_GAIN_RATIO) {
                    plateCropResult = new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, source.getWidth(), source.getHeight(), "rounding_no_gain", null, null, 24, null));
                }
                else {
                    final Bitmap cropped = Bitmap.createBitmap(source, crop.getLeft(), crop.getTop(), crop.getWidth(), crop.getHeight());
                    Intrinsics.checkNotNullExpressionValue(cropped, "createBitmap(...)");
                    // The reduction is recomputed from the source-scale crop rather than taken
                    // from the downscaled plan.
                    plateCropResult = new PlateCropResult(cropped, PlateDisplayCropPlan.copyWithDefaults(plan, crop, false, null, 0.0f, reduction, null, null, 110, null));
                }
            }
            outcome = plateCropResult;
        }
        catch (Throwable e) {
            outcome = new PlateCropResult(source, PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(PlateDisplayCropPlan.defaults, source.getWidth(), source.getHeight(), "error", null, null, 24, null));
        }
        final PlateCropResult result = outcome;
        if (scaled != null) {
            // createScaledBitmap can return the source itself, so the identity check keeps the
            // caller's bitmap from being recycled; the cropped output is cut from the source, not
            // the scaled copy.
            if (scaled != source && !scaled.isRecycled()) {
                recyclable = scaled;
            }
            if (recyclable != null) {
                recyclable.recycle();
            }
        }
        return result;
    }
    
    /**
     * Pairs the output bitmap with its plan; getOutputBitmap and getBitmap, and getOutputPlan and
     * getPlan, read the same fields.
     */
    public static final class PlateCropResult
    {
        @NonNull
        private final Bitmap bitmap;
        @NonNull
        private final PlateDisplayCropPlan plan;
        
        public PlateCropResult(@NonNull Bitmap bitmap, @NonNull PlateDisplayCropPlan plan) {
            super();
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(plan, "plan");
            this.bitmap = bitmap;
            this.plan = plan;
        }
        
        /**
         * Bit 1 of mask keeps the current bitmap and bit 2 keeps the current plan.
         */
        public static PlateCropResult copy$default(PlateCropResult result, Bitmap bitmap, PlateDisplayCropPlan plan, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.bitmap : bitmap, (mask & 2) != 0 ? result.plan : plan);
        }
        
        @NonNull
        public final PlateCropResult copy(@NonNull Bitmap bitmap, @NonNull PlateDisplayCropPlan plan) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter(plan, "plan");
            return new PlateCropResult(bitmap, plan);
        }
        
        @NonNull
        public final Bitmap getOutputBitmap() {
            return this.bitmap;
        }
        
        @NonNull
        public final PlateDisplayCropPlan getOutputPlan() {
            return this.plan;
        }
        
        @NonNull
        public final Bitmap getBitmap() {
            return this.bitmap;
        }
        
        @NonNull
        public final PlateDisplayCropPlan getPlan() {
            return this.plan;
        }
        
        @Override
        public int hashCode() {
            // Equality and hashing depend on both the bitmap and the plan.
            return this.bitmap.hashCode() * 31 + this.plan.hashCode();
        }
        
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            boolean b;
            if (!(o instanceof PlateCropResult)) {
                b = false;
            }
            else if (!Intrinsics.areEqual(this.bitmap, ((PlateCropResult)o).bitmap)) {
                b = false;
            }
            else if (!Intrinsics.areEqual(this.plan, ((PlateCropResult)o).plan)) {
                b = false;
            }
            else {
                b = true;
            }
            return b;
        }
        
        @Override
        @NonNull
        public String toString() {
            return "Result(bitmap=" + this.bitmap + ", plan=" + this.plan + ")";
        }
    }
}
