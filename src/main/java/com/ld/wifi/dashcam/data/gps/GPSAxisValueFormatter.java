/*
 * Turns a chart axis position into a label for a GPS chart: the float is cut to an index (2.9
 * becomes 2) into the caller's label list, or into the built-in label table when that list is null
 * or empty.
 */
package com.ld.wifi.dashcam.data.gps;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;
import unnamed.DebugLog3;

public class GPSAxisValueFormatter extends ValueFormatter {
    private final BarLineChartBase<?> chart;
    private final String[] mGps = {"s00", "s00", "s14", "s00", "s00", "s25", "s00", "s00", "s29", "s31", "s32", "s42"};
    private List<String> mGpsX;

    public GPSAxisValueFormatter(BarLineChartBase<?> chart, List<String> gpsX) {
        this.chart = chart;
        this.mGpsX = gpsX;
    }

    @Override
    public String getFormattedValue(float value) {
        try {
            // A negative index or one past either list throws; the catch below turns that into an
            // empty label instead of an exception.
            if (this.mGpsX == null || this.mGpsX.size() == 0) {
                return this.mGps[(int) value];
            }
            return this.mGpsX.get((int) value);
        } catch (Exception e) {
            DebugLog3.logError("getFormattedValue-------------" + e.getMessage());
            return "";
        }
    }

    public List<String> getmGpsX() {
        return this.mGpsX;
    }

    public void setmGpsX(List<String> mGpsX) {
        this.mGpsX = mGpsX;
    }
}
