/*
 * Callback for seek updates carrying number and gpsIndex, plus an end signal.
 */
package com.example.capture.intfeac

interface SeekBarLensler {

    fun onSeek(number: Int, gpsIndex: Int)

    fun onEnd()
}
