package unnamed

import android.content.Context
import android.os.Handler

/**
 * Keep-alive of the JieLi connection. Every interval seconds it asks the device to keep the
 * link alive; keepAlive() is called when the device answers. When maxMissed intervals pass with
 * no answer, message 0x0010 (disconnect) is sent to the handler and the task stops.
 */
class HeartbeatTask(private val handler: Handler, private val context: Context) {
    private var intervalMs = 5000L
    private var maxMissed = 6
    private var missed = 0

    @Volatile
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            missed++
            if (missed > maxMissed) {
                running = false
                handler.sendEmptyMessage(MSG_DISCONNECT)
                return
            }
            JieLiClient.get(context).tryToKeepAlive(null)
            handler.postDelayed(this, intervalMs)
        }
    }

    fun setInterval(seconds: Int, count: Int) {
        intervalMs = seconds.coerceAtLeast(1) * 1000L
        maxMissed = count
    }

    fun keepAlive() {
        missed = 0
    }

    fun start() {
        if (running) return
        running = true
        missed = 0
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun isRunning(): Boolean = running

    companion object {
        private const val MSG_DISCONNECT = 0x0010
    }
}
