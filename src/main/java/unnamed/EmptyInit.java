/*
 * Offers a static init entry point whose body does nothing.
 */
package unnamed;

public final class EmptyInit {
    public static void init() {
    }
}
