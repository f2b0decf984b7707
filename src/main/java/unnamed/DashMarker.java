/*
 * Empty interface tagged with MarkerAnnotation; it declares no members.
 */
package unnamed;

@MarkerAnnotation
interface DashMarker {
}
