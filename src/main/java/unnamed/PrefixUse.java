/*
 * Type-use and type-parameter annotation holding a units Prefix that defaults to one; documented,
 * kept at run time, and marked with QualifierParent(PrefixUses.class).
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierParent(PrefixUses.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface PrefixUse {
  org.checkerframework.checker.units.qual.Prefix value() default
      org.checkerframework.checker.units.qual.Prefix.one;
}
