/*
 * Package-private nullness qualifier with nullness When.UNKNOWN, applied to fields, methods and
 * parameters and kept at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.When;

@NullnessQualifier(
		when = When.UNKNOWN
)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@ExperimentalMarker
@NonNullByDefault
@interface UnknownNullness2 {
}
