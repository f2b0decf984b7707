/*
 * Package-private interface without members, carrying only two annotations.
 */
package unnamed;

@InterfaceMarker
@ParameterAnnotation
interface HostMarker {
}
