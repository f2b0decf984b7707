/*
 * Computes, once per set of viewing conditions, the CAM16 values that depend only on the
 * environment, so color conversions can reuse them instead of recomputing them. The static factory
 * create takes a white point, adapting luminance, background L*, surround and a discounting flag,
 * and derives each intermediate value in sequence. It then hands them all to the private
 * constructor, and the getters only return the stored results. STANDARD_CONDITIONS is built the
 * same way when the class loads.
 */
package unnamed;

import androidx.annotation.RestrictTo;

/**
 * In traditional color spaces, a color can be identified solely by the observer's measurement of
 * the color. Color appearance models such as CAM16 also use information about the environment where
 * the color was observed, known as the viewing conditions.
 *
 * <p>This class caches intermediate values of the CAM16 conversion process that depend only on
 * viewing conditions, enabling speed ups.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CamViewingConditions {

    /** sRGB-like viewing conditions. */
    public static final CamViewingConditions STANDARD_CONDITIONS =
            create(
                    new double[] {
                            ColorMath.whitePointD65()[0], ColorMath.whitePointD65()[1], ColorMath.whitePointD65()[2]
                    },
                    (200.0 / Math.PI * ColorMath.yFromLstar(50.0) / 100.0), 50.0, 2.0, false);

    /**
     * Ratio n of the background's relative luminance to the white point's Y; it feeds zFactor and
     * both induction factors.
     */
    private final double backgroundRatio;
    /**
     * Achromatic response aw of the adapted white, already weighted by backgroundInduction.
     */
    private final double achromaticResponse;

    /**
     * Set from nbb in create; chromaticInduction receives the very same value.
     */
    private final double backgroundInduction;
    private final double chromaticInduction;

    /**
     * Value c, interpolated from the surround factor f in create.
     */
    private final double surroundChromaticFactor;
    private final double surroundFactor;
    /**
     * Per-channel degree-of-adaptation gains for the white in the CAT16 space.
     */
    private final double[] rgbFactors;
    private final double luminanceAdaptation;
    /**
     * Fourth root of luminanceAdaptation, precomputed at creation.
     */
    private final double luminanceAdaptationRoot;
    /**
     * 1.48 plus the square root of backgroundRatio.
     */
    private final double zFactor;

    private CamViewingConditions(
            double backgroundRatio,
            double achromaticResponse,
            double backgroundInduction,
            double chromaticInduction,
            double surroundChromaticFactor,
            double surroundFactor,
            double[] rgbFactors,
            double luminanceAdaptation,
            double luminanceAdaptationRoot,
            double zFactor) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.backgroundInduction = backgroundInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundChromaticFactor = surroundChromaticFactor;
        this.surroundFactor = surroundFactor;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.luminanceAdaptationRoot = luminanceAdaptationRoot;
        this.zFactor = zFactor;
    }

    static CamViewingConditions create(
            double[] whitePoint,
            double adaptingLuminance,
            double backgroundLstar,
            double surround,
            boolean discountingIlluminant) {

        double[][] catMatrix = CatMatrices.CAT16;
        // Each of rW, gW and bW is one row of the CAT16 matrix dotted with the white point, giving
        // the white in that space.
        double rW = whitePoint[0] * catMatrix[0][0] + whitePoint[1] * catMatrix[0][1] + whitePoint[2] * catMatrix[0][2];
        double gW = whitePoint[0] * catMatrix[1][0] + whitePoint[1] * catMatrix[1][1] + whitePoint[2] * catMatrix[1][2];
        double bW = whitePoint[0] * catMatrix[2][0] + whitePoint[1] * catMatrix[2][1] + whitePoint[2] * catMatrix[2][2];

        // Surround maps linearly to f, so 0 gives 0.8, 1 gives 0.9 and 2 gives 1.0; c is then
        // interpolated in one of two segments split at f = 0.9, so surround 2 uses a fraction of
        // 1.0 toward 0.69.
        double f = 0.8 + (surround / 10.0);
        double c =
                f >= 0.9
                        ? Numbers.lerp(0.59, 0.69, ((f - 0.9) * 10.0))
                        : Numbers.lerp(0.525, 0.59, ((f - 0.8) * 10.0));
        // With discounting on, d is full adaptation 1.0; otherwise it grows with adapting
        // luminance and is scaled by f, then passed through Numbers.clamp with limits 0.0 and 1.0.
        double d =
                discountingIlluminant
                        ? 1.0
                        : f * (1.0 - ((1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0)));
        d = Numbers.clamp(0.0, 1.0, d);

        // Each gain blends full correction, 100 over the channel's white, with no correction, 1; d
        // = 0 gives 1.0 for every channel and d = 1 gives exactly 100 over the white.
        double[] rgbD =
                new double[] {
                        d * (100.0 / rW) + 1.0 - d,
                        d * (100.0 / gW) + 1.0 - d,
                        d * (100.0 / bW) + 1.0 - d
                };

        // k and its fourth power weigh the luminance adaptation factor; adapting luminance 0 gives
        // k = 1, kQuad = 1 and a factor of 0, which makes every rgbA term and aw zero.
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double kQuad = k * k * k * k;
        double luminanceLevelAdaptation = adaptingLuminance * (kQuad) + (0.1) * (1.0 - kQuad) * (1.0 - kQuad) * (Math.cbrt(5.0 * adaptingLuminance));

        // Background Y is taken relative to the white's Y, so a white with Y 100 and a background
        // Y of 20 gives n = 0.2; n = 0 makes nbb infinite.
        double n = ColorMath.yFromLstar(backgroundLstar) / whitePoint[1];
        double z = 1.48 + Math.sqrt(n);
        double nbb = 0.725 / Math.pow(n, 0.2);
        double ncb = nbb;
        // Adapted white responses are raised to the power 0.42 and then compressed by the curve
        // 400x/(x+27.13).
        double[] rgbAFactors = {
                Math.pow(
                        rgbD[0] * luminanceLevelAdaptation * rW / 100.0,
                        0.42),
                Math.pow(
                        rgbD[1] * luminanceLevelAdaptation * gW / 100.0,
                        0.42),
                Math.pow(
                        rgbD[2] * luminanceLevelAdaptation * bW / 100.0,
                        0.42)
        };

        double[] rgbA = {
                (400.0 * rgbAFactors[0]) / (rgbAFactors[0] + 27.13),
                (400.0 * rgbAFactors[1]) / (rgbAFactors[1] + 27.13),
                (400.0 * rgbAFactors[2] / (rgbAFactors[2] + 27.13))
        };
        // Weights 2, 1 and 0.05 combine the three compressed channels before scaling by nbb.
        double aw = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * nbb;

        // All arguments are positional doubles, so their order must match the constructor's
        // parameters exactly; a swap would still compile.
        return new CamViewingConditions(n, aw, nbb, ncb, c, f, rgbD, luminanceLevelAdaptation, Math.pow(luminanceLevelAdaptation, 0.25), z);
    }

    /**
     * Returns achromatic response to color of illuminant. Varies with luminance of illuminant and
     * luminance of scene.
     */
    public double getAchromaticResponse() {
        return achromaticResponse;
    }

    double getSurroundChromaticFactor() {
        return surroundChromaticFactor;
    }

    double getLuminanceAdaptation() {
        return luminanceAdaptation;
    }

    public double getLuminanceAdaptationRoot() {
        return luminanceAdaptationRoot;
    }

    public double getBackgroundRatio() {
        return backgroundRatio;
    }

    public double getBackgroundInduction() {
        return backgroundInduction;
    }

    double getSurroundFactor() {
        return surroundFactor;
    }

    double getChromaticInduction() {
        return chromaticInduction;
    }

    /**
     * Returns the array held by this instance, not a copy, so callers must not modify it.
     */
    public double[] getRgbFactors() {
        return rgbFactors;
    }

    double getZFactor() {
        return zFactor;
    }
}
