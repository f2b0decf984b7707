/*
 * Holds int limits and sizes as constants, with one shared instance and two empty static methods.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IntConstants {
    @NonNull
    public static final IntConstants INSTANCE = new IntConstants();

    /**
     * Equal to -2^31 and 2^31 - 1, the range of Java's 32-bit int.
     */
    public static final int MIN_VALUE = -2_147_483_648;
    public static final int MAX_VALUE = 2_147_483_647;

    /**
     * 4 bytes of 8 bits each give the 32 in SIZE_BITS.
     */
    public static final int SIZE_BYTES = 4;
    public static final int SIZE_BITS = 32;

    private IntConstants() {
    }

    @SinceVersion(version = "1.3")
    public static void initialize() {
    }

    @SinceVersion(version = "1.3")
    public static void finish() {
    }

}
