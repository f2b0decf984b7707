/*
 * Method annotation kept at runtime so reflection can read it, included in Javadoc, and tagged
 * with ApiMarker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ApiMarker
@Documented
public @interface RuntimeMethodAnnotation {
}
