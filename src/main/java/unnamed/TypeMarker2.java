/*
 * A member-less interface tagged with MarkerAnnotation, like ScopeMarker.
 */
package unnamed;

@MarkerAnnotation
interface TypeMarker2
{
}
