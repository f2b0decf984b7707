package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Qualifier that describes side effects caused by invocation of the marked
 * method or constructor.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SideEffectMarker {
    /**
     * What changes as a side effect of a call to the marked method or
     * constructor.
     */
    @a17
    String mutates() default "";

    /**
     * Whether the marked method or constructor is purely functional.
     */
    boolean pure() default false;

    // Like mutates, defaults to empty. CLASS retention keeps these in class files but not for
    // reflection.
    @a17
    String value() default "";
}
