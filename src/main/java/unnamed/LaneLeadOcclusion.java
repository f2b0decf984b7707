/*
 * Decides which detected vehicles block a lane bounded by left and right edge point lists, and
 * packs the result into an immutable value. create sorts both edge lists by y and keeps vehicles
 * whose box overlaps the lane at their clamped mid-height. Among those whose horizontal center
 * lies inside the lane, it picks as lead the one with the largest bottom edge. The lead sets the
 * clip y, its raw bottom and the near flag, and every other blocking vehicle's box becomes an
 * occluder. hasWideGap separately tests the lane width at a fixed y; the rest is value-class
 * equality, hashing and copying.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class LaneLeadOcclusion {
   /**
    * hasWideGap needs the right edge minus the left edge at y 0.84 to exceed this.
    */
   public static final float minSideGap = 0.72F;
   /**
    * isBlockingLane drops a vehicle whose bottom edge is numerically below this value.
    */
   private static final float minVehicleTop = 0.42F;
   /**
    * Boxes shorter than this are dropped as well.
    */
   private static final float minVehicleHeight = 0.0015F;
   /**
    * Added to the lead's bottom edge before it is clamped into farClipY.
    */
   private static final float leadBottomOffset = 0.01F;
   /**
    * Mid-heights are clamped to 0.46..0.84 before the lane edges are read, and farClipY is clamped
    * to 0.46..1.
    */
   private static final float lowerPerspectiveBound = 0.46F;
   /**
    * Also the y at which hasWideGap measures, and the reference for nearBar.
    */
   private static final float upperPerspectiveBound = 0.84F;
   /**
    * nearBar is set when 0.84 minus farClipY is under this, that is, when farClipY is above about
    * 0.74.
    */
   private static final float minLeadGapRatio = 0.1F;
   @NonNull
   public static final Companion Companion = new Companion(null);
   /**
    * create leaves this null when it finds no lead.
    */
   @Nullable
   private final Float farClipY;
   /**
    * Boxes of blocking vehicles other than the lead, including ones whose center lies outside the
    * lane.
    */
   @NonNull
   private final List<NormalizedBox> occluders;
   /**
    * create passes false on both of its paths, so only copy or a direct constructor call can set
    * it.
    */
   private final boolean hidesGuidance;
   /**
    * The lead's raw bottom edge, without the offset or clamp applied to farClipY.
    */
   @Nullable
   private final Float leadBottom;
   private final boolean nearBar;

   public LaneLeadOcclusion(
      @Nullable Float farClipY,
      @NonNull List<NormalizedBox> occluders,
      boolean hidesGuidance,
      @Nullable Float leadBottom,
      boolean nearBar
   ) {
      Intrinsics.checkNotNullParameter(occluders, "occluders");
      this.farClipY = farClipY;
      // Stored as given, so later changes to the caller's list show through this instance.
      this.occluders = occluders;
      this.hidesGuidance = hidesGuidance;
      this.leadBottom = leadBottom;
      this.nearBar = nearBar;
   }

   // Bit 16 of the mask selects the default (false) for nearBar.
   public LaneLeadOcclusion(Float farClipY, List occluders, boolean hidesGuidance, Float leadBottom, boolean nearBar, int mask, DefaultConstructorMarker marker) {
      this(farClipY, occluders, hidesGuidance, leadBottom, (mask & 16) != 0 ? false : nearBar);
   }

   /**
    * Each field has two identical getters; getFarClipYValue and getFarClipY, for example, return
    * the same value.
    */
   @Nullable
   public final Float getFarClipYValue() {
      return this.farClipY;
   }

   @NonNull
   public final List<NormalizedBox> getOccluderList() {
      return this.occluders;
   }

   public final boolean isHidesGuidance() {
      return this.hidesGuidance;
   }

   @Nullable
   public final Float getLeadBottomValue() {
      return this.leadBottom;
   }

   public final boolean isNearBarFlag() {
      return this.nearBar;
   }

   @Nullable
   public final Float getFarClipY() {
      return this.farClipY;
   }

   public final boolean getHidesGuidance() {
      return this.hidesGuidance;
   }

   @Nullable
   public final Float getLeadBottom() {
      return this.leadBottom;
   }

   public final boolean getNearBar() {
      return this.nearBar;
   }

   @NonNull
   public final List<NormalizedBox> getOccluders() {
      return this.occluders;
   }

   @NonNull
   public final LaneLeadOcclusion copy(
      @Nullable Float farClipY, @NonNull List<NormalizedBox> occluders, boolean hidesGuidance, @Nullable Float leadBottom, boolean nearBar
   ) {
      Intrinsics.checkNotNullParameter(occluders, "occluders");
      return new LaneLeadOcclusion(farClipY, occluders, hidesGuidance, leadBottom, nearBar);
   }

   // Each set bit of the mask takes the value of the given instance instead of the argument.
   public static LaneLeadOcclusion copyWithDefaults(
      LaneLeadOcclusion instance, Float farClipY, List occluders, boolean hidesGuidance, Float leadBottom, boolean nearBar, int mask, Object marker
   ) {
      // Bits map in parameter order: 1 farClipY, 2 occluders, 4 hidesGuidance, 8 leadBottom, 16
      // nearBar. E.g. mask 9 keeps farClipY and leadBottom from the instance.
      if ((mask & 1) != 0) {
         farClipY = instance.farClipY;
      }

      if ((mask & 2) != 0) {
         occluders = instance.occluders;
      }

      if ((mask & 4) != 0) {
         hidesGuidance = instance.hidesGuidance;
      }

      if ((mask & 8) != 0) {
         leadBottom = instance.leadBottom;
      }

      if ((mask & 16) != 0) {
         nearBar = instance.nearBar;
      }

      return instance.copy(farClipY, occluders, hidesGuidance, leadBottom, nearBar);
   }

   @Override
   @NonNull
   public String toString() {
      return "LaneLeadOcclusion(farClipY="
         + this.farClipY
         + ", occluders="
         + this.occluders
         + ", hidesGuidance="
         + this.hidesGuidance
         + ", leadBottom="
         + this.leadBottom
         + ", nearBar="
         + this.nearBar
         + ")";
   }

   @Override
   public int hashCode() {
      // Combines the same five fields that equals compares, in order with multiplier 31, with a
      // null field contributing 0.
      int result = ((this.farClipY == null ? 0 : this.farClipY.hashCode()) * 31 + this.occluders.hashCode()) * 31 + Boolean.hashCode(this.hidesGuidance);
      return (result * 31 + (this.leadBottom == null ? 0 : this.leadBottom.hashCode())) * 31 + Boolean.hashCode(this.nearBar);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LaneLeadOcclusion)) {
         return false;
      } else {
         LaneLeadOcclusion that = (LaneLeadOcclusion)other;
         if (!Intrinsics.areEqual(this.farClipY, that.farClipY)) {
            return false;
         } else if (!Intrinsics.areEqual(this.occluders, that.occluders)) {
            return false;
         } else if (this.hidesGuidance != that.hidesGuidance) {
            return false;
         } else if (!Intrinsics.areEqual(this.leadBottom, that.leadBottom)) {
            return false;
         } else {
            return this.nearBar == that.nearBar;
         }
      }
   }

   /** The companion's create, as Kotlin callers name it (LaneLeadOcclusion.create). */
   @NonNull
   public static LaneLeadOcclusion create(@NonNull List<CurvePoint> left, @NonNull List<CurvePoint> right, @NonNull List<Vehicle> vehicles) {
      return Companion.create(left, right, vehicles);
   }

   /** The companion's hasWideGap, as Kotlin callers name it (LaneLeadOcclusion.hasWideGap). */
   public static boolean hasWideGap(@NonNull List<CurvePoint> left, @NonNull List<CurvePoint> right) {
      return Companion.hasWideGap(left, right);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final boolean hasWideGap(@NonNull List<CurvePoint> left, @NonNull List<CurvePoint> right) {
         Intrinsics.checkNotNullParameter(left, "left");
         Intrinsics.checkNotNullParameter(right, "right");
         // With fewer than two points on either side there is no segment to interpolate, so the
         // gap counts as narrow; e.g. edges 0.1 and 0.9 at y 0.84 give 0.8, which is wide.
         if (left.size() >= 2 && right.size() >= 2) {
            // Sorting into new lists by ascending y meets interpolateEdge's ordering need without
            // touching the inputs.
            List sortedLeft = CollectionsKt.sortedWith(left, new LeftLaneComparator());
            List sortedRight = CollectionsKt.sortedWith(right, new RightLaneComparator());
            float leftEdge = this.interpolateEdge(sortedLeft, upperPerspectiveBound);
            float rightEdge = this.interpolateEdge(sortedRight, upperPerspectiveBound);
            return rightEdge - leftEdge > minSideGap;
         } else {
            return false;
         }
      }

      @NonNull
      public final LaneLeadOcclusion create(@NonNull List<CurvePoint> left, @NonNull List<CurvePoint> right, @NonNull List<Vehicle> vehicles) {
         Intrinsics.checkNotNullParameter(left, "left");
         Intrinsics.checkNotNullParameter(right, "right");
         Intrinsics.checkNotNullParameter(vehicles, "vehicles");
         // Too few edge points yield an empty result through the defaulting constructor, with
         // nearBar false.
         if (left.size() >= 2 && right.size() >= 2) {
            List sortedLeft = CollectionsKt.sortedWith(left, new LeftLaneSorter());
            List sortedRight = CollectionsKt.sortedWith(right, new RightLaneSorter());
            List<Vehicle> blocking = new ArrayList<>();

            for (Vehicle vehicle : vehicles) {
               if (this.isBlockingLane(vehicle, sortedLeft, sortedRight)) {
                  blocking.add(vehicle);
               }
            }

            // The overlapping vehicles are the subset of blocking ones whose box center also falls
            // between the edges; only these can become the lead.
            List<Vehicle> overlapping = new ArrayList<>();

            for (Vehicle vehicle : blocking) {
               if (this.overlaps(vehicle, sortedLeft, sortedRight)) {
                  overlapping.add(vehicle);
               }
            }

            // The lead is the overlapping vehicle with the largest bottom edge.
            Iterator<Vehicle> iterator = overlapping.iterator();
            Vehicle lead;
            if (!iterator.hasNext()) {
               lead = null;
            } else {
               lead = iterator.next();
               if (iterator.hasNext()) {
                  float maxBottom = lead.getBox().getBottomEdge();

                  do {
                     Vehicle candidate = iterator.next();
                     float bottom = candidate.getBox().getBottomEdge();
                     // The strict comparison keeps the earlier vehicle when bottoms are equal.
                     if (Float.compare(maxBottom, bottom) < 0) {
                        lead = candidate;
                        maxBottom = bottom;
                     }
                  } while (iterator.hasNext());
               }
            }

            // E.g. a lead bottom of 0.78 gives 0.79, which is inside the clamp; a bottom of 0.43
            // gives 0.44, which is raised to 0.46.
            Float farClipY = lead != null ? RangesKt.coerceIn(lead.getBox().getBottomEdge() + leadBottomOffset, lowerPerspectiveBound, 1.0F) : null;
            // With 0.79, 0.84 minus 0.79 is 0.05, which is under 0.1, so nearBar is true; with no
            // lead it stays false.
            boolean nearBar = farClipY != null ? upperPerspectiveBound - farClipY.floatValue() < minLeadGapRatio : false;
            List<Vehicle> others = new ArrayList<>();

            for (Vehicle vehicle : blocking) {
               // The reference comparison removes only the lead, so with no lead every blocking
               // vehicle stays.
               if (vehicle != lead) {
                  others.add(vehicle);
               }
            }

            List<NormalizedBox> occluders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));

            for (Vehicle vehicle : others) {
               occluders.add(vehicle.getBox());
            }

            NormalizedBox leadBox = lead != null ? lead.getBox() : null;
            return new LaneLeadOcclusion(farClipY, occluders, false, leadBox != null ? leadBox.getBottomEdge() : null, nearBar);
         } else {
            return new LaneLeadOcclusion(null, CollectionsKt.emptyList(), false, null, false, 16, null);
         }
      }

      private final boolean overlaps(Vehicle vehicle, List<CurvePoint> left, List<CurvePoint> right) {
         float vehicleCenter = 0.5F * (vehicle.getBox().getLeftEdge() + vehicle.getBox().getRightEdge());
         // Clamping keeps the lookup y within the 0.46..0.84 band, even for boxes far above or
         // below it.
         float y = RangesKt.coerceIn(0.5F * (vehicle.getBox().getTopEdge() + vehicle.getBox().getBottomEdge()), LaneLeadOcclusion.lowerPerspectiveBound, LaneLeadOcclusion.upperPerspectiveBound);
         float leftEdge = this.interpolateEdge(left, y);
         float rightEdge = this.interpolateEdge(right, y);
         // The test is inclusive on both edges; e.g. a box from 0.4 to 0.6 has center 0.5, which
         // lies inside edges 0.3 and 0.7.
         return vehicleCenter <= rightEdge && leftEdge <= vehicleCenter;
      }

      private final boolean isBlockingLane(Vehicle vehicle, List<CurvePoint> left, List<CurvePoint> right) {
         if (!(vehicle.getBox().getBottomEdge() < LaneLeadOcclusion.minVehicleTop) && !(vehicle.getBox().getHeight() < LaneLeadOcclusion.minVehicleHeight)) {
            float y = RangesKt.coerceIn(0.5F * (vehicle.getBox().getTopEdge() + vehicle.getBox().getBottomEdge()), LaneLeadOcclusion.lowerPerspectiveBound, LaneLeadOcclusion.upperPerspectiveBound);
            float leftEdge = this.interpolateEdge(left, y);
            float rightEdge = this.interpolateEdge(right, y);
            // E.g. box 0.1..0.35 against lane 0.3..0.7 gives min 0.35 minus max 0.3, which is
            // 0.05, so it blocks; edges that only touch give 0 and do not block.
            float overlap = Math.min(vehicle.getBox().getRightEdge(), rightEdge) - Math.max(vehicle.getBox().getLeftEdge(), leftEdge);
            return overlap > 0.0F;
         } else {
            return false;
         }
      }

      // Linearly interpolates the lane edge x at the given y between the two surrounding points.
      private final float interpolateEdge(List<CurvePoint> points, float y) {
         Pair pair;
         // Points must be sorted by ascending y. A y at or before the first point extrapolates
         // along the first segment, and one at or past the last point extrapolates along the final
         // segment.
         if (y <= CollectionsKt.first(points).getY()) {
            pair = new Pair<>(CollectionsKt.first(points), points.get(1));
         } else if (y >= CollectionsKt.last(points).getY()) {
            pair = new Pair<>(
               points.get(CollectionsKt.getLastIndex(points) - 1),
               CollectionsKt.last(points)
            );
         } else {
            Iterator<CurvePoint> iterator = points.iterator();
            int index = 0;
            while (true) {
               if (!iterator.hasNext()) {
                  index = -1;
                  break;
               }

               if (iterator.next().getY() >= y) {
                  break;
               }

               index++;
            }

            // Uses the segment that ends at the first point whose y reaches the target.
            int upper = Math.max(index, 1);
            pair = new Pair<>(points.get(upper - 1), points.get(upper));
         }

         CurvePoint start = (CurvePoint)pair.component1();
         CurvePoint end = (CurvePoint)pair.component2();
         float span = end.getY() - start.getY();
         // Equal y at both ends would divide by zero, so the two x values are averaged instead.
         if (span <= 0.0F) {
            return 0.5F * (start.getX() + end.getX());
         } else {
            // E.g. points (0.2, 0.5) and (0.4, 0.7) at y 0.6 give ratio 0.5 and x 0.3; at y 0.84,
            // past the last point, ratio 1.7 gives x 0.54.
            float ratio = (y - start.getY()) / span;
            return start.getX() + (end.getX() - start.getX()) * ratio;
         }
      }
   }
}
