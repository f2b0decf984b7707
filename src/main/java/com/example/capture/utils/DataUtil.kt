package com.example.capture.utils

import java.text.DecimalFormat

object DataUtil {
    fun fomant(num: Double): String {
        // Zero returns early so it is shown as "0" rather than "0.0".
        if (num == 0.0){
            return "0"
        }
        // Keeps one decimal place: 3.14 gives "3.1" and 7.0 gives "7.0".
        val df = DecimalFormat("0.0")
        return df.format(num)
    }
}
