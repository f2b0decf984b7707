/*
 * Marker interface with no members, carrying the ParameterAnnotation and ExperimentalApi
 * annotations.
 */
package unnamed;

@ParameterAnnotation
@ExperimentalApi
interface AnnotatedMarker {
}
