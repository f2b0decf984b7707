package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.meta.When;

/**
 * Marks fields, methods and parameters whose nullness is unknown; kept at runtime.
 */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@NullnessQualifier(
        when = When.UNKNOWN
)
@NonNullByDefault
@ExperimentalMarker
@interface UnknownNullness {
}
