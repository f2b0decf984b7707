package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps this marker visible to reflection while the app runs.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@kw8
public @interface RuntimeMarker {
}
