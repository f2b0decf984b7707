/*
 * Runtime-kept annotation for type uses and type parameters, itself annotated QualifierOf with
 * BaseQualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@QualifierOf(BaseQualifier.class)
public @interface TypeUseMarker3 {
}
