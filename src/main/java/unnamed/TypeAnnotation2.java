/*
 * Declares a documented marker annotation kept at run time, usable on type uses and type
 * parameters, whose QualifierSupertypes entry names SuperQualifier and OtherSuperQualifier.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierSupertypes({SuperQualifier.class, OtherSuperQualifier.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeAnnotation2{
}
