/*
 * Sorts entities newest first: the arguments are swapped, so a timestamp of 200 comes before 100.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity

internal class TimestampDescendingComparator : Comparator<DeviceVideoEntity> {
    override fun compare(a: DeviceVideoEntity, b: DeviceVideoEntity): Int =
        compareValues(b.timestamp, a.timestamp)
}
