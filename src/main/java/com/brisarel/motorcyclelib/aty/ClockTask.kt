/*
 * Timer tick that advances a shared minutes:seconds counter and pushes the formatted text to a
 * TextView on the UI thread.
 */
package com.brisarel.motorcyclelib.aty

import android.widget.TextView
import java.text.DecimalFormat
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class ClockTask(
    private val seconds: Ref.IntRef,
    private val secondsLimit: Int,
    private val minutes: Ref.IntRef,
    private val minutesLimit: Int,
    private val format: DecimalFormat,
    private val activity: LiveBicycleActivity,
    private val view: TextView
) : TimerTask() {
    override fun run() {
        // The counters are IntRef holders shared with the creator, so the count lasts across
        // ticks. With limits of 60 and 60, a count of 59:59 rolls to minute 60, second 0, and then
        // wraps to minute 0.
        seconds.element++
        if (seconds.element == secondsLimit) {
            minutes.element++
            seconds.element = 0
        }
        if (minutes.element == minutesLimit) {
            minutes.element = 0
        }
        val time = "${format.format(minutes.element)}:${format.format(seconds.element)}"
        // TimerTask runs on the Timer's own thread, so the view update is handed to the UI thread.
        activity.runOnUiThread(TimeTextUpdater(view, time))
    }
}
