/*
 * Runtime-retained annotation usable on any type use or type parameter. It has no members and
 * carries ExtendsQualifier with TypeUseMarker as its argument.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ExtendsQualifier(TypeUseMarker.class)
public @interface NullableType {
}
