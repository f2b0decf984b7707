/*
 * Annotation kept in class files but not visible through reflection. With no Java targets, its
 * Kotlin metadata allows it only on type parameters.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Target({})
@KotlinTarget(allowedTargets = {AnnotationTarget.TYPE_PARAMETER})
public @interface TypeParameterMarker {
}
