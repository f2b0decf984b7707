// Stand-in for MPAndroidChart v3.1.0 (JitPack only, not on Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

public class Entry {
    private Object data;

    public Entry(float x, float y) { }

    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
