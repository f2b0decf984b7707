package com.veltetia.overlay

import unnamed.Vehicle

/**
 * Whether a plate badge may be shown for its owning vehicle. A plate is hidden (a reason is
 * returned) when it has no owner, when its owner is neither tracked nor among the frame's
 * vehicles, or when a nearer vehicle (lower bottom edge) covers most of the owner's box; null
 * means the plate is shown.
 */
object PlateOwnerVisibility {
    const val REASON_UNBOUND = "unbound"
    const val REASON_OWNER_MISSING = "owner_missing"
    const val REASON_OCCLUDED = "occluded"
    private const val OCCLUDED_SHARE = 0.6f

    fun resolveHideReason(ownerId: Long?, occluders: List<Vehicle>, vehicles: List<Vehicle>): String? {
        if (ownerId == null) return REASON_UNBOUND
        val owner = vehicles.firstOrNull { it.id == ownerId }
            ?: occluders.firstOrNull { it.id == ownerId }
            ?: return REASON_OWNER_MISSING
        val ownerArea = owner.box.area
        if (ownerArea <= 0f) return null
        val covered = occluders.any { other ->
            other.id != ownerId && other.box.bottomEdge > owner.box.bottomEdge &&
                overlap(owner, other) >= ownerArea * OCCLUDED_SHARE
        }
        return if (covered) REASON_OCCLUDED else null
    }

    private fun overlap(a: Vehicle, b: Vehicle): Float {
        val w = minOf(a.box.rightEdge, b.box.rightEdge) - maxOf(a.box.leftEdge, b.box.leftEdge)
        val h = minOf(a.box.bottomEdge, b.box.bottomEdge) - maxOf(a.box.topEdge, b.box.topEdge)
        return if (w <= 0f || h <= 0f) 0f else w * h
    }
}
