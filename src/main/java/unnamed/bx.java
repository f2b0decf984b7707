/*
 * Highlight lookup for bar charts. It picks the nearest entry by horizontal distance only. For
 * stacked bars it narrows the highlight to the stack segment under the touch, placed at that
 * segment's to value converted to pixels.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public class bx extends qw0<BarChartProvider> {
    public bx(BarChartProvider chart) {
        super(chart);
    }

    @Override
    public HighlightInfo getHighlight(float x, float y) {
        HighlightInfo high = super.getHighlight(x, y);
        if (high == null) {
            return null;
        }
        PixelPoint pos = getValuesForTouch(x, y);
        BarSeries set = chart.getBarData().getDataSet(high.getDataSetIndex());
        // Stacked sets use the touch position in value coordinates to choose a segment.
        if (set.isStacked()) {
            return getStackedHighlight(high, set, (float) pos.x, (float) pos.y);
        }
        PixelPoint.recycle(pos);
        return high;
    }

    @Override
    protected cx getChartData() {
        return chart.getBarData();
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        // Only x counts, so a touch anywhere in a bar's column matches, whatever its height.
        return Math.abs(x1 - x2);
    }

    protected int findBarIndex(ValueRange[] values, float yVal) {
        // find the matching range
        int index = 0;

        if (values != null && values.length != 0) {
            for (ValueRange range : values) {
                if (range.contains(yVal))
                    return index;
                index++;
            }

            // When no range contains yVal, a value above the last range's to gives the last index
            // and anything else gives 0. With ranges ending at 3, 5 and 9, a yVal of 12 that none
            // contains gives 2.
            index = Math.max(values.length - 1, 0);
            return (yVal > values[index].to) ? index : 0;
        } else {
            return 0;
        }

    }

    public HighlightInfo getStackedHighlight(HighlightInfo high, BarSeries set, float xVal, float yVal) {
        BarEntry entry = set.findEntry(xVal, yVal);
        if (entry == null) {
            return null;
        }
        // An entry without stack values keeps the plain highlight.
        if (entry.D() == null) {
            return high;
        }
        ValueRange[] ranges = entry.B();
        if (ranges.length > 0) {
            int stackIndex = findBarIndex(ranges, yVal);
            PixelPoint pixels = chart.getTransformer(set.getAxis()).toPixels(high.getX(), ranges[stackIndex].to);
            HighlightInfo stackedHigh = new HighlightInfo(entry.k(), entry.c(), (float) pixels.x, (float) pixels.y, high.getDataSetIndex(), stackIndex, high.getAxis());
            PixelPoint.recycle(pixels);
            return stackedHigh;
        }
        // An empty range array yields no highlight.
        return null;
    }

}
