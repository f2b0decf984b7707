/*
 * Axis formatter that turns an x value into a label. The float is truncated toward zero and used
 * as an index into the supplied values list, or into a fixed 12-entry labels array when the list
 * is null. An empty list gives an empty label.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class XAxisValueFormatter extends ValueFormatter {
    private List<String> values;
    private final BarLineChartBase<?> chart;
    private final String[] labels = {"s00","s00","s14","s00","s00","s25","s00","s00","s29","s31","s32","s42"};

    public XAxisValueFormatter(BarLineChartBase<?> chart, List<String> values) {
        this.chart = chart;
        this.values =values;
    }

    @Override
    public String getFormattedValue(float value) {
        // An empty list yields "" for every value and is never indexed.
        if(values!=null&&values.size()==0){
            return "";
        }else if(values!=null){
            // The cast truncates toward zero, so 2.7 reads index 2 and -0.5 reads index 0. An
            // index past the end throws IndexOutOfBoundsException.
            return values.get((int) value);
        }else {
            // Only indexes 0 to 11 exist in labels; anything else throws
            // ArrayIndexOutOfBoundsException.
            return labels[(int)value];
        }
    }

    public List<String> getmGpsX() {
        return values;
    }

    /**
     * Replaces the list used by later calls; passing null switches back to the fixed labels.
     */
    public void setmGpsX(List<String> values) {
        this.values = values;
    }
}
