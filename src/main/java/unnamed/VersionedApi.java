/*
 * Marker annotation with no members that is kept in class files but is not readable through
 * reflection at runtime.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@SinceKotlinVersion(
   version = "1.2"
)
public @interface VersionedApi {
}
