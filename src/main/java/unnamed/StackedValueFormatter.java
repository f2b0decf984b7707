package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

/**
 * Labels bar values with a fixed number of decimal places plus a suffix, either on every stack
 * segment or only on the top one.
 */
public class StackedValueFormatter extends BarValueFormatter {

    private boolean showAllStackValues;

    private String suffix;
    private DecimalFormat decimalFormat;

    /**
     * Constructor.
     *
     * @param showAllStackValues set this to true if all values of a stack should be drawn, false if
     *                           only the top value should be drawn.
     * @param suffix             text appended to every formatted value
     * @param decimalDigits      how many decimal digits should be formatted into the appended String?
     */
    public StackedValueFormatter(boolean showAllStackValues, String suffix, int decimalDigits) {
        this.showAllStackValues = showAllStackValues;
        StringBuffer b = new StringBuffer();

        // Builds the fraction part of the pattern: 2 digits gives ".00", and 0 or a negative count
        // adds none, so whole numbers are shown.
        for (int i = 0; i < decimalDigits; i++) {

            if (i == 0)
                b.append(".");

            b.append("0");
        }

        this.suffix = suffix;
        this.decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
    }
    @Override
    public String getBarStackedLabel(float value, BarEntry entry) {

        if (!showAllStackValues) {
            float[] vals = entry.D();

            if (vals != null) {
                // find out if we are on top of the stack
                if (vals[vals.length - 1]  == value) {
                    return decimalFormat.format(entry.c()) + suffix;
                } else {
                    return "";
                }
            }
        }

        // Also reached when entry.D() is null, so entries that are not stacked always show their
        // own value.
        return decimalFormat.format(value) + suffix;
    }
}
