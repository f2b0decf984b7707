package unnamed

import kotlin.math.tan

/**
 * Estimates a vehicle's distance in metres from the height of its box (pinhole camera): a vehicle
 * of VEHICLE_HEIGHT_M filling a share h of a picture with a vertical field of view of
 * VERTICAL_FOV_DEG is VEHICLE_HEIGHT_M / (2 tan(fov/2) h) away. Boxes too small to measure give null.
 */
class ProjectionBounds : FloatConverter {
    override fun convert(vehicle: Vehicle): Float? {
        val height = vehicle.box.bottomEdge - vehicle.box.topEdge
        if (height < MIN_HEIGHT) return null
        return (VEHICLE_HEIGHT_M / (2f * tan(Math.toRadians(VERTICAL_FOV_DEG / 2.0)).toFloat() * height))
    }

    private companion object {
        const val VEHICLE_HEIGHT_M = 1.5f
        const val VERTICAL_FOV_DEG = 50.0
        const val MIN_HEIGHT = 0.01f
    }
}
