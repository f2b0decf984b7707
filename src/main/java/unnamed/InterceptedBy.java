/*
 * Annotation for types that holds an array of annotation classes. It is kept at run time for
 * reflection, appears in generated docs, and is inherited by subclasses of an annotated class.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InterceptedBy {
  Class<? extends Annotation>[] value();
}
