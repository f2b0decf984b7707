/*
 * Reports whether a crop ref still belongs to one of the controller's current plates. It answers
 * false whenever the generation or crop store captured at construction has since changed.
 */
package com.veltetia.engine

internal class PlateVisibilityCheck(
    private val generation: Long,
    private val controller: LocalArOverlayController,
    private val store: PlateCropStore,
    private val ref: String
) {
    operator fun invoke(): Boolean {
        if (generation != controller.generation || store !== controller.plateCropStore) {
            return false
        }
        val plates = controller.plates
        var found = false
        for (plate in plates) {
            if (plate.cropRef == ref) {
                found = true
                break
            }
        }
        return found
    }
}
