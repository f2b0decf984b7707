package com.ld.wifi.dashcam.protocol.yizhi

/** A Yizhi GPS fix as signed decimal strings (parseValidYzGpsCoordinates gives only valid ones). */
data class YzGpsCoordinates(val longitude: String, val latitude: String)
