/*
 * Runnable that sets a fixed text on a TextView, posted to the UI thread by the clock tick.
 */
package com.brisarel.motorcyclelib.aty

import android.widget.TextView

internal class TimeTextUpdater(private val view: TextView, private val text: String) : Runnable {
    override fun run() {
        view.text = text
    }
}
