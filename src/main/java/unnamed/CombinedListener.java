/*
 * Joins SessionListener and ErrorListener2 into one type with no extra methods.
 */
package unnamed;

public interface CombinedListener extends SessionListener, ErrorListener2 {
}
