/*
 * Turns a touch point into the nearest chart entry to highlight. getHighlight maps the touch pixel
 * to an x value through the left-axis transformer. getHighlightsAt then gathers one Highlight per
 * entry at or nearest that x in each highlight-enabled set. getNearestHighlight picks the Y axis
 * whose highlights sit vertically closest to the touch, then the highlight on that axis nearest in
 * pixels within the chart's maximum highlight distance. One reused buffer holds the gathered
 * highlights.
 */
package unnamed;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter <T extends ChartDataProvider> implements IHighlighter {

    
    protected T chart;

    
    /**
     * Cleared by each getHighlightsAt call and returned as is, so a caller must not keep it across
     * queries.
     */
    protected List<Highlight> highlightBuffer = new ArrayList<Highlight>();

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        // Only x is kept, because pos is passed to PointD.recycle right after.
        PointD pos = getValuesForTouch(x, y);
        float xVal = (float) pos.x;
        PointD.recycle(pos);

        Highlight high = getNearestHighlight(xVal, x, y);
        return high;
    }

    
    protected List<Highlight> buildHighlights(DataSet2 set, int dataSetIndex, float xVal, DataSet.Rounding rounding) {

        ArrayList<Highlight> highlights = new ArrayList<Highlight>();

        List<Entry> entries = set.getEntriesForXValue(xVal);

        // With no entry exactly at xVal, every entry sharing the x of the one getEntryForXValue
        // returns under the rounding mode is used instead.
        if (entries.size() == 0) {
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);

            if (closest != null) {
                entries = set.getEntriesForXValue(closest.k());
            }
        }

        if (entries.size() == 0)
            return highlights;

        for (Entry e : entries) {
            // Each set uses its own axis transformer, so left- and right-axis entries end up in
            // the same pixel space.
            PointD pixels = chart.getTransformer(set.getAxisDependency()).getPixelForValues(e.k(), e.c());

            highlights.add(new Highlight(e.k(), e.c(),
                    (float) pixels.x,
                    (float) pixels.y,
                    dataSetIndex, set.getAxisDependency()));
        }

        return highlights;
    }

    
    /**
     * Returns null when nothing on the axis is strictly closer than minSelectionDistance; a null
     * axis accepts any axis.
     */
    public Highlight getClosestHighlight(List<Highlight> closestValues, float x, float y, YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            if (axis == null || high.getAxis() == axis) {

                float cDistance = getDistance(x, y, high.getXPx(), high.getYPx());
                if (cDistance < distance) {
                    closest = high;
                    distance = cDistance;
                }
            }
        }

        return closest;
    }

    
    protected BarData getChartData() {
        return chart.getData();
    }

    /**
     * Pixel distance, e.g. 3 apart in x and 4 in y gives 5.
     */
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    protected Highlight getNearestHighlight(float xVal, float x, float y) {
        List<Highlight> closestValues = getHighlightsAt(xVal, x, y);
        if (closestValues.isEmpty())
            return null;

        // Touch y 100 with left highlights at 90 and 130 and a right one at 105 gives 10 against
        // 5, so RIGHT wins; ties also go to RIGHT.
        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        float leftdist = getMinDistance(closestValues, y, axis);
        float rightdist = getMinDistance(closestValues, y, (axis = YAxis.AxisDependency.RIGHT));

        final YAxis.AxisDependency detail = leftdist < rightdist ? YAxis.AxisDependency.LEFT
                : YAxis.AxisDependency.RIGHT;

        final float maxdist = chart.getMaxHighlightDistance();

        Highlight detailsHighlight = getClosestHighlight(closestValues, x, y,
                detail, maxdist);

        return detailsHighlight;
    }

    
    protected float getHighlightY(Highlight highlight) {
        return highlight.getYPx();
    }

    
    protected List<Highlight> getHighlightsAt(float xVal, float x, float y) {
        highlightBuffer.clear();

        ChartData data = getChartData();

        if (data == null)
            return highlightBuffer;

        for (int i = 0, dataSetCount = data.getDataSetCount(); i < dataSetCount; i++) {
            DataSet2 dataSet = data.getDataSetByIndex(i);

            if (!dataSet.isHighlightEnabled())
                continue;

            List<Highlight> entries = buildHighlights(dataSet, i, xVal, DataSet.Rounding.CLOSEST);
            highlightBuffer.addAll(entries);
        }

        return highlightBuffer;
    }

    
    protected float getMinDistance(List<Highlight> closestValues, float y, YAxis.AxisDependency axis) {

        // Stays at Float.MAX_VALUE when no highlight is on the axis, so that axis loses the
        // comparison.
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);
            if (high.getAxis() == axis) {

                float tempDistance = Math.abs(getHighlightY(high) - y);
                if (tempDistance < distance)
                    distance = tempDistance;
            }
        }

        return distance;
    }

    
    protected PointD getValuesForTouch(float touchX, float touchY) {
        PointD pt = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(touchX, touchY);
        return pt;
    }

}
