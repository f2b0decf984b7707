/*
 * Extends the chart data-set contract with line styling: line color and width, plus fill color,
 * fill drawable and a switch for filling.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetStyle<T extends Entry> extends DataSetBase<T> {

    int getFillColor();

    boolean isDrawFilled();

    void setDrawFilled(boolean enabled);

    int getLineColor();

    Drawable getFillDrawable();

    float getLineWidth();
}
