/*
 * Annotation kept only in source; Java may place it nowhere, and Kotlin may place it only on
 * expressions.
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
@KotlinTarget(allowedTargets = AnnotationTarget.EXPRESSION)
@SinceKotlin(
        version = "1.8"
)
public @interface ExperimentalApi2 {
}
