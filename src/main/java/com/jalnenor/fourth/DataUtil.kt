/*
 * Formats a number with grouping separators and at most one decimal digit, e.g. 1234.56 becomes
 * "1,234.6", while zero returns "0".
 */
package com.jalnenor.fourth

import java.text.DecimalFormat

object DataUtil {
    /*
    内容：保留一位小数，带千位分隔符
     */
    fun fomant(mi: Double): String {
        if (mi == 0.0) return "0"
        val decimalFormat = DecimalFormat("#,##0.#")
        return decimalFormat.format(mi)
    }
}
