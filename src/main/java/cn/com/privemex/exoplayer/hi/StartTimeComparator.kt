/*
 * Orders TimePart values by their startTime through compareValues, earliest first.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.TimePart
import java.util.Comparator

class StartTimeComparator: Comparator<TimePart>{
    override fun compare(first: TimePart, second: TimePart): Int = compareValues(first.startTime, second.startTime)
}
