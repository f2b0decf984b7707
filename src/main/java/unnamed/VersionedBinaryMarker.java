/*
 * A class-only annotation kept in class files but not at runtime, with matching Kotlin target and
 * retention metadata. Its single member b holds an array of strings and is empty by default.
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
@Target({ElementType.TYPE})
@KotlinTarget(allowedTargets = {AnnotationTarget.CLASS})
@VersionAnnotation(version = "1.6")
public @interface VersionedBinaryMarker {
    @ExternalName(name = "b")
    String[] b() default {};
}
