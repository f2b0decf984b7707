/*
 * Class with no members, so it has no behaviour beyond what Object gives it.
 */
package unnamed;

public class EmptyMarker {
}
