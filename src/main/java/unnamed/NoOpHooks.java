/*
 * Six public static methods with empty bodies; calling any of them has no effect.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class NoOpHooks {
    @SinceKotlin(version = "1.1")
    public static void noOpA() {
    }

    @SinceKotlin(version = "1.1")
    public static void noOpB() {
    }

    @SinceKotlin(version = "1.1")
    public static void noOpC() {
    }

    @SinceKotlin(version = "1.1")
    public static void noOpD() {
    }

    @SinceKotlin(version = "1.1")
    public static void noOpE() {
    }

    @SinceKotlin(version = "1.1")
    public static void noOpF() {
    }
}
