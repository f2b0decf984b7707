/*
 * Declares three empty static methods that carry only Kotlin version annotations, one of them also
 * opting in to a marker class.
 */
package unnamed;

import kotlin.OptIn;
import kotlin.SinceKotlin;

public final class ApiMarkers {
    @OptIn(markerClass = kotlin.c.class)
    @SinceKotlin(version = "1.4")
    public static void experimentalApi() {}

    @SinceKotlin(version = "1.1")
    public static void stableApiV1() {}

    @SinceKotlin(version = "1.1")
    public static void stableApiV2() {}
}
