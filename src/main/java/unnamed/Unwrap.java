/*
 * A documented marker for annotation types, kept at runtime so reflection can read it. Its
 * unwrapValue flag defaults to true.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface Unwrap {
    boolean unwrapValue() default true;
}
