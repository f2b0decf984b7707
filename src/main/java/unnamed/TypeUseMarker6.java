/*
 * Declares a runtime-retained marker annotation for type uses and type parameters, tagged through
 * TypeQualifiers with three qualifier annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeQualifiers({TypeQualifier4.class, TypeQualifier3.class, TypeUseQualifier2.class})
@Documented
@Retention(RetentionPolicy.RUNTIME) // 存在于运行期
@Target({ElementType.TYPE_USE,ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker6 {
}
