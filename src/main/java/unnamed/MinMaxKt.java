/*
 * Computes the largest or smallest of two, three or any number of byte, short, int, long, float,
 * double or Comparable values. Primitive versions delegate to Math.max or Math.min; byte and short
 * widen to int and are cast back, which cannot overflow because the result is always one of the
 * inputs. Varargs versions fold the extra values into the first one from left to right, so an
 * empty array returns the first argument unchanged. Three-value versions nest two pairwise calls.
 */
package unnamed;

class MinMaxKt extends MinMaxBase {
    public MinMaxKt() {
    }

    @g99(version = "1.1")
    @go4
    private static final byte maxOf(byte a, byte b) {
        // Both bytes widen to int, so -5 and 3 give 3, and the cast back is exact because 3 came
        // from a byte.
        return (byte)Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final byte maxOf(byte a, byte b, byte c) {
        return (byte)Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static final byte maxOf(byte a, @r17 byte... other) {
        vv4.p(other, "other");
        // Starting from a guarantees a result even for an empty array; maxOf(2, 7, -1) goes 2,
        // then 7, then stays 7.
        byte result = a;
        for (byte element : other) {
            result = (byte)Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final double maxOf(double a, double b) {
        // Math.max returns NaN if either argument is NaN and treats 0.0 as larger than -0.0,
        // unlike a plain > comparison.
        return Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final double maxOf(double a, double b, double c) {
        return Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static final double maxOf(double a, @r17 double... other) {
        vv4.p(other, "other");
        double result = a;
        for (double element : other) {
            // Once result becomes NaN it stays NaN for the rest of the loop, because every later
            // Math.max involving NaN yields NaN.
            result = Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final float maxOf(float a, float b) {
        return Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final float maxOf(float a, float b, float c) {
        return Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static float maxOf(float a, @r17 float... other) {
        vv4.p(other, "other");
        float result = a;
        for (float element : other) {
            // Float folding follows the same NaN and signed-zero rules as the double version.
            result = Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final int maxOf(int a, int b) {
        return Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final int maxOf(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static final int maxOf(int a, @r17 int... other) {
        vv4.p(other, "other");
        int result = a;
        for (int element : other) {
            // Each step only selects one of two existing ints, so no intermediate value can
            // overflow.
            result = Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final long maxOf(long a, long b) {
        return Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final long maxOf(long a, long b, long c) {
        return Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static final long maxOf(long a, @r17 long... other) {
        vv4.p(other, "other");
        long result = a;
        for (long element : other) {
            result = Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @r17
    public static <T extends Comparable<? super T>> T maxOf(@r17 T a, @r17 T b) {
        vv4.p(a, "a");
        vv4.p(b, "b");
        // Ties go to a: b is returned only when a compares strictly less, so for equal but
        // distinct objects the first argument wins.
        return a.compareTo(b) < 0 ? b : a;
    }

    @g99(version = "1.1")
    @r17
    public static final <T extends Comparable<? super T>> T maxOf(@r17 T a, @r17 T b, @r17 T c) {
        vv4.p(a, "a");
        vv4.p(b, "b");
        vv4.p(c, "c");
        return ComparisonUtil.maxOf(a, ComparisonUtil.maxOf(b, c));
    }

    @g99(version = "1.4")
    @r17
    public static final <T extends Comparable<? super T>> T maxOf(@r17 T a, @r17 T... other) {
        vv4.p(a, "a");
        vv4.p(other, "other");
        // result starts at a, so an empty other array returns a itself; each element is compared
        // against the running result through ComparisonUtil.maxOf.
        T result = a;
        for (T element : other) {
            result = ComparisonUtil.maxOf(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final short maxOf(short a, short b) {
        // Short values widen to int inside Math.max, so the cast is needed for the return type and
        // loses nothing.
        return (short)Math.max(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final short maxOf(short a, short b, short c) {
        return (short)Math.max(a, Math.max(b, c));
    }

    @g99(version = "1.4")
    public static final short maxOf(short a, @r17 short... other) {
        vv4.p(other, "other");
        short result = a;
        for (short element : other) {
            result = (short)Math.max(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final byte minOf(byte a, byte b) {
        return (byte)Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final byte minOf(byte a, byte b, byte c) {
        // The inner call picks the smaller of b and c first, then a is compared against it; -1, 4,
        // -9 gives -9.
        return (byte)Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static final byte minOf(byte a, @r17 byte... other) {
        vv4.p(other, "other");
        byte result = a;
        for (byte element : other) {
            result = (byte)Math.min(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final double minOf(double a, double b) {
        // Math.min treats -0.0 as smaller than 0.0 and returns NaN if either input is NaN, so
        // minOf(0.0, -0.0) is -0.0.
        return Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final double minOf(double a, double b, double c) {
        return Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static final double minOf(double a, @r17 double... other) {
        vv4.p(other, "other");
        double result = a;
        for (double element : other) {
            result = Math.min(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final float minOf(float a, float b) {
        return Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final float minOf(float a, float b, float c) {
        return Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static float minOf(float a, @r17 float... other) {
        vv4.p(other, "other");
        float result = a;
        for (float element : other) {
            // Once NaN enters result it is kept to the end, since Math.min with NaN always yields
            // NaN.
            result = Math.min(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final int minOf(int a, int b) {
        return Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final int minOf(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static final int minOf(int a, @r17 int... other) {
        vv4.p(other, "other");
        int result = a;
        for (int element : other) {
            // With an empty other array the loop is skipped and a is returned as the minimum.
            result = Math.min(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final long minOf(long a, long b) {
        return Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final long minOf(long a, long b, long c) {
        return Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static final long minOf(long a, @r17 long... other) {
        vv4.p(other, "other");
        long result = a;
        for (long element : other) {
            result = Math.min(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @r17
    public static final <T extends Comparable<? super T>> T minOf(@r17 T a, @r17 T b) {
        vv4.p(a, "a");
        vv4.p(b, "b");
        // Ties keep a: b wins only when a compares strictly greater, mirroring the Comparable
        // maxOf so equal arguments yield the first one.
        return a.compareTo(b) > 0 ? b : a;
    }

    @g99(version = "1.1")
    @r17
    public static final <T extends Comparable<? super T>> T minOf(@r17 T a, @r17 T b, @r17 T c) {
        vv4.p(a, "a");
        vv4.p(b, "b");
        vv4.p(c, "c");
        // b is resolved against c first, then a against that result, both through the two-argument
        // overload; among equal smallest values the earliest argument is returned.
        return minOf(a, minOf(b, c));
    }

    @g99(version = "1.4")
    @r17
    public static final <T extends Comparable<? super T>> T minOf(@r17 T a, @r17 T... other) {
        vv4.p(a, "a");
        vv4.p(other, "other");
        T result = a;
        for (T element : other) {
            // Strict comparison means a later element replaces result only when it is smaller, so
            // minOf(3, 1, 1) keeps the first 1.
            result = minOf(result, element);
        }

        return result;
    }

    @g99(version = "1.1")
    @go4
    private static final short minOf(short a, short b) {
        return (short)Math.min(a, b);
    }

    @g99(version = "1.1")
    @go4
    private static final short minOf(short a, short b, short c) {
        return (short)Math.min(a, Math.min(b, c));
    }

    @g99(version = "1.4")
    public static final short minOf(short a, @r17 short... other) {
        vv4.p(other, "other");
        short result = a;
        for (short element : other) {
            // Widening to int for Math.min and casting back is exact because the chosen value was
            // already a short.
            result = (short)Math.min(result, element);
        }

        return result;
    }
}
