/*
 * Marker annotation for methods, kept at runtime so reflection can find it, included in generated
 * docs, and itself tagged with ApiMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ApiMarker
public @interface MethodMarker {
}
