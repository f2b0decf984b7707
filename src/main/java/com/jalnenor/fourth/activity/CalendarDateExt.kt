package com.jalnenor.fourth.activity

import com.haibin.calendarview.Calendar

/**
 * Sets this calendar mark to the day of a "yyyy-MM-dd" string and returns it, so it equals the
 * mark added for that day (Calendar equality is year, month and day).
 */
fun Calendar.getCalendarFromString(date: String): Calendar {
    val parts = date.split("-")
    year = parts[0].toInt()
    month = parts[1].toInt()
    day = parts[2].toInt()
    return this
}
