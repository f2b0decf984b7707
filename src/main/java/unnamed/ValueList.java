/*
 * Declares a documented annotation holding a string array, kept only in source.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ValueList {
    String[] value();
}
