/*
 * Marker annotation for types, fields, methods and constructors, included in generated
 * documentation and itself carrying ApiMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target(value = {ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
@ApiMarker
public @interface InternalApi {
}
