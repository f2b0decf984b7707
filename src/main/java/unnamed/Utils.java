/*
 * The private constructor stops callers from creating instances, and the class declares no other
 * members.
 */
package unnamed;

public final class Utils {
    private Utils() {
    }
}
