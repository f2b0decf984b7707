/*
 * Source-only, repeatable annotation declaring a required version string for types, methods and
 * constructors. Its optional kind, deprecation level, error code and message default to
 * LANGUAGE_VERSION, ERROR, -1 and an empty string. Being source-retained, it is absent from
 * compiled classes.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.DeprecationLevel;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.internal.RequireKotlinVersionKind;

/**
 * Marks the Kotlin version required by the annotated declaration.
 */
@ck8(AnnotationRetention.SOURCE)
@Repeatable(RequireKotlinVersion.RequireKotlinVersionContainer.class)
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@jg8
@vq9(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS})
@g99(
    version = "1.2"
)
public @interface RequireKotlinVersion {
   String version();

   RequireKotlinVersionKind versionKind() default RequireKotlinVersionKind.LANGUAGE_VERSION;

   DeprecationLevel level() default DeprecationLevel.ERROR;

   int errorCode() default -1;

   String message() default "";

   // Container required by @Repeatable: applying the annotation more than once to a declaration
   // stores the copies in value. Its retention and Java targets equal the outer annotation's,
   // which satisfies @Repeatable's rules.
   @ck8(AnnotationRetention.SOURCE)
   @Retention(RetentionPolicy.SOURCE)
   @Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
   @kg8
   @vq9(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS})
   public @interface RequireKotlinVersionContainer {
      RequireKotlinVersion[] value();
   }
}
