/*
 * An empty interface that carries the MarkerAnnotation tag and declares no members.
 */
package unnamed;

@MarkerAnnotation
interface ScopeMarker
{
}
