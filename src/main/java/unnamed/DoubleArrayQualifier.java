/*
 * Runtime-retained qualifier for type uses and type parameters, placed below NullableMarker,
 * carrying an array of doubles.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierSupertypes(NullableMarker.class)
@Documented
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DoubleArrayQualifier {
    // Required element; an empty array is allowed.
    double[] value();
}
