package com.ld.ble_wifi_util.network

import android.os.CountDownTimer

/**
 * Counts down a connect timeout on the main thread: onTick each second with the whole seconds
 * left, onFinish when the time is up. start() restarts the count; cancel() stops it silently.
 */
class TimeoutTimer(private val listener: TickListener) {

    interface TickListener {
        fun onTick(remaining: Int)
        fun onFinish()
    }

    private var countDown: CountDownTimer? = null

    fun start(timeoutMillis: Int) {
        cancel()
        countDown = object : CountDownTimer(timeoutMillis.toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener.onTick((millisUntilFinished / 1000L).toInt())
            }

            override fun onFinish() {
                listener.onFinish()
            }
        }.start()
    }

    fun cancel() {
        countDown?.cancel()
        countDown = null
    }
}
