/*
 * Documented marker annotation kept at runtime, with no members, so only its presence can be read
 * by reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@h17
@Documented
@Retention(RetentionPolicy.RUNTIME)
@m7a({ElementType.PARAMETER})
public @interface ParameterAnnotation {
}
