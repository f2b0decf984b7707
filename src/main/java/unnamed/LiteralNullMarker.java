/*
 * Runtime-retained annotation for type uses and type parameters, declared with LiteralKind.NULL
 * and Void.class as meta-annotation arguments.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;

@cz1(types = Void.class)
@d58(LiteralKind.NULL)
@dl9({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface LiteralNullMarker {}
