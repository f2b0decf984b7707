/*
 * Declares no members of its own and inherits everything from BaseListener2.
 */
package unnamed;

public interface ExtendedListener extends BaseListener2 {
}
