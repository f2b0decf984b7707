/*
 * Stateless singleton of easing math: a rate that falls in smooth steps as a value grows,
 * optionally scaled, and a conversion from elapsed milliseconds to a dial angle that repeats every
 * 1400 ms.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class EaseCurve {
   public static final float MIN_RATE = 0.032F;
   public static final float BASE_RATE = 0.09F;
   public static final long CYCLE_PERIOD = 1400L;
   private static final float STAGE1_LIMIT = 5.0F;
   private static final float STAGE2_LIMIT = 10.0F;
   private static final float STAGE3_LIMIT = 20.0F;
   private static final float STAGE4_LIMIT = 40.0F;
   private static final float RATE_STAGE1 = 0.09F;
   private static final float RATE_STAGE2 = 0.07F;
   private static final float RATE_STAGE3 = 0.045F;
   private static final float RATE_STAGE4 = 0.032F;
   private static final float FULL_CIRCLE = 360.0F;
   @NonNull
   public static final EaseCurve INSTANCE = new EaseCurve();

   private EaseCurve() {
   }

   // Smoothstep between edge0 and edge1, mapped onto the range from..to.
   private float interpolateSmooth(float value, float edge0, float edge1, float from, float to) {
      float t = MathUtils3.clampFloat((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      return from + (to - from) * (t * t * (3.0F - t * 2.0F));
   }

   public final float scaledCurve(float value, float scalePerUnit) {
      return MathUtils3.maxFloat(scalePerUnit, 1.0F) * this.primaryCurve(value);
   }

   public final float primaryCurve(float value) {
      // Holds 0.09 up to 5, eases to 0.07 by 10, to 0.045 by 20 and to 0.032 by 40, then stays at
      // 0.032. Example: 7.5 is halfway between 5 and 10, smoothstep of 0.5 is 0.5, so the result
      // is 0.09 - 0.02 * 0.5 = 0.08.
      return value <= STAGE1_LIMIT ? BASE_RATE : (value <= STAGE2_LIMIT ? this.interpolateSmooth(value, STAGE1_LIMIT, STAGE2_LIMIT, BASE_RATE, RATE_STAGE2) : (value <= STAGE3_LIMIT ? this.interpolateSmooth(value, STAGE2_LIMIT, STAGE3_LIMIT, RATE_STAGE2, RATE_STAGE3) : (value <= STAGE4_LIMIT ? this.interpolateSmooth(value, STAGE3_LIMIT, STAGE4_LIMIT, RATE_STAGE3, RATE_STAGE4) : RATE_STAGE4)));
   }

   // Maps a time in milliseconds onto an angle within one rotation cycle.
   public final float dialAngle(long deltaMillis) {
      long adjusted = deltaMillis % CYCLE_PERIOD;
      // Java's % keeps the dividend's sign, so negative inputs are shifted into range: -350 gives
      // 1050, which maps to 270 degrees, while 2100 gives 700, or 180 degrees.
      if (adjusted < 0L) {
         adjusted += CYCLE_PERIOD;
      }

      return (float)adjusted / (float) CYCLE_PERIOD * FULL_CIRCLE;
   }
}
