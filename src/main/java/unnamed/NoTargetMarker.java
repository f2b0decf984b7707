/*
 * Source-only documented marker whose target list is empty, so it cannot directly annotate any
 * declaration.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerScope({})
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@InternalUseMarker
public @interface NoTargetMarker {
}
