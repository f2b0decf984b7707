/*
 * Immutable value object for the progress of an analysis: an overall percentage, a percentage for
 * each of the vehicle, lane and plate stages, and a completion flag for each stage. New values
 * come from the constructor, copy or copy$default, each of which returns a new object rather than
 * changing an existing one. Companion.getDefault hands out one shared instance with every number
 * zero and every flag false. equals and hashCode use all seven fields, so two progress values are
 * interchangeable when every field matches.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
public final class ArAnalysisProgress {

   /**
    * Single holder through which callers reach the shared default; its constructors do no work.
    */
   @NonNull
   public static final Companion companion = new Companion(null);

   /**
    * Created once when the class loads and returned to every getDefault caller, which works
    * because no field can change after construction.
    */
   @NonNull
   private static final ArAnalysisProgress DEFAULT = new ArAnalysisProgress(0, 0, 0, 0, false, false, false);
   private final int totalPercent;
   private final int vehiclePercent;
   private final int lanePercent;
   private final int platePercent;
   private final boolean vehicleComplete;
   private final boolean laneComplete;
   private final boolean plateComplete;

   /**
    * Stores the arguments as given with no range check, so a percentage outside 0 to 100, or a
    * flag that disagrees with its percentage, is kept unchanged.
    */
   public ArAnalysisProgress(int totalPercent, int vehiclePercent, int lanePercent, int platePercent, boolean vehicleComplete, boolean laneComplete, boolean plateComplete) {
      this.totalPercent = totalPercent;
      this.vehiclePercent = vehiclePercent;
      this.lanePercent = lanePercent;
      this.platePercent = platePercent;
      this.vehicleComplete = vehicleComplete;
      this.laneComplete = laneComplete;
      this.plateComplete = plateComplete;
   }

   /**
    * Static bridge that lets the nested Companion read the private DEFAULT field.
    */
   public static final ArAnalysisProgress access$getDefault$cp() {
      return DEFAULT;
   }

   // Every argument whose bit is set in the mask takes the value of the given instance.
   public static ArAnalysisProgress copy$default(ArAnalysisProgress progress, int totalPercent, int vehiclePercent, int lanePercent, int platePercent, boolean vehicleComplete, boolean laneComplete, boolean plateComplete, int mask, Object marker) {
      // Bits follow argument order: 1 total, 2 vehicle, 4 lane, 8 plate, 16 vehicleComplete, 32
      // laneComplete, 64 plateComplete. For example, mask 17 keeps totalPercent and
      // vehicleComplete from progress and takes the other five from the arguments. The marker
      // argument is never read.
      if ((mask & 1) != 0) {
         totalPercent = progress.totalPercent;
      }

      if ((mask & 2) != 0) {
         vehiclePercent = progress.vehiclePercent;
      }

      if ((mask & 4) != 0) {
         lanePercent = progress.lanePercent;
      }

      if ((mask & 8) != 0) {
         platePercent = progress.platePercent;
      }

      if ((mask & 16) != 0) {
         vehicleComplete = progress.vehicleComplete;
      }

      if ((mask & 32) != 0) {
         laneComplete = progress.laneComplete;
      }

      if ((mask & 64) != 0) {
         plateComplete = progress.plateComplete;
      }

      return progress.copy(totalPercent, vehiclePercent, lanePercent, platePercent, vehicleComplete, laneComplete, plateComplete);
   }

   /**
    * component1 through component7 return the fields in constructor order, which positional
    * destructuring relies on.
    */
   public final int component1() {
      return this.totalPercent;
   }

   public final int component2() {
      return this.vehiclePercent;
   }

   public final int component3() {
      return this.lanePercent;
   }

   public final int component4() {
      return this.platePercent;
   }

   public final boolean component5() {
      return this.vehicleComplete;
   }

   public final boolean component6() {
      return this.laneComplete;
   }

   public final boolean component7() {
      return this.plateComplete;
   }

   /**
    * Always builds a fresh instance, even when every argument equals the current values.
    */
   @NonNull
   public final ArAnalysisProgress copy(int totalPercent, int vehiclePercent, int lanePercent, int platePercent, boolean vehicleComplete, boolean laneComplete, boolean plateComplete) {
      return new ArAnalysisProgress(totalPercent, vehiclePercent, lanePercent, platePercent, vehicleComplete, laneComplete, plateComplete);
   }

   public final boolean getLaneComplete() {
      return this.laneComplete;
   }

   public final int getLanePercent() {
      return this.lanePercent;
   }

   public final boolean getPlateComplete() {
      return this.plateComplete;
   }

   public final int getPlatePercent() {
      return this.platePercent;
   }

   public final int getTotalPercent() {
      return this.totalPercent;
   }

   public final boolean getVehicleComplete() {
      return this.vehicleComplete;
   }

   public final int getVehiclePercent() {
      return this.vehiclePercent;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (!(other instanceof ArAnalysisProgress)) {
            return false;
         }

         ArAnalysisProgress progress = (ArAnalysisProgress)other;
         if (this.totalPercent != progress.totalPercent) {
            return false;
         }

         if (this.vehiclePercent != progress.vehiclePercent) {
            return false;
         }

         if (this.lanePercent != progress.lanePercent) {
            return false;
         }

         if (this.platePercent != progress.platePercent) {
            return false;
         }

         if (this.vehicleComplete != progress.vehicleComplete) {
            return false;
         }

         if (this.laneComplete != progress.laneComplete) {
            return false;
         }

         if (this.plateComplete != progress.plateComplete) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      return (((((Integer.hashCode(this.totalPercent) * 31 + Integer.hashCode(this.vehiclePercent)) * 31 + Integer.hashCode(this.lanePercent)) * 31 + Integer.hashCode(this.platePercent)) * 31 + Boolean.hashCode(this.vehicleComplete)) * 31 + Boolean.hashCode(this.laneComplete)) * 31 + Boolean.hashCode(this.plateComplete);
   }

   @Override
   @NonNull
   public String toString() {
      return "ArAnalysisProgress(totalPercent=" + this.totalPercent + ", vehiclePercent=" + this.vehiclePercent + ", lanePercent=" + this.lanePercent + ", platePercent=" + this.platePercent + ", vehicleComplete=" + this.vehicleComplete + ", laneComplete=" + this.laneComplete + ", plateComplete=" + this.plateComplete + ')';
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      @NonNull
      public final ArAnalysisProgress getDefault() {
         return ArAnalysisProgress.access$getDefault$cp();
      }
   }
}
