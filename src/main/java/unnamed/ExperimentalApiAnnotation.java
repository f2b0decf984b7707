package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

/**
 * Opt-in marker; use without opting in raises a warning.
 */
@RetentionLevel(value=AnnotationRetention.BINARY)
@Documented
@Retention(value=RetentionPolicy.CLASS)
@DocumentedMarker
@RequiresOptIn(level=RequiresOptIn.Level.WARNING)
public @interface ExperimentalApiAnnotation {
}
