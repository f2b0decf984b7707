/*
 * Runtime-retained annotation for methods and constructors that pairs an array of expression
 * strings and an optional int with a boolean result; several may sit on one member, gathered into
 * Container.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
        ElementType.METHOD,
        ElementType.CONSTRUCTOR
})
@Repeatable(ExpressionCondition.Container.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@ApiMarker
@TypeQualifier(
        qualifier = TypeParamAnnotation.class
)
public @interface ExpressionCondition {
    String[] expression();

    // Bound to the name value by @NamedValue and 0 when omitted.
    @NamedValue("value")
    int targetValue() default 0;

    boolean result();

    @Target({
            ElementType.METHOD,
            ElementType.CONSTRUCTOR
    })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @ApiMarker
    @TypeQualifier(
            qualifier = TypeParamAnnotation.class
    )
    public @interface Container {
        ExpressionCondition[] value();
    }
}
