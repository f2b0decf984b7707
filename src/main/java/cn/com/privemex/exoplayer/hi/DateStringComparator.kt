/*
 * Orders DateTimePart values by comparing their dateString fields in natural order through
 * compareValues.
 */
package cn.com.privemex.exoplayer.hi

import cn.com.privemex.exoplayer.bean.DateTimePart
import java.util.Comparator

class DateStringComparator: Comparator<DateTimePart>{
    override fun compare(first: DateTimePart, second: DateTimePart): Int = compareValues(first.dateString, second.dateString)
}
