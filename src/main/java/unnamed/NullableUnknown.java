/*
 * JSR-305 alias qualifier saying nullness is unknown (When.UNKNOWN), kept at runtime and
 * documented.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@NonnullQualifier(when = When.UNKNOWN)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierAlias
public @interface NullableUnknown {
}
