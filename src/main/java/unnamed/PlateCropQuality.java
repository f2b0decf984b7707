/*
 * Holds the measured image statistics for one cropped plate region, together with an overall
 * score, and decides whether the crop is usable. meetsMinimumQuality applies four fixed
 * thresholds. isPlateReadable builds on it: it adds a cap on the strong-red ratio and then accepts
 * either a strict character and edge test or a relaxed one gated on a caller-supplied top luma.
 * The rest gives value semantics: field-wise equality and hashing, componentN accessors in
 * constructor order, and copy variants driven by a bit mask.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
public final class PlateCropQuality {

    /**
     * These thresholds are read directly by meetsMinimumQuality and isPlateReadable, so changing
     * one changes every decision made by those methods.
     */
    @Deprecated
    public static final double MIN_LAPLACIAN_VARIANCE = 120.0d;
    @Deprecated
    public static final double MIN_CONTRAST = 8.0d;
    @Deprecated
    public static final double MIN_VERTICAL_EDGE_MEAN = 4.0d;
    @Deprecated
    public static final double MAX_CLIPPED_RATIO = 0.55d;
    @Deprecated
    public static final double MAX_STRONG_RED_RATIO = 0.25d;
    @Deprecated
    public static final int MIN_CHARACTER_COMPONENTS = 3;
    @Deprecated
    public static final double MIN_EDGE_RATIO = 0.30d;
    /**
     * Compared with the topLuma argument of isPlateReadable, not with the meanLuma field.
     */
    @Deprecated
    public static final float MIN_LUMA = 0.4f;
    @Deprecated
    public static final int MIN_CHARACTER_COMPONENTS_RELAXED = 2;
    @Deprecated
    public static final double MIN_EDGE_RATIO_RELAXED = 0.5d;

    /**
     * Has no members beyond its constructors, so it carries no shared state.
     */
    @NonNull
    private static final Companion Companion = new Companion(null);

    private final double score;

    private final double laplacianVariance;

    private final double gradientMean;

    private final double verticalEdgeMean;

    private final double contrast;

    private final double meanLuma;

    private final double clippedRatio;

    private final double horizontalEdgeMean;

    private final double strongRedRatio;

    private final int characterComponentCount;

    /**
     * Values are stored exactly as given, with no range checks, so a negative count or a ratio
     * above 1 is kept as is.
     */
    public PlateCropQuality(double score,
                            double laplacianVariance,
                            double gradientMean,
                            double verticalEdgeMean,
                            double contrast,
                            double meanLuma,
                            double clippedRatio,
                            double horizontalEdgeMean,
                            double strongRedRatio,
                            int characterComponentCount) {
        this.score = score;
        this.laplacianVariance = laplacianVariance;
        this.gradientMean = gradientMean;
        this.verticalEdgeMean = verticalEdgeMean;
        this.contrast = contrast;
        this.meanLuma = meanLuma;
        this.clippedRatio = clippedRatio;
        this.horizontalEdgeMean = horizontalEdgeMean;
        this.strongRedRatio = strongRedRatio;
        this.characterComponentCount = characterComponentCount;
    }

    /**
     * Only mask bits 0x80, 0x100 and 0x200 are read, and they replace horizontalEdgeMean,
     * strongRedRatio and characterComponentCount with zero. The first seven values are always
     * taken as passed. For example, mask 0x300 yields strongRedRatio 0.0 and count 0.
     */
    public PlateCropQuality(double score,
                            double laplacianVariance,
                            double gradientMean,
                            double verticalEdgeMean,
                            double contrast,
                            double meanLuma,
                            double clippedRatio,
                            double horizontalEdgeMean,
                            double strongRedRatio,
                            int characterComponentCount,
                            int defaultsMask,
                            DefaultConstructorMarker marker) {
        this(score, laplacianVariance, gradientMean, verticalEdgeMean, contrast, meanLuma, clippedRatio,
                (defaultsMask & 0x80) != 0 ? 0.0d : horizontalEdgeMean,
                (defaultsMask & 0x100) != 0 ? 0.0d : strongRedRatio,
                (defaultsMask & 0x200) != 0 ? 0 : characterComponentCount);
    }

    /**
     * Bit n of mask, from 1 for score up to 0x200 for characterComponentCount, keeps this
     * instance's field instead of the argument. For example, mask 0x3FE keeps every field except
     * score, which comes from the argument.
     */
    public static PlateCropQuality copy$default(PlateCropQuality quality,
                                                double score,
                                                double laplacianVariance,
                                                double gradientMean,
                                                double verticalEdgeMean,
                                                double contrast,
                                                double meanLuma,
                                                double clippedRatio,
                                                double horizontalEdgeMean,
                                                double strongRedRatio,
                                                int characterComponentCount,
                                                int mask,
                                                Object unused) {
        return quality.copy((mask & 1) != 0 ? quality.score : score,
                (mask & 2) != 0 ? quality.laplacianVariance : laplacianVariance,
                (mask & 4) != 0 ? quality.gradientMean : gradientMean,
                (mask & 8) != 0 ? quality.verticalEdgeMean : verticalEdgeMean,
                (mask & 0x10) != 0 ? quality.contrast : contrast,
                (mask & 0x20) != 0 ? quality.meanLuma : meanLuma,
                (mask & 0x40) != 0 ? quality.clippedRatio : clippedRatio,
                (mask & 0x80) != 0 ? quality.horizontalEdgeMean : horizontalEdgeMean,
                (mask & 0x100) != 0 ? quality.strongRedRatio : strongRedRatio,
                (mask & 0x200) != 0 ? quality.characterComponentCount : characterComponentCount);
    }

    /**
     * The componentN numbering follows constructor parameter order, so component10 returns the
     * last field even though it is declared second.
     */
    public final double component1() {
        return score;
    }

    public final int component10() {
        return characterComponentCount;
    }

    public final double component2() {
        return laplacianVariance;
    }

    public final double component3() {
        return gradientMean;
    }

    public final double component4() {
        return verticalEdgeMean;
    }

    public final double component5() {
        return contrast;
    }

    public final double component6() {
        return meanLuma;
    }

    public final double component7() {
        return clippedRatio;
    }

    public final double component8() {
        return horizontalEdgeMean;
    }

    public final double component9() {
        return strongRedRatio;
    }

    @NonNull
    public final PlateCropQuality copy(double score,
                                       double laplacianVariance,
                                       double gradientMean,
                                       double verticalEdgeMean,
                                       double contrast,
                                       double meanLuma,
                                       double clippedRatio,
                                       double horizontalEdgeMean,
                                       double strongRedRatio,
                                       int characterComponentCount) {
        return new PlateCropQuality(score, laplacianVariance, gradientMean, verticalEdgeMean, contrast, meanLuma,
                clippedRatio, horizontalEdgeMean, strongRedRatio, characterComponentCount);
    }

    /**
     * Double.compare treats two NaN values as equal and tells 0.0 from -0.0, unlike ==. So two
     * instances that both hold NaN contrast are equal, while 0.0 and -0.0 scores are not.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlateCropQuality)) {
            return false;
        }
        PlateCropQuality other = (PlateCropQuality) obj;
        if (Double.compare(score, other.score) != 0) {
            return false;
        }
        if (Double.compare(laplacianVariance, other.laplacianVariance) != 0) {
            return false;
        }
        if (Double.compare(gradientMean, other.gradientMean) != 0) {
            return false;
        }
        if (Double.compare(verticalEdgeMean, other.verticalEdgeMean) != 0) {
            return false;
        }
        if (Double.compare(contrast, other.contrast) != 0) {
            return false;
        }
        if (Double.compare(meanLuma, other.meanLuma) != 0) {
            return false;
        }
        if (Double.compare(clippedRatio, other.clippedRatio) != 0) {
            return false;
        }
        if (Double.compare(horizontalEdgeMean, other.horizontalEdgeMean) != 0) {
            return false;
        }
        if (Double.compare(strongRedRatio, other.strongRedRatio) != 0) {
            return false;
        }
        return characterComponentCount == other.characterComponentCount;
    }

    @Override
    public int hashCode() {
        // Double.hashCode follows the same bit-level identity as Double.compare, which keeps
        // hashing consistent with equals for NaN and signed zeros. Fields are combined with
        // multiplier 31 in declaration order.
        return ((((((((Double.hashCode(score) * 31 + Double.hashCode(laplacianVariance)) * 31
                + Double.hashCode(gradientMean)) * 31 + Double.hashCode(verticalEdgeMean)) * 31
                + Double.hashCode(contrast)) * 31 + Double.hashCode(meanLuma)) * 31
                + Double.hashCode(clippedRatio)) * 31 + Double.hashCode(horizontalEdgeMean)) * 31
                + Double.hashCode(strongRedRatio)) * 31 + Integer.hashCode(characterComponentCount);
    }

    @Override
    @NonNull
    public String toString() {
        return "PlateCropQuality(score=" + score + ", laplacianVariance=" + laplacianVariance
                + ", gradientMean=" + gradientMean + ", verticalEdgeMean=" + verticalEdgeMean
                + ", contrast=" + contrast + ", meanLuma=" + meanLuma + ", clippedRatio=" + clippedRatio
                + ", horizontalEdgeMean=" + horizontalEdgeMean + ", strongRedRatio=" + strongRedRatio
                + ", characterComponentCount=" + characterComponentCount + ")";
    }

    /**
     * All four bounds are inclusive. For example, a laplacianVariance of exactly 120.0 passes,
     * while a clippedRatio of 0.56 fails regardless of the other values.
     */
    public final boolean meetsMinimumQuality() {
        return laplacianVariance >= MIN_LAPLACIAN_VARIANCE
                && contrast >= MIN_CONTRAST
                && verticalEdgeMean >= MIN_VERTICAL_EDGE_MEAN
                && clippedRatio <= MAX_CLIPPED_RATIO;
    }

    public final int getCharacterComponentCount() {
        return characterComponentCount;
    }

    public final double getClippedRatio() {
        return clippedRatio;
    }

    public final double getContrast() {
        return contrast;
    }

    public final double getGradientMean() {
        return gradientMean;
    }

    public final double getHorizontalEdgeMean() {
        return horizontalEdgeMean;
    }

    public final double getLaplacianVariance() {
        return laplacianVariance;
    }

    public final double getMeanLuma() {
        return meanLuma;
    }

    public final double getScore() {
        return score;
    }

    public final double getStrongRedRatio() {
        return strongRedRatio;
    }

    public final double getVerticalEdgeMean() {
        return verticalEdgeMean;
    }

    /**
     * The checks run in order: the minimum-quality gate, then the red cap (a ratio of exactly 0.25
     * still passes), then the strict path, then the relaxed path.
     */
    public final boolean isPlateReadable(float topLuma) {
        if (!meetsMinimumQuality()) {
            return false;
        }
        if (strongRedRatio > MAX_STRONG_RED_RATIO) {
            return false;
        }
        // Floor the divisor to avoid dividing by zero
        double darkInteriorRatio = verticalEdgeMean / kotlin.ranges.RangesKt.coerceAtLeast(horizontalEdgeMean, 0.001d);
        // The strict path ignores topLuma. For example, 3 components with a ratio of exactly 0.30
        // are accepted.
        if (characterComponentCount >= MIN_CHARACTER_COMPONENTS
                && darkInteriorRatio >= MIN_EDGE_RATIO) {
            return true;
        }
        // The relaxed path needs a bright top band, at least 2 components and a ratio of 0.5 or
        // more. For example, 2 components with a ratio of 0.45 fail both paths, and a crop with 1
        // component is never readable.
        return topLuma >= MIN_LUMA
                && characterComponentCount >= MIN_CHARACTER_COMPONENTS_RELAXED
                && darkInteriorRatio >= MIN_EDGE_RATIO_RELAXED;
    }

    /**
     * The marker-taking constructor simply forwards to the private no-argument one.
     */
    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
