/*
 * Orders entities by the supplied comparator first, and breaks ties by nameStr so that items
 * ranked equal keep a fixed order.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity

internal class NameThenByComparator(
    private val thenBy: Comparator<DeviceVideoEntity>
) : Comparator<DeviceVideoEntity> {
    override fun compare(a: DeviceVideoEntity, b: DeviceVideoEntity): Int {
        val primary = thenBy.compare(a, b)
        return if (primary != 0) primary else compareValues(a.nameStr, b.nameStr)
    }
}
