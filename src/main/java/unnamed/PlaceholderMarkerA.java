/*
 * Declares an empty package-private interface carrying only the MarkerAnnotation annotation.
 */
package unnamed;

@MarkerAnnotation
interface PlaceholderMarkerA {
}
