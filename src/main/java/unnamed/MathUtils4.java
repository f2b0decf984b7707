package unnamed;

/**
 * Number helpers.
 */
public class MathUtils4 {

    /** value as an int: a number's int value, a string parsed, anything else defaultValue. */
    public static int toIntOrDefault(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** value, or minimumValue when value is smaller. */
    public static int atLeast(int value, int minimumValue) {
        return Math.max(value, minimumValue);
    }
}
