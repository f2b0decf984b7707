/*
 * Bar chart data made of ChartDataSet series, with a lookup of the largest Y maximum across all of
 * its sets.
 */
package unnamed;

import java.util.List;

public class BarData2 extends BarData<ChartDataSet> {

    public BarData2() {
        super();
    }

    public BarData2(List<ChartDataSet> dataSets) {
        super(dataSets);
    }

    public BarData2(ChartDataSet... dataSets) {
        super(dataSets);
    }

    public float getMaxYValue() {
        // Starting at zero means no sets, or only negative maxima, give 0.
        float max = 0f;
        for (ChartDataSet set : dataSets) {
            float f = set.getYMax();
            if (f > max) {
                max = f;
            }
        }
        return max;
    }

}
