package com.example.capture.entity

import com.amap.api.maps.model.LatLng

/**
 * One point of a day's track ("date,latitude,longitude,-,speed,bearing" in the track answer); lat
 * is the point as the map takes it.
 */
class GpsEntity {
    var date: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var speed: Float = 0f
    var bearing: Float = 0f
    var lat: LatLng? = null
}
