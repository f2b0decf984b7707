package com.example.capture.utils

import java.text.DecimalFormat

object DataUtil {
    fun fomant(num: Double): String {
        // Zero returns early because DecimalFormat("#.0") would format it as ".0".
        if (num == 0.0){
            return "0"
        }
        // Keeps one decimal place: 3.14 gives "3.1" and 7.0 gives "7.0".
        val df = DecimalFormat("#.0")
        return df.format(num)
    }
}
