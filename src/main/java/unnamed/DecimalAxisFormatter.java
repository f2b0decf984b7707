package unnamed;

import java.text.DecimalFormat;

/**
 * Allows the chart values to be formatted with a given number of decimal-digits.
 *
 */
public class DecimalAxisFormatter extends BarValueFormatter {

    /**
     * decimal format for determining the number of decimal digits to show
     */
    protected DecimalFormat formatter;

    protected int decimals;

    public DecimalAxisFormatter(int decimals) {
        setDecimals(decimals);
    }

    /**
     * Returns the number of decimal digits used by the DecimalFormat object
     */
    public int getDecimals() {
        return decimals;
    }

    /**
     * Set a number of digits of precision to be used to the DecimalFormat object
     */
    public void setDecimals(int dig) {
        // Builds a grouped pattern with dig fraction digits. For example, 2 gives
        // ###,###,###,##0.00, so 1234.5 prints as 1,234.50 in an English locale. Zero or negative
        // values print integers only.
        decimals = dig;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < dig; i++) {
            if (i == 0)
                b.append(".");

            b.append("0");
        }

        formatter = new DecimalFormat("###,###,###,##0" + b.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value);
    }
}
