// Stand-in for MPAndroidChart v3.1.0 (JitPack only, not on Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Value text settings stay here instead of being passed to each data set, and no min or max is
 * tracked, unlike MPAndroidChart.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    protected float mValueTextSize = 10f;
    protected int mValueTextColor = 0xFF000000;
    protected ValueFormatter mValueFormatter;

    public ChartData() { mDataSets = new ArrayList<>(); }
    public ChartData(List<T> sets) { mDataSets = sets == null ? new ArrayList<>() : sets; }

    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public void addDataSet(T d) { if (d != null) mDataSets.add(d); }
    public void notifyDataChanged() { }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }
}
