/*
 * Declares a member-less annotation for types that is kept in class files but not at runtime, and
 * is itself marked experimental.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * The Kotlin-style spec annotations restate the Java meta-annotations below them: type target,
 * binary (class-file) retention, documented.
 */
@TargetSpec(allowedTargets = AnnotationTarget.CLASS)
@Target({ElementType.TYPE})
@RetentionSpec(AnnotationRetention.BINARY)
@DocumentedSpec
@Documented
@Retention(RetentionPolicy.CLASS)
@SinceVersion(version = "1.9")
@ExperimentalApiMarker
public @interface CameraAnnotation {
}
