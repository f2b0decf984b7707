/*
 * Stores a loaded plate bitmap once it is enhanced, then pushes the plate detections again so the
 * overlay can pick it up.
 */
package com.veltetia.engine

import kotlin.jvm.internal.Ref
import unnamed.Logger4

internal suspend fun LocalArOverlayController.checkPlateBitmapReady(
    generation: Long,
    store: PlateCropStore,
    loaded: Ref.ObjectRef<LocalArOverlayController.LoadedPlateBitmap?>,
    ref: String,
    diagnosticTimeMs: Long
) {
    // Results from an outdated generation or another crop store are ignored
    if (generation != this.generation || store !== plateCropStore) return
    // A missing or not yet enhanced bitmap leaves the holder untouched.
    val bitmap = loaded.element?.takeIf { it.isPlateEnhanced() } ?: return
    storePlateBitmap(ref, bitmap)
    // The holder is emptied so the same bitmap is not stored twice.
    loaded.element = null
    pushPlateDetectionsFor()
    Logger4.d("Plate diagnostic enhanced ready time=$diagnosticTimeMs ref=${ref.substringAfterLast('/')}")
}
