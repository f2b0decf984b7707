/*
 * A type-use annotation carrying a unit prefix, with Prefix.one as the default. It is kept at
 * runtime and linked through TypeQualifierMarker to PrefixValidator.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;

@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierMarker(PrefixValidator.class)
public @interface UnitPrefix2 {
    Prefix value() default Prefix.one;
}
