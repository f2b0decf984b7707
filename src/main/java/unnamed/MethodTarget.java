/*
 * Declares a repeatable annotation for methods and constructors that lists names in value, with
 * methods marked as its alias.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Qualifier(qualifier = MethodQualifier.class)
@Target({
        ElementType.METHOD,
        ElementType.CONSTRUCTOR,
})
@Repeatable(MethodTarget.MethodTargets.class)
@ApiMarker
public @interface MethodTarget {

    @AliasFor("value")
    String[] methods();

    String[] value();

    /**
     * 注解容器，如果注解 {@link MethodTarget} 在同一个类型地方出现多次，会由 {@link MethodTarget.MethodTargets} 统一管理。
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ApiMarker
    @Qualifier(qualifier = MethodQualifier.class)
    @interface MethodTargets {
        // When MethodTarget appears more than once on one element, the compiler stores the repeats
        // in this array.
        MethodTarget[] value();
    }

}
