/*
 * Runs onTick on Dispatchers.Default in the given scope, then waits intervalMs, repeating until
 * stop or cancellation of the scope; the period is therefore tick time plus the interval.
 */
package cn.com.jalnenor.common_ar.live

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class LiveArFrameScheduler(
    private val intervalMs: Long,
    private val onTick: () -> Unit
) {
    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        // Cancels any earlier loop so a second start never leaves two running.
        stop()
        job = scope.launch(Dispatchers.Default) {
            while (isActive) {
                onTick()
                delay(intervalMs)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    fun isRunning(): Boolean = job?.isActive == true
}
