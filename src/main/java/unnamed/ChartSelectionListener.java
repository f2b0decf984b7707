/*
 * Callback for a chart entry being selected, or for selection being cleared.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartSelectionListener {

    void onValueSelected(Entry e, u64 h);

    void onNothingSelected();
}
