/*
 * Marker annotation retained at runtime for fields, parameters and local variables, itself tagged
 * with qm4 carrying the FINAL modifier.
 */
package unnamed;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
@qm4(
    modifier = Modifier.FINAL
)
public @interface yia {}
