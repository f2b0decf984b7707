/*
 * Passes a TimePart list to TimePartMerger.merge and returns its result unchanged.
 */
package cn.com.privemex.exoplayer.yizhi

import unnamed.TimePart
import unnamed.TimePartMerger

object YizhiTimelineMerge {

    fun mergeNormalAndEmr(sourceList: List<TimePart>): List<TimePart> {
        return TimePartMerger.merge(sourceList)
    }
}
