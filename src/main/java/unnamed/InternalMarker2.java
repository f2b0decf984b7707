/*
 * Declares a runtime-retained annotation that its @Target limits to types, also tagged with
 * AllowedTargets and two further marker annotations.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationClassMarker
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@AllowedTargets({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@ExperimentalMarker
@interface InternalMarker2 {}
