/*
 * Turns the entries of a bar data set into rectangles of four floats each (left, top, right,
 * bottom) in the inherited buffer. A stacked entry gives one rectangle per segment, any other
 * entry one rectangle. feed scales the number of entries by phaseX and the heights by phaseY, then
 * calls reset() once all rectangles are written. setBarWidth and setInverted must be called before
 * feed for the rectangles to reflect them.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Buffer class for BarChart (stacked)
 */
public class StackedBarBuffer extends BaseBuffer<BarEntrySet> {

    /**
     * index in the DataSet
     */
    protected int dataSetIndex = 0;

    /**
     * width of the bar in drawunits
     */
    protected float barWidth = 1f;

    /**
     * number of data sets
     */
    protected int dataSetCount;

    /**
     * if the chart is stacked (containing individual values next to each other)
     */
    protected boolean stacked = false;

    /**
     * indicates inverted rendering
     */
    protected boolean inverted = false;

    public StackedBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size);
        this.dataSetCount = dataSetCount;
        this.stacked = containsStacks;
    }

    /**
     * Each call advances the inherited index by four, so the buffer size given to the constructor
     * must cover four floats per rectangle written.
     */
    protected void addBar(float left, float top, float right, float bottom) {

        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(BarEntrySet data) {

        // size stays a float and the loop runs while i < size; 10 entries at phaseX 0.55 give 5.5,
        // so indices 0 to 5, six bars, are written.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = data.getEntryForIndex(i);

            // A null entry is skipped and writes no rectangle, so later bars shift down in the
            // buffer.
            if (e == null)
                continue;

            float x = e.k();
            float y = e.c();
            float[] vals = e.D();

            // An entry with no values array is drawn as a plain bar even when the buffer is set to
            // stacked.
            if (!stacked || vals == null) {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // Without inversion top is max(y, 0) and bottom is min(y, 0); y = -3 gives top 0
                // and bottom -3, and inversion swaps the two.
                if (inverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }

                // multiply the height of the rect with the phase
                if (top > 0)
                    top *= phaseY;
                else
                    bottom *= phaseY;

                addBar(left, top, right, bottom);
            } else {

                float posY = 0f;
                // Positive segments stack up from 0 and negative ones from -e.v() upward; if e.v()
                // is 1 and vals is {2, -1, 3}, the rectangles span 0 to 2, -1 to 0 and 2 to 5.
                float negY = -e.v();
                float yStart = 0f;

                // fill the stack
                for (int k = 0; k < vals.length; k++) {

                    float value = vals[k];

                    // A zero value while either running total is still zero gives a zero-height
                    // rectangle at 0 and leaves both totals unchanged.
                    if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0.0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;

                    if (inverted) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    // In stacked mode both edges are scaled, so every segment shrinks toward zero
                    // together as phaseY falls.
                    bottom *= phaseY;

                    addBar(left, top, right, bottom);
                }
            }
        }

        reset();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
