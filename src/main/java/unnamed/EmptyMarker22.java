/*
 * Declares no members, so implementing types gain no methods from it.
 */
package unnamed;

@MarkerAnnotation  //仅标记接口含义
interface EmptyMarker22 {

}
