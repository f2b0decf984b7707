package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Source-only field marker: javac and Kotlin both drop it, so it never reaches class files or
 * runtime reflection.
 */
@ck8(AnnotationRetention.SOURCE)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@vq9(allowedTargets = AnnotationTarget.FIELD)
@zq6
public @interface SourceFieldAnnotation {
}
