/*
 * Keeps the last three regions for each key and returns a region whose five values are each the
 * median of that history, taken separately. The result can therefore mix values from different
 * observations.
 */
package com.veltetia.engine

import java.util.ArrayDeque
import unnamed.PlateTextRegion

/**
 * Smooths display regions per key with a median over the most recent observations.
 */
class PlateDisplayCropStabilizer {
    private val historyByKey = HashMap<String, ArrayDeque<PlateTextRegion>>()

    fun reset() {
        historyByKey.clear()
    }

    fun observe(key: String, region: PlateTextRegion): PlateTextRegion {
        val history = historyByKey.getOrPut(key) { ArrayDeque(MAX_HISTORY) }
        if (history.size == MAX_HISTORY) history.removeFirst()
        history.addLast(region)
        return PlateTextRegion(
            history.medianOf { it.left },
            history.medianOf { it.top },
            history.medianOf { it.right },
            history.medianOf { it.bottom },
            history.medianOf { it.confidence },
        )
    }

    private fun Collection<PlateTextRegion>.medianOf(selector: (PlateTextRegion) -> Float): Float =
        map(selector).sorted()[size / 2]

    private companion object {
        const val MAX_HISTORY: Int = 3
    }
}
