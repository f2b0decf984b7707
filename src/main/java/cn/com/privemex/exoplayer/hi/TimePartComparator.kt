/*
 * Orders TimePart values by comparing their sortKey results with compareValues.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.TimePart

class TimePartComparator : Comparator<TimePart> {
    override fun compare(first: TimePart, second: TimePart): Int = compareValues(first.sortKey(), second.sortKey())
}
