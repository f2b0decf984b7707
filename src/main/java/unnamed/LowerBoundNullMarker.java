package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

/** Qualifier for the null literal, applied to lower bounds. */
@cz1(TypeUseLocation.LOWER_BOUND)
@d58(LiteralKind.NULL)
@dl9({})
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@z02
@zv4
public @interface LowerBoundNullMarker {}
