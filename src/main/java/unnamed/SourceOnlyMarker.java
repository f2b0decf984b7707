/*
 * Its empty target list allows no direct use on declarations, and source retention keeps it out of
 * class files.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({})
@Retention(RetentionPolicy.SOURCE)
@MarkerQualifier(NullableMarker.class)
@Documented
public @interface SourceOnlyMarker {
}
