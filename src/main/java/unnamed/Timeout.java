/*
 * Annotation carrying one long value, kept at runtime so reflection can read it, and allowed on
 * methods, fields and types.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@kotlin.annotation.MustBeDocumented
public @interface Timeout {
    long value();
}
