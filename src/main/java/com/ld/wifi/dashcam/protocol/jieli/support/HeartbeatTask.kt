package com.ld.wifi.dashcam.protocol.jieli.support

import android.os.Handler
import com.jieli.lib.dv.control.connect.response.SendResponse

/**
 * Keeps the JieLi control channel alive: every [period] seconds it sends one keep-alive through
 * [sender]. Each CTP_KEEP_ALIVE answer from the device resets the miss counter; after [timeout]
 * periods without an answer the task stops. Runs on [handler]'s thread.
 */
class HeartbeatTask(
    private val handler: Handler,
    private val sender: (SendResponse) -> Unit
) {
    private var periodSeconds = 5
    private var timeoutCount = 6
    private var missed = 0

    @Volatile
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            if (missed >= timeoutCount) {
                stopRunning()
                return
            }
            missed++
            sender(SendResponse { })
            handler.postDelayed(this, periodSeconds * 1000L)
        }
    }

    fun start() {
        if (running) return
        running = true
        missed = 0
        handler.post(tick)
    }

    fun isHeartbeatTaskRunning(): Boolean = running

    fun stopRunning() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun resetTimeoutCount() {
        missed = 0
    }

    fun setPeriodAndTimeout(period: Int, timeout: Int) {
        if (period > 0) periodSeconds = period
        if (timeout > 0) timeoutCount = timeout
    }
}
