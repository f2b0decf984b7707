/*
 * Marks methods as message handlers and is kept at runtime for reflection. code selects which
 * message code the method takes, and threadMode chooses the delivery thread, which defaults to the
 * current one.
 */
package unnamed;

import com.ld.wifi.dashcam.event.rxbus.ThreadMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息注解
 * @see #code 标记过滤消息码
 * @see #threadMode 参考{@link com.ld.wifi.dashcam.event.rxbus.ThreadMode}
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int code() default -1;
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
