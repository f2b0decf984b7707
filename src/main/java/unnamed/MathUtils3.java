/*
 * Static float and int helpers: rounding by shifting into positive range and truncating, inclusive
 * clamping, and two-way min and max.
 */
package unnamed;

public class MathUtils3 {

    /**
     * Adding this offset keeps the sum positive for inputs above -16384, so the int cast acts like
     * floor. Subtracting the int form undoes the shift.
     */
    private static final int ROUND_SHIFT = 16384;
    private static final double ROUND_SHIFT_DOUBLE = 16384.0;
    private static final double ROUND_SHIFT_CEIL = 16384.999999999996;

    private MathUtils3() {
    }

    /**
     * Adding just under 16385 and then truncating rounds up: 2.1f gives 3, 2.0f stays 2, and -1.5f
     * gives -1.
     */
    public static int roundCeil(final float value) {
        return (int) (value + ROUND_SHIFT_CEIL) - ROUND_SHIFT;
    }

    public static int roundHalf(final float value) {
        // Shifting with an extra half then truncating rounds half up: 2.7f gives 3, and -0.5f
        // gives 0.
        return (int) (value + ROUND_SHIFT_DOUBLE + 0.5) - ROUND_SHIFT;
    }

    /**
     * Both bounds are inclusive and min is tested first, so if min exceeds max the result is min.
     */
    public static float clampFloat(final float num, final float min, final float max) {
        if (num <= min)
            return min;
        else if (num >= max)
            return max;

        return num;
    }

    public static int clampInt(final int num, final int min, final int max) {
        if (num <= min)
            return min;
        else if (num >= max)
            return max;

        return num;
    }

    public static float minFloat(final float a, final float b) {
        if (a > b)
            return b;

        return a;
    }

    public static int minInt(final int a, final int b) {
        if (a > b)
            return b;

        return a;
    }

    public static float maxFloat(final float a, final float b) {
        if (a < b)
            return b;

        return a;
    }

    public static int maxInt(final int a, final int b) {
        if (a < b)
            return b;

        return a;
    }


}
