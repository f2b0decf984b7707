/*
 * Finishes a plate-crop bitmap load on behalf of the controller. It first drops the result if the
 * generation or crop store captured at construction no longer matches the controller's. A null
 * result marks the ref as failed. A loaded bitmap is stored and plate detections are pushed again.
 * The first stored bitmap whose ref matches a current plate also sets the overlay cache ready
 * flag.
 */
package com.veltetia.engine

import kotlin.jvm.internal.Ref
import unnamed.Logger4

internal class PlateBitmapReadyTask(
    private val generation: Long,
    private val controller: LocalArOverlayController,
    private val store: PlateCropStore,
    private val loaded: Ref.ObjectRef<LocalArOverlayController.LoadedPlateBitmap?>,
    private val ref: String,
    private val diagnosticTimeMs: Long,
    private val rawReady: Ref.BooleanRef
) {
    operator fun invoke() {
        // Ignore loads that finished after the generation or the crop store changed
        if (generation != controller.generation || store !== controller.plateCropStore) {
            return
        }
        val bitmap = loaded.element
        if (bitmap == null) {
            controller.failedRefs.add(ref)
            // Only the text after the last slash is logged; a ref without a slash is logged whole.
            val id = ref.substringAfterLast('/')
            Logger4.log("Plate diagnostic load failed time=$diagnosticTimeMs ref=$id")
        } else {
            controller.storePlateBitmap(ref, bitmap)
            // The shared holder is cleared once the controller has the bitmap.
            loaded.element = null
            rawReady.element = true
            controller.pushPlateDetectionsFor()
            val id = ref.substringAfterLast('/')
            val message = "Plate diagnostic raw ready time=$diagnosticTimeMs ref=$id size=${bitmap.plateBitmap.width}x${bitmap.plateBitmap.height}"
            Logger4.log(message)
            // Once the flag is set, later loads skip this scan.
            if (!controller.isCacheReady) {
                val plates = controller.plates
                var found = false
                for (plate in plates) {
                    if (plate.cropRef == ref) {
                        found = true
                        break
                    }
                }
                if (found) {
                    controller.isCacheReady = true
                    Logger4.log("Plate crop overlay first image ready")
                }
            }
        }
    }
}
