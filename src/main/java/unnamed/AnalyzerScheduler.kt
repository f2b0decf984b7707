package unnamed

import com.veltetia.engine.LiveArAnalyzer

/**
 * Decides when each live analyzer runs again: an analyzer is due when it never ran since the last
 * reset, or when at least its interval of playback time has passed since its last run.
 */
class AnalyzerScheduler(
    private val vehicleIntervalMs: Long,
    private val laneIntervalMs: Long,
    private val plateIntervalMs: Long,
) {
    private val lastRunMs = HashMap<LiveArAnalyzer, Long>()

    fun isDue(analyzer: LiveArAnalyzer, timeMs: Long): Boolean {
        val last = lastRunMs[analyzer] ?: return true
        return timeMs - last >= intervalOf(analyzer)
    }

    fun markRun(analyzer: LiveArAnalyzer, timeMs: Long) {
        lastRunMs[analyzer] = timeMs
    }

    fun reset() {
        lastRunMs.clear()
    }

    private fun intervalOf(analyzer: LiveArAnalyzer): Long = when (analyzer) {
        LiveArAnalyzer.Vehicle -> vehicleIntervalMs
        LiveArAnalyzer.Lane -> laneIntervalMs
        LiveArAnalyzer.Plate -> plateIntervalMs
    }
}
