/*
 * Empty package-private interface whose only content is the MarkerAnnotation on it.
 */
package unnamed;

@MarkerAnnotation
interface Marker5 {}
