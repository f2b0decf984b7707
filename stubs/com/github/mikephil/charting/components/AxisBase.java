// Stand-in for MPAndroidChart v3.1.0 (JitPack only, not on Maven Central): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * setGranularity and setAxisMinimum/Maximum only store values; MPAndroidChart also marks them
 * enabled or custom so they take effect.
 */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setGranularity(float granularity) { mGranularity = granularity; }
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); }
    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }
    public ValueFormatter getValueFormatter() { return mAxisValueFormatter; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
}
