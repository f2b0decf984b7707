/*
 * Runtime-retained marker with no values for type uses and type parameters, bound through
 * MarkerBinding to TypeUseMarkerTarget.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@MarkerBinding(value=TypeUseMarkerTarget.class)
public @interface TypeUseMarkerAnnotation {
}
