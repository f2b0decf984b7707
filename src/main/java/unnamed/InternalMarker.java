/*
 * Declares an empty package-private interface whose only content is the MarkerAnnotation
 * annotation.
 */
package unnamed;

@MarkerAnnotation
interface InternalMarker {
}
