/*
 * Orders YzCameraInfo elements by ascending camid; both arguments are cast, so comparing any other
 * type throws ClassCastException.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzCameraInfo

/** BuildPipMap 比较规则：按 camid 升序。 */
internal class BuildPipMapComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val first = o1 as YzCameraInfo
        val second = o2 as YzCameraInfo
        return compareValues(first.camid, second.camid)
    }
}
