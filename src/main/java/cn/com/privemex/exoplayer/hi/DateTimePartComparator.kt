/*
 * Orders DateTimePart values by dateString with compareValues, so a null sorts before any value.
 */
package cn.com.privemex.exoplayer.hi

import cn.com.privemex.exoplayer.bean.DateTimePart

class DateTimePartComparator : Comparator<DateTimePart> {
    override fun compare(first: DateTimePart, second: DateTimePart): Int = compareValues(first.dateString, second.dateString)
}
