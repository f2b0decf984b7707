/*
 * Declares a runtime-visible, repeatable method annotation whose string value defaults to "this",
 * read back reflectively.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定方法
 */
@Repeatable(MethodBinding.Container.class) // 标识可重复
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@ApiMarker
public @interface MethodBinding {

    @DefaultValueAnnotation
    String value() default "this";

    /**
     * Java needs the container's retention and target to cover those of MethodBinding, which these
     * RUNTIME and METHOD settings do.
     */
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @ApiMarker
    @interface Container { // 多值Container
        MethodBinding[] value();
    }
}
