/*
 * Final class implementing MarkerInterface that adds no members of its own.
 */
package unnamed;

public final class EmptyMarker3 implements MarkerInterface {
}
