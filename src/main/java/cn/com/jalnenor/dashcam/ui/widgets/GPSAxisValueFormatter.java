/*
 * Formats chart axis values as text labels by using each value as an index: into the supplied
 * label list when one is set, otherwise into a fixed twelve-entry array.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class GPSAxisValueFormatter extends ValueFormatter {

    private final String[] mGps = {"s00", "s00", "s14", "s00", "s00", "s25", "s00", "s00", "s29", "s31", "s32", "s42"};
    private final BarLineChartBase<?> chart;
    private List<String> mGpsX;

    public GPSAxisValueFormatter(BarLineChartBase<?> chart, List<String> gpsX) {
        this.chart = chart;
        mGpsX = gpsX;
    }

    public List<String> getmGpsX() {
        return mGpsX;
    }

    public void setmGpsX(List<String> mGpsX) {
        this.mGpsX = mGpsX;
    }

    @Override
    public String getFormattedValue(float value) {
        // Truncation picks the label, so 2.7 gives index 2; an empty list yields an empty label,
        // and indexes outside the list or array throw.
        if (mGpsX != null && mGpsX.size() == 0) {
            return "";
        }
        if (mGpsX != null) {
            return mGpsX.get((int) value);
        } else {
            return mGps[(int) value];
        }

    }
}
