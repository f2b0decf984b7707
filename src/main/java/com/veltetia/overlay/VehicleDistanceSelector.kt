/*
 * Classifies each detected vehicle by its box geometry and by whether it has a usable distance,
 * then picks the nearest accepted vehicles. A distance comes from the vehicle's own value when it
 * is in range; otherwise it comes from the optional converter and is flagged as estimated.
 * inspectVehicles reports one status per vehicle, in input order. selectVehicles builds on that
 * result: it keeps only accepted entries, sorts them nearest first and caps how many are returned.
 * The object holds no mutable state.
 */
package com.veltetia.overlay

import unnamed.FloatConverter
import unnamed.Vehicle
import unnamed.VehicleDistance
import unnamed.VehicleDistanceInspection

object VehicleDistanceSelector {
    const val STATUS_ACCEPTED = "accepted"
    const val STATUS_TOO_SMALL = "too_small"
    const val STATUS_TOO_HIGH = "too_high"
    const val STATUS_OFF_CENTER = "off_center"
    const val STATUS_NO_DISTANCE = "no_distance"

    private const val DEFAULT_LIMIT = 5
    private const val MAX_LIMIT = 8
    private const val MIN_CENTER_RATIO = 0.02f
    private const val MAX_CENTER_RATIO = 0.98f
    private const val MIN_HEIGHT_RATIO = 0.35f
    private const val MIN_AREA = 0.0006f
    private const val MIN_DISTANCE = 0.5f
    private const val MAX_DISTANCE = 200f

    @JvmOverloads
    fun inspectVehicles(
        vehicles: List<Vehicle>,
        converter: FloatConverter? = null,
    ): List<VehicleDistanceInspection> {
        return vehicles.map { vehicle ->
            val distance = resolveDistance(vehicle, converter)
            VehicleDistanceInspection(
                vehicle,
                classifyStatus(vehicle, distance != null),
                distance?.distance,
                distance?.isEstimated ?: false
            )
        }
    }

    @JvmOverloads
    fun selectVehicles(
        vehicles: List<Vehicle>,
        converter: FloatConverter? = null,
        limit: Int = DEFAULT_LIMIT,
    ): List<VehicleDistance> {
        // The cap is clamped to 1..8, so a limit of 0 still returns up to one vehicle and a limit
        // of 20 returns at most eight.
        return inspectVehicles(vehicles, converter)
            .asSequence()
            .mapNotNull { inspection ->
                inspection.takeIf { it.reasonText == STATUS_ACCEPTED }
                    ?.distance
                    ?.let { VehicleDistance(inspection.vehicleValue, it, inspection.isEstimatedFlag) }
            }
            .sortedWith(
                compareBy<VehicleDistance> { it.distance }
                    .thenByDescending { it.vehicle.bounds.bottom }
                    .thenByDescending { it.vehicle.confidence }
            )
            .take(limit.coerceIn(1, MAX_LIMIT))
            .toList()
    }

    /**
     * The first failing check decides the status, so a tiny box that is also off-centre reports
     * too_small. Distance is checked last, so geometry problems are reported even when a distance
     * exists.
     */
    private fun classifyStatus(vehicle: Vehicle, hasDistance: Boolean): String {
        val centerX = (vehicle.bounds.left + vehicle.bounds.right) * 0.5f
        return when {
            vehicle.bounds.area < MIN_AREA -> STATUS_TOO_SMALL
            vehicle.bounds.bottom < MIN_HEIGHT_RATIO -> STATUS_TOO_HIGH
            // For example, left 0.0 and right 0.03 give a centre of 0.015, which is below 0.02 and
            // so counts as off-centre.
            centerX !in MIN_CENTER_RATIO..MAX_CENTER_RATIO -> STATUS_OFF_CENTER
            !hasDistance -> STATUS_NO_DISTANCE
            else -> STATUS_ACCEPTED
        }
    }

    private fun resolveDistance(
        vehicle: Vehicle,
        converter: FloatConverter?,
    ): VehicleDistance? {
        // A measured value that is out of range is not treated as final: it falls through to the
        // converter instead.
        val vehicleDistance = vehicle.distance?.takeIf { isValidDistance(it) }
        if (vehicleDistance != null) {
            return VehicleDistance(vehicle, vehicleDistance, isEstimated = false)
        }

        val converted = converter?.convert(vehicle)?.takeIf { isValidDistance(it) }
        return converted?.let { VehicleDistance(vehicle, it, isEstimated = true) }
    }

    private fun isValidDistance(distance: Float): Boolean {
        // Both range ends are inclusive, so 0.5 and 200 pass while 200.1 fails.
        return distance.isFinite() && distance in MIN_DISTANCE..MAX_DISTANCE
    }
}
