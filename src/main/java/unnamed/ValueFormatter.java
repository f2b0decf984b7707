package unnamed;

import androidx.annotation.NonNull;

/**
 * 值格式化器接口
 */
public interface ValueFormatter {

    /**
     * Plain int constants 0 to 3, shared by every implementer; format itself takes a float.
     */
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    int VALUE_THREE = 3;

    /**
     * 格式化浮点数值为显示字符串
     *
     * @param value 需要格式化的数值
     * @return 格式化后的字符串
     */
    @NonNull
    String format(float value);
}
