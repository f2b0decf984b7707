/*
 * Singleton that formats a double with grouping separators and at most one fractional digit; for
 * example, 1234.56 becomes 1,234.6 under an English locale. An exact zero returns "0" without
 * formatting.
 */
package unnamed;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public final class NumberFormatter {
    @NotNull
    public static final NumberFormatter instance;

    private NumberFormatter() {
    }

    static {
        instance = new NumberFormatter();
    }

    @NotNull
    public final String format(double value) {
        if (value == 0.0d) {
            return "0";
        }
        // A new DecimalFormat is created on each call, so callers share no formatter state.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(value);
    }
}
