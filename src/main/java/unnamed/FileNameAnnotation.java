/*
 * Source-only annotation carrying a name. Its empty Java target list bars Java placement, while
 * the Kotlin metadata allows it on files only.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.SOURCE)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@KotlinTarget(allowedTargets = {AnnotationTarget.FILE})
@KotlinMustBeDocumented
@KotlinSince(version = "1.2")
public @interface FileNameAnnotation {
    String name();
}
