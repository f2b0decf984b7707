/*
 * A final, non-instantiable subclass of ThrowablesKt with no members of its own.
 */
package unnamed;

public final class StaticUtilHolder extends ThrowablesKt {
    private StaticUtilHolder() {
    }
}
