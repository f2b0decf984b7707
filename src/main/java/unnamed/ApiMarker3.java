/*
 * Declares a class-only marker annotation that is kept in class files but not visible at runtime,
 * with matching Kotlin retention and target annotations.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@KotlinTarget(allowedTargets = AnnotationTarget.CLASS)
@SinceVersion(version = "1.8")
public @interface ApiMarker3 {
}
