/*
 * Provides stateless easing curves as shared constants. Each maps animation progress t, normally 0
 * to 1, to an eased fraction and can be passed wherever a TimeInterpolator is accepted. Curves
 * come in IN, OUT and IN_OUT forms. Apart from SINE_IN_OUT, the IN_OUT forms double t, apply the
 * IN shape to the first half and a shifted OUT shape to the second, and halve the result so the
 * two halves meet at 0.5. BACK and ELASTIC curves leave the 0 to 1 range mid-animation, and
 * BOUNCE_IN and BOUNCE_IN_OUT are built on BOUNCE_OUT.
 */
package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.RequiresApi;

/**
 * Easing curves usable as animation interpolators.
 */
@RequiresApi(11)
public class Easings {

  /**
   * Float 2π, used by the ELASTIC curves to turn time over one period p into an angle.
   */
  private static final float TWO_PI = (float) Math.PI * 2;

  public static final EasingFunction LINEAR =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return t;
        }
      };

  public static final EasingFunction QUAD_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return t * t;
        }
      };

  public static final EasingFunction QUAD_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Expands to 2t − t², so t=0.5 gives 0.75 and the slope falls to 0 at t=1.
          return -t * (t - 2);
        }
      };

  public static final EasingFunction QUAD_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // For t=0.25, t doubles to 0.5 and the result is 0.5·0.25=0.125; for t=0.75 it doubles
          // to 1.5, drops to 0.5, and gives −0.5·(0.5·(−1.5)−1)=0.875.
          t = t * 2;
          if (t < 1) return 0.5f * t * t;
          t--;
          return -0.5f * (t * (t - 2) - 1);
        }
      };

  public static final EasingFunction CUBIC_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return (float) Math.pow(t, 3.0f);
        }
      };

  public static final EasingFunction CUBIC_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Shifts the cubic to pass through (1,1): t=0.5 gives (−0.5)³+1=0.875.
          return (float) Math.pow(t - 1, 3.0f) + 1;
        }
      };

  public static final EasingFunction CUBIC_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          t = t * 2;
          // t=0.75 doubles to 1.5 and gives 0.5·((−0.5)³+2)=0.9375.
          return 0.5f * (t < 1 ? (float) Math.pow(t, 3) : (float) Math.pow(t - 2, 3) + 2);
        }
      };

  public static final EasingFunction QUART_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return (float) Math.pow(t, 4);
        }
      };

  public static final EasingFunction QUART_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // t=0.5 gives −(0.0625−1)=0.9375.
          return -((float) Math.pow(t - 1, 4) - 1);
        }
      };

  public static final EasingFunction QUART_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          t = t * 2;

          if (t < 1) return 0.5f * (float) Math.pow(t, 4);
          // After doubling, this shifts t to −1..0, so −0.5·(t⁴−2) rises from 0.5 to 1.
          t -= 2;
          return -0.5f * ((float) Math.pow(t, 4) - 2);
        }
      };

  public static final EasingFunction SINE_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return (float) Math.sin(t * (Math.PI / 2));
        }
      };

  public static final EasingFunction SINE_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          return -(float) Math.cos(t * (Math.PI / 2)) + 1;
        }
      };

  public static final EasingFunction SINE_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Half a cosine wave over 0..π: t=0.5 gives −0.5·(0−1)=0.5.
          return -0.5f * ((float) Math.cos(Math.PI * t) - 1);
        }
      };

  public static final EasingFunction EXPO_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // The formula alone gives 2^−10, about 0.000977, at t=0, so 0 is returned explicitly.
          return (t != 0) ? (float) java.lang.Math.pow(2, 10 * (t - 1)) : 0;
        }
      };

  public static final EasingFunction EXPO_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // At t=1 the formula would give 1 − 2^−10, hence the explicit 1.
          return (t != 1) ? -(float) java.lang.Math.pow(2, -10 * t) + 1 : 1;
        }
      };

  public static final EasingFunction EXPO_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Both endpoints are returned before doubling for the same reason; t=0.5 doubles to 1,
          // takes the second branch and gives 0.5·(−1+2)=0.5.
          if (t == 0) return 0;
          if (t == 1) return 1;
          t = t * 2;
          return 0.5f * (t < 1 ? (float) java.lang.Math.pow(2, 10 * (t - 1)) : -(float)
              java.lang.Math.pow(2, -10 * (t - 1)) + 2);
        }
      };

  public static final EasingFunction CIRC_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Inputs outside −1..1 make sqrt return NaN; the other CIRC curves have the same limit
          // on their shifted t.
          return -((float) java.lang.Math.sqrt(1 - t * t) - 1);
        }
      };

  public static final EasingFunction CIRC_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          t = t - 1;
          return (float) java.lang.Math.sqrt(1 - t * t);
        }
      };

  public static final EasingFunction CIRC_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

          t = t * 2;
          if (t < 1) return -0.5f * ((float) java.lang.Math.sqrt(1 - t * t) - 1);
          t = t - 2;
          return 0.5f * ((float) java.lang.Math.sqrt(1 - t * t) + 1);
        }
      };

  public static final EasingFunction ELASTIC_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          if (t == 0) return 0;
          if (t == 1) return 1;

          float a = 1;
          float p = 0.3f;
          // With a=1, asin(1)=π/2, so s=p/4=0.075, a quarter-period phase shift that makes the
          // formula reach 1 at t=1.
          float s = p / TWO_PI * (float) java.lang.Math.asin(1 / a);
          // Shifting t to −1..0 makes 2^(10t) grow from 2^−10 to 1, so the swings grow toward the
          // end.
          t = t - 1;
          return -(a
              * (float) java.lang.Math.pow(2, 10 * t)
              * (float) java.lang.Math.sin((t - s) * (TWO_PI) / p));
        }
      };

  public static final EasingFunction ELASTIC_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          if (t == 0) return 0;
          if (t == 1) return 1;

          float a = 1;
          float p = 0.3f;
          float s = p / TWO_PI * (float) java.lang.Math.asin(1 / a);
          // The 2^(−10t) envelope shrinks the overshoot around 1 as t rises.
          return a * (float) java.lang.Math.pow(2, -10 * t)
              * (float) java.lang.Math.sin((t - s) * (TWO_PI) / p) + 1;
        }
      };

  public static final EasingFunction ELASTIC_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          if (t == 0) return 0;
          t = t * 2;
          // The end guard runs after doubling, so it compares against 2.
          if (t == 2) return 1;

          float a = 1;
          // A longer period than the one-sided curves, giving s=0.45/4=0.1125 and slower swings.
          float p = 0.45f;
          float s = p / TWO_PI * (float) java.lang.Math.asin(1 / a);

          if (t < 1) {
            t -= 1;
            return -0.5f * (float) java.lang.Math.pow(2, 10 * t)
                * (float) java.lang.Math.sin((t * a - s) * (TWO_PI) / p);
          }
          t -= 1;
          return a * (float) java.lang.Math.pow(2, -10 * t) * 0.5f
              * (float) java.lang.Math.sin((t * a - s) * (TWO_PI) / p) + 1;
        }
      };

  public static final EasingFunction BACK_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // s sets the overshoot: t=0.5 gives 0.25·(2.70158·0.5−1.70158)≈−0.088, below zero before
          // the curve rises to 1.
          float s = 1.70158f;
          return t * t * ((s + 1) * t - s);
        }
      };

  public static final EasingFunction BACK_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          float s = 1.70158f;
          t = t - 1;
          return t * t * ((s + 1) * t + s) + 1;
        }
      };

  public static final EasingFunction BACK_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

          float s = 1.70158f;
          // s becomes about 2.595 for the in-out form.
          s *= 1.525f;
          t *= 2;
          if (t < 1) return 0.5f * (t * t * ((s + 1) * t - s));
          t -= 2;
          return 0.5f * (t * t * ((s + 1) * t + s) + 2);
        }
      };

  public static final EasingFunction BOUNCE_IN =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Mirrors BOUNCE_OUT in time and value. The reference is resolved at call time, so
          // declaring BOUNCE_OUT later does not matter.
          return 1 - BOUNCE_OUT.getInterpolation(1 - t);
        }
      };

  public static final EasingFunction BOUNCE_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

          // Four parabolic segments, each one a smaller bounce than the last.
          if (t < 4 / 11.0f) {
            // 7.5625 is (11/4)², so this first parabola reaches exactly 1 at t=4/11.
            return 7.5625f * t * t;
          } else if (t < 8 / 11.0f) {
            t -= 6 / 11.0f;
            // Each later segment is centered between its bounds and offset so that it meets 1 at
            // both ends: at t=4/11 this gives 7.5625·(2/11)²+0.75=0.25+0.75=1.
            return 7.5625f * t * t + 0.75f;
          } else if (t < 10 / 11.0f) {
            t -= 9 / 11.0f;
            return 7.5625f * t * t + 0.9375f;
          }
          t -= 10.5f / 11.0f;
          return 7.5625f * t * t + 0.984375f;
        }
      };

  public static final EasingFunction BOUNCE_IN_OUT =
      new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
          // Each half runs a full bounce curve at double speed and half height; t=0.5 gives
          // BOUNCE_OUT(0)·0.5+0.5=0.5.
          if (t < 0.5) return BOUNCE_IN.getInterpolation(t * 2) * 0.5f;
          return BOUNCE_OUT.getInterpolation(t * 2 - 1) * 0.5f + 0.5f;
        }
      };

  /**
   * Narrows TimeInterpolator without adding members, so each constant can be handed to Android
   * animators.
   */
  public interface EasingFunction extends TimeInterpolator {
    @Override
    float getInterpolation(float input);
  }
}
