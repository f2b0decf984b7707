/*
 * Class with no members whose private constructor blocks any instance.
 */
package unnamed;

public final class Utils2 {
    private Utils2() {
    }
}
