package com.veltetia.overlay

import unnamed.BadgePlacement
import unnamed.VehicleDistance

/**
 * Moves the distance badges of the AR export smoothly between frames: a badge of a vehicle seen
 * in the previous frame eases from its previous centre and radius towards the new placement, and
 * a badge fades in over FADE_IN_MS from the first frame its vehicle shows one. A jump back in
 * time or a gap of over RESET_GAP_MS starts every badge afresh; vehicles without a badge are
 * forgotten.
 */
class VehicleDistanceMotionController {

    data class Badge(
        val target: VehicleDistance,
        val x: Float,
        val y: Float,
        val radius: Float,
        val alpha: Float,
    )

    private class State(var x: Float, var y: Float, var radius: Float, val firstTimeMs: Long)

    private val states = HashMap<Long, State>()
    private var lastTimeMs: Long? = null

    fun reset() {
        states.clear()
        lastTimeMs = null
    }

    fun badgesFor(timeMs: Long, placements: List<BadgePlacement>): List<Badge> {
        val last = lastTimeMs
        if (last == null || timeMs < last || timeMs - last > RESET_GAP_MS) states.clear()
        lastTimeMs = timeMs
        val seen = HashSet<Long>()
        val badges = placements.map { placement ->
            val id = placement.target.vehicle.id
                ?: return@map Badge(placement.target, placement.x, placement.y, placement.radius, 1f)
            seen += id
            val state = states[id]?.apply {
                x += (placement.x - x) * SMOOTHING
                y += (placement.y - y) * SMOOTHING
                radius += (placement.radius - radius) * SMOOTHING
            } ?: State(placement.x, placement.y, placement.radius, timeMs).also { states[id] = it }
            val alpha = ((timeMs - state.firstTimeMs).toFloat() / FADE_IN_MS).coerceIn(0f, 1f)
            Badge(placement.target, state.x, state.y, state.radius, alpha)
        }
        states.keys.retainAll(seen)
        return badges
    }

    private companion object {
        const val SMOOTHING = 0.35f
        const val FADE_IN_MS = 240f
        const val RESET_GAP_MS = 500L
    }
}
