/*
 * Runtime-retained annotation for type uses and type parameters, marked with ParentQualifier
 * naming RootQualifier, so reflection can read both.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@ParentQualifier(RootQualifier.class)
public @interface ClassRefType {
}
