/*
 * An empty interface annotated InternalApi; it declares no members.
 */
package unnamed;

@InternalApi
public interface MarkerInterface {
}
