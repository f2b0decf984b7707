/*
 * Chooses a lane line detector by trying two model-backed factories in a fixed order, and uses the
 * fallback detector when both return null. The chosen detector's name is logged.
 */
package com.veltetia.vision

import android.content.Context
import unnamed.FallbackLaneLineDetector
import unnamed.Logger4
import unnamed.ModelRunner

class LaneLineDetectorSelector(
    private val appContext: Context
) {
    /**
     * Nothing is cached, so every call repeats the creation attempts and may build a new detector.
     */
    fun selectLaneLineDetector(): ModelRunner {
        val ortLaneDetector = OrtLstrLaneDetector.create(appContext)
        if (ortLaneDetector != null) {
            Logger4.log("Lane detector selected: ${ortLaneDetector.name}")
            return ortLaneDetector
        }

        val tfliteLaneDetector = TfliteTwinLiteLaneLineDetector.create(appContext)
        if (tfliteLaneDetector != null) {
            Logger4.log("Lane detector selected: ${tfliteLaneDetector.name}")
            return tfliteLaneDetector
        }

        // The fallback is constructed without a null check, so this method never returns null.
        val fallbackLaneDetector = FallbackLaneLineDetector()
        Logger4.log("Lane detector selected: ${fallbackLaneDetector.name}")
        return fallbackLaneDetector
    }
}
