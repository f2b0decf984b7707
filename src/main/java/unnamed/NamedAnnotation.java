/*
 * Runtime-retained annotation for type uses and type parameters, carrying one required string
 * value and bound through NamedBinding to NamedTarget.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@NamedBinding(value=NamedTarget.class)
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NamedAnnotation {
    public String value();
}
