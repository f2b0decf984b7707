/*
 * Empty interface carrying ExperimentalApi and ParameterAnnotation; it declares no methods.
 */
package unnamed;

@ExperimentalApi
@ParameterAnnotation
interface ExportedMarker {


}
