/*
 * Has no members; the private constructor prevents any instances.
 */
package unnamed;

public final class Utils3 {
    private Utils3() {
        super();
    }

}
