/*
 * Data set contract for bubble entries that adds highlight size, a highlight flag and a maximum
 * size.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleChartDataSet extends BarLineScatterBubbleDataSet<BubbleEntry> {
    float getHighlightSize();

    float getMaxSize();

    boolean isHighlightEnabled();

    void setHighlightSize(float size);
}
