/*
 * Annotation for types with a required priority and a name that defaults to "Default". CLASS
 * retention keeps it in class files but hides it from runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Prioritized {
    String name() default "Default";

    int priority();
}
