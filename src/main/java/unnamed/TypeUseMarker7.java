package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于表示在 {@code TYPE_USE} 作用域内使用的注解的语义。
 */
@MarkerFor(TypeUseScope.class)
@Documented
@Retention(RetentionPolicy.RUNTIME) // 提供运行时反射支持。
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker7 {
}
