/*
 * Source-only annotation grouping the int mode values 0, 1 and 2.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 模式常量定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeConstants {
    int MODE_NONE = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
}
