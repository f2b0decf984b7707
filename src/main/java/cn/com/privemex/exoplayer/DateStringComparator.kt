/*
 * Orders timeline parts by comparing their date strings using natural string ordering.
 */
package cn.com.privemex.exoplayer

import cn.com.privemex.exoplayer.bean.DateTimePart

class DateStringComparator : Comparator<DateTimePart> {
    override fun compare(o1: DateTimePart, o2: DateTimePart): Int {
        return compareValues(o1.dateString, o2.dateString)
    }
}
