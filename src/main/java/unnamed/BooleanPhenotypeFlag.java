/*
 * Boolean flag type that gets its value either from SharedPreferences under the flag key or by
 * parsing text. In both paths a value that is not a valid boolean is logged under the
 * PhenotypeFlag tag and yields null instead of throwing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

final class BooleanPhenotypeFlag extends PhenotypeFlagBase {

    BooleanPhenotypeFlag(FlagFactory factory, String name, Boolean defaultValue) {
        super(factory, name, defaultValue);
    }

    private final Boolean readBoolean(SharedPreferences sharedPreferences) {
        try {
            // getBoolean returns the false default only when the key is absent; a stored
            // non-boolean value makes it throw ClassCastException, which is handled below.
            return sharedPreferences.getBoolean(this.key, false);
        }
        catch (ClassCastException classCastException) {
            String key = String.valueOf(this.key);
            String message = key.length() != 0 ? "Invalid boolean value in SharedPreferences for ".concat(key) : new String("Invalid boolean value in SharedPreferences for ");
            Log.e("PhenotypeFlag", message, classCastException);
            return null;
        }
    }

    @Override
    protected final Object readFromPreferences(SharedPreferences sharedPreferences) {
        return this.readBoolean(sharedPreferences);
    }

    @Override
    protected final Object parseBoolean(String value) {
        if (FlagPatterns.TRUE_PATTERN.matcher(value).matches()) {
            return true;
        }
        if (FlagPatterns.FALSE_PATTERN.matcher(value).matches()) {
            return false;
        }
        String key = this.key;
        String valueText = String.valueOf(value);
        // 28 is the length of the fixed text, 26 for the prefix and 2 for the colon and space, so
        // the builder is sized to the exact message.
        StringBuilder stringBuilder = new StringBuilder(28 + String.valueOf(key).length() + valueText.length());
        stringBuilder.append("Invalid boolean value for ").append(key).append(": ").append(valueText);
        Log.e("PhenotypeFlag", stringBuilder.toString());
        return null;
    }
}
