/*
 * Runtime-retained annotation holding an array of strings, placed on type uses and type
 * parameters. Repeated uses are gathered into TypeNamesContainer. Because the element is named
 * value, it can be written as @TypeNames({...}).
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RepeatableContainer(TypeNamesContainer.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface TypeNames {
    @DefaultValueAnnotation
    String[] value();
}
