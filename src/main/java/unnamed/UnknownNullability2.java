/*
 * Package-private runtime annotation for fields, methods and parameters that marks nullability as
 * unknown through NonNullWhen with When.UNKNOWN.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.When;

@NonNullWhen(when = When.UNKNOWN)
@Retention(RetentionPolicy.RUNTIME) @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER}) @QualifierNickname @ExperimentalMarker
@interface UnknownNullability2 {
}
