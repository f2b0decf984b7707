/*
 * Orders TimePart values by sortKey with compareValues, exactly as TimePartComparator does.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.TimePart

class TimePartOrderComparator : Comparator<TimePart> {
    override fun compare(first: TimePart, second: TimePart): Int = compareValues(first.sortKey(), second.sortKey())
}
