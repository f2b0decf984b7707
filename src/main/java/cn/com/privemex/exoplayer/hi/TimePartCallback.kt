/*
 * Wraps a lambda as the fragment's time-part listener and forwards each chosen TimePart to it
 * unchanged.
 */
package cn.com.privemex.exoplayer.hi

import unnamed.TimePart

class TimePartCallback(private val callback: (TimePart) -> Unit) : HiVideoTimeFragment.TimePartChosenListener {
    override fun onTimePartChosen(timePart: TimePart) {
        callback(timePart)
    }
}
