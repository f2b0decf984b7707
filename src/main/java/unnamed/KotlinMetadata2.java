package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Kotlin metadata that classes carried over as Java keep on them; only recorded, never read.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KotlinMetadata2 {
    int k() default 1;

    int[] mv() default {};

    String[] d1() default {};

    String[] d2() default {};

    int xi() default 0;
}
