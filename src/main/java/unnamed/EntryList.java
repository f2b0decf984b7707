/*
 * BarData specialised to ChartDataSet. Each constructor passes its data sets straight to the
 * superclass.
 */
package unnamed;

import java.util.List;

public class EntryList extends BarData<ChartDataSet> {
    public EntryList() {
    }

    public EntryList(List<ChartDataSet> dataSets) {
        super(dataSets);
    }

    public EntryList(ChartDataSet... dataSets) {
        super(dataSets);
    }
}
