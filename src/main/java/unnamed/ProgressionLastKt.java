/*
 * Finds the last value that a stepped progression from start toward end actually reaches. It uses
 * a mod that is never negative, so the arithmetic holds for negative numbers, and the int and long
 * versions follow the same steps.
 */
package unnamed;

public final class ProgressionLastKt {
    private static final int differenceModulo(int a, int b, int c) {
        // Both operands are reduced first, so the difference lies strictly between -c and c and
        // cannot overflow even where a - b would.
        return mod(mod(a, c) - mod(b, c), c);
    }

    private static final long differenceModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    @InternalApi2
    public static final int getProgressionLastElement(int start, int end, int step) {
        // A positive step lowers end by (end - start) mod step. For example, start 1, end 10, step
        // 4 gives mod(2 - 1, 4) = 1, so the result is 9 (1, 5, 9). A negative step raises end the
        // same way: start 10, end 1, step -4 gives 2. If start is already past end, end comes back
        // unchanged, and a zero step throws IllegalArgumentException.
        int i;
        if (step > 0) {
            if (start < end) {
                i = differenceModulo(end, start, step);
                end -= i;
            }
        } else if (step < 0) {
            if (start > end) {
                i = differenceModulo(start, end, -step);
                end += i;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    @InternalApi2
    public static final long getProgressionLastElementLong(long start, long end, long step) {
        long i;
        if (step > 0) {
            if (start < end) {
                i = differenceModuloLong(end, start, step);
                end -= i;
            }
        } else if (step < 0) {
            if (start > end) {
                i = differenceModuloLong(start, end, -step);
                end += i;
            }
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
        return end;
    }

    /**
     * Java's % keeps the sign of a, so a negative remainder is moved into [0, b) by adding b. For
     * example, -3 % 4 is -3, and adding 4 gives 1.
     */
    private static final int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }

    private static final long modLong(long a, long b) {
        long mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
