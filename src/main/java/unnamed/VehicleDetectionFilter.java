/*
 * Filters vehicle detections. A detection is kept only when its label is enabled, its confidence
 * reaches both that label's minimum score and a global minimum, and its box is neither too small,
 * too large on both sides, nor wider than the allowed width-to-height ratio. All thresholds are
 * final fields fixed at construction. The mask constructor substitutes defaults for chosen
 * arguments, and the no-argument constructor takes every default. filter returns a new list and
 * leaves the input list unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.veltetia.vision.VehicleLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

@kotlin.jvm.internal.SourceDebugExtension("SMAP\nVehicleDetectionFilter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 VehicleDetectionFilter.kt\ncom/lna/vision/VehicleDetectionFilter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,64:1\n766#2:65\n857#2,2:66\n*S KotlinDebug\n*F\n+ 1 VehicleDetectionFilter.kt\ncom/lna/vision/VehicleDetectionFilter\n*L\n19#1:65\n19#1:66,2\n*E\n")
public final class VehicleDetectionFilter {
   @NonNull
   public static final VehicleDetectionFilter.Companion Companion = new VehicleDetectionFilter.Companion(null);
   @NonNull
   public static final Set<VehicleLabel> DEFAULT_LABELS;
   @NonNull
   public static final Map<VehicleLabel, Float> DEFAULT_MIN_SCORES;
   @NonNull
   public static final String DEFAULT_PROFILE = "default-car-bus-truck-v3";
   private final float largeMinHeight;
   private final float largeMinWidth;
   @NonNull
   private final Set<VehicleLabel> enabledLabels;
   private final float maxAspectRatio;
   private final float minConfidence;
   private final float minHeight;
   @NonNull
   private final Map<VehicleLabel, Float> minScores;
   private final float minWidth;

   static {
      VehicleLabel[] labels = new VehicleLabel[]{VehicleLabel.Car, VehicleLabel.Bus, VehicleLabel.Truck};
      DEFAULT_LABELS = kotlin.collections.SetsKt.setOf(labels);
      // Vehicle, Motorcycle and Unknown need confidence of at least 1.0. None of them is in
      // DEFAULT_LABELS, so with defaults they are dropped before their score is checked.
      Pair[] pairs = new Pair[]{kotlin.TuplesKt.to(VehicleLabel.Vehicle, 1.0F), kotlin.TuplesKt.to(VehicleLabel.Car, 0.45F), kotlin.TuplesKt.to(VehicleLabel.Bus, 0.7F), kotlin.TuplesKt.to(VehicleLabel.Truck, 0.7F), kotlin.TuplesKt.to(VehicleLabel.Motorcycle, 1.0F), kotlin.TuplesKt.to(VehicleLabel.Unknown, 1.0F)};
      DEFAULT_MIN_SCORES = kotlin.collections.MapsKt.mapOf(pairs);
   }

   public VehicleDetectionFilter() {
      // Mask 255 sets all eight low bits, so every argument is replaced by its default and the
      // nulls and zeros passed here are never used.
      this(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 255, null);
   }

   public VehicleDetectionFilter(@NonNull Map<VehicleLabel, Float> minScores, float largeMinWidth, float largeMinHeight, float minWidth, float minHeight, float minConfidence, float maxAspectRatio, @NonNull Set<? extends VehicleLabel> enabledLabels) {
      this.minScores = minScores;
      this.largeMinWidth = largeMinWidth;
      this.largeMinHeight = largeMinHeight;
      this.minWidth = minWidth;
      this.minHeight = minHeight;
      this.minConfidence = minConfidence;
      this.maxAspectRatio = maxAspectRatio;
      this.enabledLabels = (Set)enabledLabels;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public VehicleDetectionFilter(Map minScores, float largeMinWidth, float largeMinHeight, float minWidth, float minHeight, float minConfidence, float maxAspectRatio, Set enabledLabels, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit k picks the default for argument k+1. For example, mask 6 sets bits 2 and 4, giving
      // largeMinWidth 0.45 and largeMinHeight 0.35, while the other arguments pass through
      // unchanged.
      this((mask & 1) != 0 ? DEFAULT_MIN_SCORES : minScores,
            (mask & 2) != 0 ? 0.45F : largeMinWidth,
            (mask & 4) != 0 ? 0.35F : largeMinHeight,
            (mask & 8) != 0 ? 0.025F : minWidth,
            (mask & 16) != 0 ? 0.025F : minHeight,
            (mask & 32) != 0 ? 0.28F : minConfidence,
            (mask & 64) != 0 ? 4.0F : maxAspectRatio,
            (mask & 128) != 0 ? DEFAULT_LABELS : enabledLabels);
   }

   private final boolean hasBadAspectRatio(Detection detection) {
      float height = detection.getHeight();
      boolean result = true;
      // A height of zero or less rejects the box before the division below, so width is never
      // divided by zero.
      if (height <= 0.0F) {
         return true;
      } else {
         // Only width over height is bounded. With the default 4.0, a box of width 0.4 and height
         // 0.05 (ratio 8) is rejected, while any tall, narrow box passes.
         if (!(detection.getWidth() / detection.getHeight() > this.maxAspectRatio)) {
            result = false;
         }

         return result;
      }
   }

   private final boolean isLargeEnough(Detection detection) {
      boolean result;
      // Both sides must be strictly greater. filter drops boxes that pass this test, so with
      // defaults a box of 0.5 by 0.4 is dropped but 0.5 by 0.3 is kept.
      if (detection.getWidth() > this.largeMinWidth && detection.getHeight() > this.largeMinHeight) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private final boolean isLowConfidence(Detection detection) {
      boolean result;
      // Strictly below the minimum fails, and a confidence equal to minConfidence passes.
      if (detection.getConfidence() < this.minConfidence) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private final boolean isTooSmall(Detection detection) {
      boolean result;
      // Either side below its minimum fails on its own.
      if (detection.getWidth() < this.minWidth || detection.getHeight() < this.minHeight) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @NonNull
   public final List<Detection> filter(@NonNull List<Detection> detections) {
      // A new list in input order. An empty input gives an empty list.
      List<Detection> result = new ArrayList<>();
      for (Detection detection : detections) {
         // The tests short-circuit left to right, so the per-label lookup runs only for enabled
         // labels. getValue throws NoSuchElementException when an enabled label has no entry in
         // minScores. With defaults, a Car at 0.5 passes both 0.45 and 0.28, while a Bus at 0.6
         // fails its 0.7.
         if (this.enabledLabels.contains(detection.getLabel())
               && detection.getConfidence() >= kotlin.collections.MapsKt.getValue(this.minScores, detection.getLabel()).floatValue()
               && !this.isLargeEnough(detection) && !this.isTooSmall(detection)
               && !this.isLowConfidence(detection) && !this.hasBadAspectRatio(detection)) {
            result.add(detection);
         }
      }
      return result;
   }

   /**
    * Exposes the two default collections through getters.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      @NonNull
      public final Set<VehicleLabel> getDEFAULT_LABELS() {
         return VehicleDetectionFilter.DEFAULT_LABELS;
      }

      @NonNull
      public final Map<VehicleLabel, Float> getDEFAULT_MIN_SCORES() {
         return VehicleDetectionFilter.DEFAULT_MIN_SCORES;
      }
   }
}
