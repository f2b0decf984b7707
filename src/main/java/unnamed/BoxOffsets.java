/*
 * Groups fixed integer offsets as compile-time constants, each equal to the number in its name,
 * from 0 to 62. The fields are public but the class is final and package-private, so only this
 * package can reach them.
 */
package unnamed;

final class BoxOffsets {

    public static final int OFFSET_0 = 0;
    public static final int OFFSET_16 = 16;
    public static final int OFFSET_18 = 18;
    public static final int OFFSET_20 = 20;
    public static final int OFFSET_24 = 24;
    public static final int OFFSET_32 = 32;
    public static final int OFFSET_40 = 40;
    public static final int OFFSET_48 = 48;
    public static final int OFFSET_52 = 52;
    public static final int OFFSET_54 = 54;
    public static final int OFFSET_56 = 56;
    public static final int OFFSET_58 = 58;
    public static final int OFFSET_60 = 60;
    public static final int OFFSET_62 = 62;
}
