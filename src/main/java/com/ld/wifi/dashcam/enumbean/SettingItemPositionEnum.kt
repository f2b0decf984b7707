/*
 * Maps each setting item position to an integer code; fromPosition reverses the mapping and throws
 * IllegalArgumentException for any other code.
 */
package com.ld.wifi.dashcam.enumbean

enum class SettingItemPositionEnum(val position: Int) {
    HEADER(0),
    CENTER(1),
    FOOTER(2),
    ALL(3);

    companion object {
        fun fromPosition(position: Int) = entries.find { it.position == position }
            ?: throw IllegalArgumentException("无效的位置值：$position（必须是0、1、2、3）")
    }
}
