/*
 * Six private static helpers turn each primitive number type into an int, passing byte, short, int
 * and long values to u8a.h and float and double values to uca.a.
 */
package unnamed;

public final class UnsignedConversionsKt {
    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int byteToUInt(byte value) {
        // The byte widens to int with sign extension before the call, so (byte) -1 arrives as -1.
        return u8a.h(value);
    }

    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int doubleToUInt(double value) {
        return uca.a(value);
    }

    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int floatToUInt(float value) {
        return uca.a(value);
    }

    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int intToUInt(int value) {
        return u8a.h(value);
    }

    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int longToUInt(long value) {
        // The cast keeps only the low 32 bits, so 0x100000005L arrives as 5.
        return u8a.h((int) value);
    }

    @g99(version = "1.5")
    @go4
    @uta(markerClass = kotlin.d.class)
    private static final int shortToUInt(short value) {
        return u8a.h(value);
    }
}
