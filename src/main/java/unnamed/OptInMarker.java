/*
 * Runtime-retained meta-annotation, placed only on other annotation types, tagged with the version
 * it is available since.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
@SinceVersion(version = "1.6")
public @interface OptInMarker {
}
