/*
 * Runtime-retained nullness qualifier with When.MAYBE, marking values that may be null.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@NullnessQualifier(when=When.MAYBE)
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
@QualifierAlias
public @interface MaybeNullableAnnotation {
}
