package com.veltetia.overlay

import unnamed.NormalizedBox
import unnamed.Placement
import unnamed.PlacementSolver
import unnamed.Vehicle
import unnamed.VehicleDistanceInspection

/** Placement of plate labels and distance anchors relative to vehicle boxes, in normalized coordinates. */
object VehicleAnnotationLayout {
    data class DistanceAnchor(
        val centerX: Float,
        val top: Float,
    )

    // Fraction of the vehicle height at which the anchor line sits, for regular and large vehicles.
    private const val HALF_FACTOR = 0.5f
    private const val TALL_VEHICLE_FACTOR = 0.62f

    /** Fraction of the vehicle height used when a plate does not fit above the vehicle. */
    private const val LOWER_EDGE_FACTOR = 0.16f

    // Thresholds for treating a vehicle box as large.
    private const val NEAR_TOP_LIMIT = 0.30f
    private const val MIN_SHORT_HEIGHT = 0.24f
    private const val LARGE_HEIGHT = 0.42f

    /** Minimum tolerance around a vehicle box when matching a plate center to it. */
    private const val MIN_EXPAND = 0.008f

    /** A plate wider than this fraction of a vehicle's width is not attributed to that vehicle. */
    private const val WIDTH_OVERLAP_LIMIT = 0.90f
    private const val MIN_SPAN = 0.001f
    private const val SHIFT_STEP = 0.30f
    private const val OVERLAP_WEIGHT = 4f
    private const val FALLBACK_TOLERANCE = 0.06f
    private const val KEY_SCALE = 100_000f

    const val PLACEMENT_GAP = 0.12f

    const val LABEL_GAP = 0.11f

    data class Candidate(
        val bounds: NormalizedBox,
        val shift: Float,
        val overlap: Float,
        val screenClamped: Boolean,
    )

    private fun overlapArea(
        first: NormalizedBox,
        second: NormalizedBox,
    ): Float {
        val width =
            (minOf(first.rightEdge, second.rightEdge) - maxOf(first.leftEdge, second.leftEdge))
                .coerceAtLeast(0f)
        val height =
            (minOf(first.bottomEdge, second.bottomEdge) - maxOf(first.topEdge, second.topEdge))
                .coerceAtLeast(0f)
        return width * height
    }

    /**
     * Top of a plate placed above the vehicle. When there is no room above, the plate moves
     * toward a point in the upper part of the vehicle, the further the less room there is.
     */
    private fun verticalFit(
        vehicle: NormalizedBox,
        height: Float,
        margin: Float,
    ): Float {
        val aboveTopEdge = vehicle.topEdge - margin - height
        if (aboveTopEdge >= 0f) return aboveTopEdge.coerceAtMost((1f - height).coerceAtLeast(0f))

        val lowerEdgeTop =
            (vehicle.topEdge + vehicle.height * LOWER_EDGE_FACTOR - height * 0.5f)
                .coerceIn(0f, (1f - height).coerceAtLeast(0f))
        // The shortfall above the vehicle, as a fraction of plate height plus margin, decides how
        // far the plate moves down. With top 0.05, margin 0.02 and height 0.05, the shortfall is
        // 0.02 and the retreat is 0.02/0.07 ≈ 0.29. A zero shortfall gives 0, which matches the
        // above-vehicle branch at the screen top.
        val retreat =
            ((-aboveTopEdge) / (height + margin).coerceAtLeast(0.001f))
                .coerceIn(0f, 1f)
        // With a vehicle height of 0.5 in the example above, lowerEdgeTop is 0.05 + 0.08 - 0.025 =
        // 0.105, and the result is about 0.03.
        return lowerEdgeTop * retreat
    }

    /**
     * Tries the preferred box and horizontally shifted alternatives, ranked by their overlap with
     * occupied boxes (weighted) and badge regions. A hinted shift is kept when its overlap is close
     * to the best one. Returns null when nothing fits, or when every candidate overlaps and
     * overlap is not allowed.
     */
    fun findPlacement(
        preferred: NormalizedBox,
        occupied: List<NormalizedBox>,
        badgeRegions: List<NormalizedBox>,
        marginX: Float,
        marginY: Float,
        shiftHint: Float?,
        allowOverlap: Boolean,
        onlyPreferred: Boolean = false,
    ): PlatePlacement? {
        val width = preferred.width
        val height = preferred.height
        val minX = marginX
        val maxX = 1f - marginX - width
        val minY = marginY
        val maxY = 1f - marginY - height
        // No placement is possible when the plate cannot fit between the margins on either axis.
        if (width <= 0f || height <= 0f || maxX < minX || maxY < minY) return null

        // The hint comes first, so it survives distinct() and distinctBy when shifts clamp to the
        // same box. It also wins ties in minByOrNull, followed by 0, then -SHIFT_STEP, then
        // SHIFT_STEP.
        val shifts =
            if (onlyPreferred) {
                listOf(0f)
            } else {
                buildList {
                    shiftHint?.let(::add)
                    add(0f)
                    add(-SHIFT_STEP)
                    add(SHIFT_STEP)
                }.distinct()
            }
        val candidates =
            shifts.map { shift ->
                val foi =
                    (preferred.leftEdge + width * shift)
                        .coerceIn(minX, maxX)
                val y =
                    preferred.topEdge.coerceIn(minY, maxY)
                val bounds = NormalizedBox(foi, y, foi + width, y + height)
                // Overlap with occupied boxes weighs four times as much as overlap with badge
                // regions.
                val overlap =
                    occupied.sumOf { overlapArea(bounds, it).toDouble() }.toFloat() * OVERLAP_WEIGHT +
                        badgeRegions.sumOf { overlapArea(bounds, it).toDouble() }.toFloat()
                // This is an exact float comparison, so any clamping of x or y marks the candidate
                // as screen clamped.
                val clamped =
                    foi != preferred.leftEdge + width * shift ||
                        y != preferred.topEdge
                Candidate(bounds, shift, overlap, clamped)
            }.distinctBy { (it.bounds.leftEdge * KEY_SCALE).toInt() }

        val bestByOverlap = candidates.minByOrNull { it.overlap } ?: return null
        // The hinted shift wins while its overlap stays within a small tolerance of the best.
        val selected =
            shiftHint
                ?.let { hint -> candidates.firstOrNull { it.shift == hint } }
                ?.takeIf { it.overlap <= bestByOverlap.overlap + width * height * FALLBACK_TOLERANCE }
                ?.takeIf { allowOverlap || it.overlap <= 0f }
                ?: bestByOverlap

        // Every candidate overlaps something and overlap is not allowed.
        if (selected.overlap > 0f && !allowOverlap) return null
        return PlatePlacement(
            bounds = selected.bounds,
            shiftFactor = selected.shift,
            overlapFallback = selected.overlap > 0f,
            retainedShift = selected === selected.takeIf { selected.shift == shiftHint },
            screenClamped = selected.screenClamped,
        )
    }

    data class PlatePlacement(
        val bounds: NormalizedBox,
        val shiftFactor: Float,
        val overlapFallback: Boolean,
        val retainedShift: Boolean,
        val screenClamped: Boolean,
    )

    /**
     * Maps vehicle ids to normalized distance anchors, taken from an existing placement or
     * from a newly solved one.
     */
    fun distanceAnchors(
        vehicles: List<Vehicle>,
        inspections: List<VehicleDistanceInspection>,
        placements: List<Placement>,
        displayWidth: Int,
        displayHeight: Int,
        plateWidth: Float,
        plateHeight: Float,
        labelHeight: Float,
        overscan: Float = 0f,
    ): Map<Long, DistanceAnchor> {
        /**
         * This guard prevents division by zero when the pixel positions are normalized below.
         */
        if (displayWidth <= 0 || displayHeight <= 0) return emptyMap()
        /**
         * Vehicles without an id are skipped. For a duplicate id, toMap keeps the last entry.
         */
        val placementsById =
            placements
                .mapNotNull { placement -> placement.plate.vehicle.id?.let { it to placement } }
                .toMap()
        val distancesById =
            inspections
                .mapNotNull { inspection ->
                    inspection.vehicleValue.id?.let { it to inspection.distance }
                }.toMap()
        return vehicles
            .mapNotNull { vehicle ->
                val vehicleId = vehicle.id ?: return@mapNotNull null
                // An existing placement takes precedence, and the solver runs only for vehicles
                // that have none. A vehicle the solver cannot place gets no anchor.
                val placement =
                    placementsById[vehicleId] ?: PlacementSolver.solve(
                        vehicle = vehicle,
                        distance = distancesById[vehicleId],
                        displayWidth = displayWidth,
                        displayHeight = displayHeight,
                        plateWidth = plateWidth,
                        plateHeight = plateHeight,
                        labelHeight = labelHeight,
                        overscan = overscan,
                    ) ?: return@mapNotNull null
                vehicleId to
                    DistanceAnchor(
                        centerX = placement.centerX / displayWidth,
                        top = (placement.bottom - placement.height) / displayHeight,
                    )
            }.toMap()
    }

    /** The preferred box and its horizontal shifts, clamped to the screen, without duplicates. */
    fun horizontalCandidates(preferred: NormalizedBox): List<NormalizedBox> {
        val width = preferred.width
        if (width <= 0f) return emptyList()
        return floatArrayOf(0f, -SHIFT_STEP, SHIFT_STEP)
            .map { shift ->
                val foi =
                    (preferred.leftEdge + width * shift)
                        .coerceIn(0f, (1f - width).coerceAtLeast(0f))
                NormalizedBox(foi, preferred.topEdge, foi + width, preferred.bottomEdge)
            }.distinctBy { (it.leftEdge * KEY_SCALE).toInt() }
    }

    /** Vertical anchor line of a vehicle box; it sits lower on large vehicles. */
    fun anchorY(vehicle: NormalizedBox): Float {
        // A box of height 0.5 at top 0.2 is large, so its anchor sits at 0.2 + 0.31 = 0.51.
        val factor = if (isLargeVehicle(vehicle)) TALL_VEHICLE_FACTOR else HALF_FACTOR
        return vehicle.topEdge + vehicle.height * factor
    }

    fun placeNearVehicle(
        plate: NormalizedBox,
        vehicleId: Long?,
        vehicles: List<Vehicle>,
        plateWidth: Float,
        plateHeight: Float,
        marginPx: Float,
        anchor: DistanceAnchor? = null,
    ): NormalizedBox {
        val owner = vehicleId?.let { id -> vehicles.firstOrNull { it.id == id } }
        // Without an id the vehicle is found by geometry; an unknown id leaves the plate without a vehicle.
        val vehicle =
            when {
                vehicleId == null -> findRelatedVehicle(plate, vehicles.map { it.bounds })
                owner != null -> owner.bounds
                else -> null
            }
        return fitPlate(
            plate,
            vehicle,
            plateWidth,
            plateHeight,
            marginPx,
            if (vehicle != null) anchor else null,
        )
    }

    fun placeRelatedTo(
        plate: NormalizedBox,
        vehicles: List<NormalizedBox>,
        plateWidth: Float,
        plateHeight: Float,
        marginPx: Float,
    ): NormalizedBox =
        fitPlate(plate, findRelatedVehicle(plate, vehicles), plateWidth, plateHeight, marginPx)

    private fun fitPlate(
        plate: NormalizedBox,
        vehicle: NormalizedBox?,
        plateWidth: Float,
        plateHeight: Float,
        marginPx: Float,
        anchor: DistanceAnchor? = null,
    ): NormalizedBox {
        // The sizes are clamped to [MIN_SPAN, 1], which keeps every coerceIn range below
        // non-empty.
        val width = plateWidth.coerceIn(MIN_SPAN, 1f)
        val height = plateHeight.coerceIn(MIN_SPAN, 1f)
        // An anchor's center wins over the vehicle's center, and the vehicle's center wins over
        // the plate's own center.
        val centerX = anchor?.centerX ?: ((vehicle?.leftEdge ?: plate.leftEdge) + (vehicle?.rightEdge ?: plate.rightEdge)) * 0.5f
        val x = (centerX - width * 0.5f).coerceIn(0f, (1f - width).coerceAtLeast(0f))
        val y =
            when {
                anchor != null -> (anchor.top - marginPx - height).coerceIn(0f, 1f - height)
                vehicle != null -> verticalFit(vehicle, height, marginPx)
                else ->
                    (plate.topEdge - marginPx - height)
                        .coerceIn(0f, (1f - height).coerceAtLeast(0f))
            }
        return NormalizedBox(x, y, x + width, y + height)
    }

    /**
     * Smallest vehicle whose slightly expanded box contains the plate center and which is
     * clearly wider than the plate.
     */
    fun findRelatedVehicle(
        plate: NormalizedBox,
        vehicles: List<NormalizedBox>,
    ): NormalizedBox? {
        val plateCenterX = (plate.leftEdge + plate.rightEdge) * 0.5f
        val plateCenterY = (plate.topEdge + plate.bottomEdge) * 0.5f
        // When boxes overlap, the smallest matching area wins. Equal areas keep the first vehicle
        // in the list.
        return vehicles
            .asSequence()
            .filter { vehicle ->
                if (vehicle.width <= 0f || vehicle.height <= 0f) return@filter false
                // Tolerance example: a vehicle width of 0.5 expands by 0.04 on each side. A width
                // of 0.05 would give 0.004, so it is raised to MIN_EXPAND.
                val expandX = maxOf(MIN_EXPAND, vehicle.width * 0.08f)
                val expandY = maxOf(MIN_EXPAND, vehicle.height * 0.05f)
                plateCenterX in (vehicle.leftEdge - expandX)..(vehicle.rightEdge + expandX) &&
                    plateCenterY in (vehicle.topEdge - expandY)..(vehicle.bottomEdge + expandY)
            }.filter { vehicle -> plate.width <= vehicle.width * WIDTH_OVERLAP_LIMIT }
            .minByOrNull { it.area }
    }

    /** Whether a vehicle box is tall, or moderately tall and near the top of the frame. */
    fun isLargeVehicle(vehicle: NormalizedBox): Boolean =
        vehicle.height >= LARGE_HEIGHT ||
            (vehicle.topEdge <= NEAR_TOP_LIMIT && vehicle.height >= MIN_SHORT_HEIGHT)
}
