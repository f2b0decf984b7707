/*
 * Runtime-retained marker for methods, itself marked with EventWrapper, so reflection can find it
 * while the app runs.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
@EventWrapper
public @interface MethodMarker2 {}
