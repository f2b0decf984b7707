package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;

/**
 * Qualifier that is a subtype of every listed qualifier; only usable on explicit bounds.
 */
@SubtypeOf({fm.class, de0.class,
        ke2.class, jq4.class, ij9.class, g46.class,
        cd2.class, gm.class, eq4.class, hq4.class,
        fq4.class, gq4.class})
@Documented
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@yq9({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@zv4
public @interface TypeQualifierMarker {
}
