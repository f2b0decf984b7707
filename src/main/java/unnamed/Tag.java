/*
 * Documented annotation, retained at runtime and readable through reflection, carrying one
 * required string value; allowed on methods, fields and types.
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
public @interface Tag {

    String value();
}
