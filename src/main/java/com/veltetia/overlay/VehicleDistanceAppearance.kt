package com.veltetia.overlay

import android.graphics.Color

/**
 * Colours of a distance badge by the distance in metres: red when close (under NEAR_M), amber in
 * the middle range (under MID_M), green when far; the fill is a dark translucent shade of the same.
 */
object VehicleDistanceAppearance {
    private const val NEAR_M = 10f
    private const val MID_M = 30f
    private val NEAR = Color.rgb(255, 82, 82)
    private val MID = Color.rgb(255, 193, 7)
    private val FAR = Color.rgb(76, 217, 100)

    fun colorFor(distance: Float): Int = when {
        distance < NEAR_M -> NEAR
        distance < MID_M -> MID
        else -> FAR
    }

    fun fillColorFor(distance: Float): Int {
        val color = colorFor(distance)
        return Color.argb(150, Color.red(color) / 5, Color.green(color) / 5, Color.blue(color) / 5)
    }
}
