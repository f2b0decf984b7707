/*
 * Empty interface whose only content is the ParameterAnnotation and ExperimentalApi annotations it
 * carries.
 */
package unnamed;

@ParameterAnnotation
@ExperimentalApi
interface ParameterMarker {
}
