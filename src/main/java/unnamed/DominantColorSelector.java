/*
 * Chooses a list of dominant colors from a histogram that maps each color to a pixel count. Each
 * color's pixel share is added to the bin of its rounded hue. Each color then gets the summed
 * share of a 30-degree hue window around it, and a score combines that share with its chroma.
 * Colors that pass filterCandidates are sorted by score, highest first. They are taken greedily
 * while their hue stays at least MIN_CHROMA degrees from every color already chosen. If none
 * survive, a fixed fallback color is returned.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DominantColorSelector {

    /**
     * The smallest summed hue-window share, as a fraction of all pixels, that a color needs in
     * order to be kept.
     */
    private static final double MIN_SHARE = 0.01;
    private static final double PROPORTION_WEIGHT = 0.7;
    private static final double LIGHTNESS_PIVOT = 48.0;
    private static final double LOW_LIGHTNESS_FACTOR = 0.1;
    private static final double HIGH_LIGHTNESS_FACTOR = 0.3;
    private static final double MIN_TONE = 10.0;
    private static final double MIN_CHROMA = 15.0;

    private DominantColorSelector() {
    }

    /**
     * Keeps a color only when its chroma is at least MIN_CHROMA, its tone is at least MIN_TONE and
     * its hue-window share in areaPerHue is at least MIN_SHARE. Every hslMap key must be present
     * in areaPerHue, because the looked-up Double is unboxed.
     */
    private static List<Integer> filterCandidates(Map<Integer, Double> areaPerHue, Map<Integer, ColorAppearance> hslMap) {
        List<Integer> acceptedSet = new ArrayList<>();
        for (Map.Entry<Integer, ColorAppearance> entry : hslMap.entrySet()) {
            int color = entry.getKey();
            ColorAppearance hsl = entry.getValue();
            double areaShare = areaPerHue.get(color);
            if (hsl.getChroma() >= MIN_CHROMA && ColorConversions.toneFromArgb(color) >= MIN_TONE
                    && areaShare >= MIN_SHARE) {
                acceptedSet.add(color);
            }
        }
        return acceptedSet;
    }

    public static List<Integer> selectDominantColors(Map<Integer, Integer> bitmapColorsHistogram) {
        double pixelCount = 0.0;
        for (Map.Entry<Integer, Integer> histogramEntry : bitmapColorsHistogram.entrySet()) {
            pixelCount = pixelCount + histogramEntry.getValue();
        }
        Map<Integer, ColorAppearance> hslMap = new HashMap<>();
        // The 361 bins cover rounded hues 0 through 360.
        double[] areaPerHue = new double[361];
        for (Map.Entry<Integer, Integer> histogramEntry : bitmapColorsHistogram.entrySet()) {
            int color = histogramEntry.getKey();
            double areaShare = histogramEntry.getValue() / pixelCount;
            ColorAppearance hsl = ColorAppearance.fromInt(color);
            hslMap.put(color, hsl);
            areaPerHue[(int) Math.round(hsl.getHue())] += areaShare;
        }

        Map<Integer, Double> areaShareForHue = new HashMap<>();
        for (Map.Entry<Integer, ColorAppearance> entry : hslMap.entrySet()) {
            int color = entry.getKey();
            ColorAppearance hsl = entry.getValue();
            int hue = (int) Math.round(hsl.getHue());
            double clusteredAreaShare = 0.0;
            // The window runs from hue-15 to hue+14, and each index goes through
            // AngleMath.wrapDegrees before its bin is read.
            for (int angle = hue - 15; angle < hue + 15; angle++) {
                clusteredAreaShare += areaPerHue[AngleMath.wrapDegrees(angle)];
            }
            areaShareForHue.put(color, clusteredAreaShare);
        }

        Map<Integer, Double> scoredColors = new HashMap<>();
        for (Map.Entry<Integer, ColorAppearance> entry : hslMap.entrySet()) {
            int color = entry.getKey();
            ColorAppearance hsl = entry.getValue();
            double proportion = areaShareForHue.get(color) * 100.0 * PROPORTION_WEIGHT;
            double factor = hsl.getChroma() < LIGHTNESS_PIVOT ? LOW_LIGHTNESS_FACTOR : HIGH_LIGHTNESS_FACTOR;
            // Example: a window share of 0.3 gives 0.3*100*0.7 = 21; chroma 60 adds (60-48)*0.3 =
            // 3.6 for a score of 24.6, while chroma 30 adds (30-48)*0.1 = -1.8 for 19.2.
            scoredColors.put(color, proportion + (hsl.getChroma() - LIGHTNESS_PIVOT) * factor);
        }

        List<Integer> acceptedCodes = filterCandidates(areaShareForHue, hslMap);

        Map<Integer, Double> filteredScores = new HashMap<>();
        for (int color : acceptedCodes) {
            filteredScores.put(color, scoredColors.get(color));
        }
        List<Map.Entry<Integer, Double>> sortedEntries = new ArrayList<>(filteredScores.entrySet());
        Collections.sort(sortedEntries, new ByValueDescending());

        List<Integer> result = new ArrayList<>();
        for (Map.Entry<Integer, Double> sortedEntry : sortedEntries) {
            int candidateColor = sortedEntry.getKey();
            ColorAppearance colorHsl = hslMap.get(candidateColor);
            boolean excludeColor = false;

            for (int existingColor : result) {
                ColorAppearance existingColorHsl = hslMap.get(existingColor);
                if (AngleMath.degreeDistance(colorHsl.getHue(), existingColorHsl.getHue()) < MIN_CHROMA) {
                    excludeColor = true;
                    break;
                }
            }

            if (!excludeColor) {
                result.add(sortedEntry.getKey());
            }
        }

        if (result.isEmpty()) {
            // This is also reached for an empty histogram, where no colors are scored at all.
            result.add(-12417548);
        }
        return result;
    }

    static class ByValueDescending
            implements Comparator<Map.Entry<Integer, Double>> {

        @Override
        public int compare(Map.Entry<Integer, Double> e1, Map.Entry<Integer, Double> e2) {
            return -1 * e1.getValue().compareTo(e2.getValue());
        }
    }
}
