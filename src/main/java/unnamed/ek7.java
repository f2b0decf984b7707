/*
 * Runtime annotation with a required name. Its empty Java @Target leaves no Java declaration it
 * can be written on, while vq9 names AnnotationTarget.TYPE as its allowed target.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(value = RetentionPolicy.RUNTIME)
@Target({})
@Documented
@vq9(allowedTargets = AnnotationTarget.TYPE)
@zq6
@g99(version = "1.1")
public @interface ek7 {
    String name();
}
