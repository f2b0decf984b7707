/*
 * Installs a prepared low-frequency vehicle detector and frame retriever into the controller, but
 * only while the playback epoch captured at construction is still current. The existing fallback
 * is released first, and the shared flag records that the install happened.
 */
package com.veltetia.engine

import android.media.MediaMetadataRetriever
import kotlin.jvm.internal.Ref
import unnamed.Logger4
import unnamed.TfliteVehicleDetector

internal class VehicleFallbackInstall(
    private val generation: Long,
    private val controller: LocalArOverlayController,
    private val detector: TfliteVehicleDetector,
    private val retriever: MediaMetadataRetriever,
    private val installed: Ref.BooleanRef
) {
    operator fun invoke() {
        if (generation != controller.playbackEpoch) {
            return
        }
        // Releases the current fallback before the new pair replaces it.
        controller.releaseVehicleFallback()
        controller.vehicleDetector = detector
        controller.metadataRetriever = retriever
        installed.element = true
        Logger4.log("Vehicle low-frequency fallback ready")
    }
}
