package unnamed;

import com.github.mikephil.charting.components.YAxis;

/**
 * This exposes line data plus one YAxis for each AxisDependency, left or right.
 */
public interface VerticalChartData extends dx {
    /**
     * Returns object that contains all data of the chart.
     */
    wh5 getLineData();

    /**
     * Returns the YAxis for the given axis dependency.
     */
    YAxis getYAxis(YAxis.AxisDependency axisDependency);


}
