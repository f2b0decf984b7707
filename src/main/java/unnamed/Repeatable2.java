/*
 * Runtime annotation for methods and constructors holding field names, repeatable through its
 * nested Container.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@Repeatable(Container.class)
@QualifierMarker(qualifier = DefaultQualifier.class)
public @interface Repeatable2 {

    String[] value() default {"this"};

    // Marked as an alias of value, but it has no default, so it must be given wherever the
    // annotation is used.
    @ValueAlias("value")
    String[] fields();

    @ApiMarker
    @QualifierMarker(qualifier = DefaultQualifier.class)
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Documented
    @interface Container {
        // Java fills this in when Repeatable2 appears more than once on one element.
        Repeatable2[] value();
    }
}
