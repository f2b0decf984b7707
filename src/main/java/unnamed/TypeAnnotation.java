/*
 * Marker annotation meant for Kotlin type usages, kept in class files but not at run time. Its
 * empty Java target list leaves Java code nowhere to place it.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({})
@KotlinTarget(
   allowedTargets = AnnotationTarget.TYPE
)
@MetaMarker
public @interface TypeAnnotation {
}
