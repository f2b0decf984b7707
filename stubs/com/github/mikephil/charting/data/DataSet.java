// Stand-in for MPAndroidChart v3.1.0 (JitPack only, not on Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The label argument is ignored and no min or max is computed, unlike MPAndroidChart's DataSet.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    protected List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mColors.add(0xFF8CEAFF);
    }

    public void setValues(List<T> values) { mEntries = values == null ? new ArrayList<>() : values; }
    public List<T> getValues() { return mEntries; }
    public void setColor(int color) { mColors.clear(); mColors.add(color); }
    public void setColors(List<Integer> colors) { mColors = colors; }
    public void setColors(int... colors) { mColors = new ArrayList<>(); for (int c : colors) mColors.add(c); }
}
