package com.ld.wifi.dashcam.data.gps

/**
 * One GPS point of a recording or of the live position: latitude and longitude in degrees,
 * altitude in metres and speed in km/h (whole numbers, as the devices report them).
 */
data class GpsInfoBean(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Int = 0,
    var speed: Int = 0
)
