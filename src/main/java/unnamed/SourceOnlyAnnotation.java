/*
 * Marker annotation with no members that is kept only in source. Its Java target list is empty, so
 * Java code cannot place it on any element. The Kotlin target limits its Kotlin use to properties.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
@Target({})
@KotlinTarget(allowedTargets = AnnotationTarget.PROPERTY)
public @interface SourceOnlyAnnotation {
}
