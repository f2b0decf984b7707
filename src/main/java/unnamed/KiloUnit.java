/*
 * Type annotation marking the kilo-prefixed form of BaseUnit, using the Checker Framework's
 * Prefix.kilo, retained at runtime and allowed on type uses and type parameters.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;

@UnitSupertype(QuantityKind.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PrefixedUnit(quantity = BaseUnit.class, prefix = Prefix.kilo)
public @interface KiloUnit {
}
