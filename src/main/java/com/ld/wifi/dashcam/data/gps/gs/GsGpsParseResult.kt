package com.ld.wifi.dashcam.data.gps.gs

import com.ld.wifi.dashcam.data.gps.GpsInfoBean

/** What GsGpsTextParser reads from a GS GPS text: the points and the speed units seen (upper case). */
data class GsGpsParseResult(
    val points: List<GpsInfoBean>,
    val speedUnits: Set<String>
)
