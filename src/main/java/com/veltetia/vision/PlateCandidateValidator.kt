/*
 * Filters per-frame plate candidate boxes by tying each one to a vehicle detection and following
 * it across frames. Each validateDetailed call first expires stale plate tracks.
 * trackVehicleOwners then gives every vehicle a stable owner id, carried over from earlier frames
 * by track id or by an overlap-and-position score. Candidates, strongest first, go to the smallest
 * vehicle that contains them, or to one seen within the last 650 ms. They are then matched in
 * vehicle-relative coordinates against that owner's plate tracks; with no vehicle in frame,
 * plausible plates are tracked in image coordinates instead. The tracks, owners and counters
 * persist between calls, and expiry subtracts lastSeenMs from timeMs, so timestamps are expected
 * to be non-decreasing.
 */
package com.veltetia.vision

import kotlin.math.abs
import kotlin.math.max
import unnamed.Detection
import unnamed.PlateDetection
import unnamed.ValidationResult
import unnamed.ValidatorStats

/**
 * timeoutMs is how long a plate track survives without being seen. minConfidence is the confidence
 * at which a plate is accepted on its own, without an earlier track backing it.
 */
class PlateCandidateValidator(
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS,
    private val minConfidence: Float = DEFAULT_MIN_CONFIDENCE
) {
    companion object {
        const val VERSION_TAG = "vehicle-relative-plate-track-structure-v9"
        const val DEFAULT_TIMEOUT_MS = 1_200L
        const val DEFAULT_MIN_CONFIDENCE = 0.60f

        const val OWNER_EXPIRY_MS = 1_600L

        /**
         * Limits for isPlateInsideVehicle: the plate centre must sit at least 35% down the vehicle
         * box, its width must be 3% to 75% of the vehicle width, and its height at most half the
         * vehicle height.
         */
        private const val MIN_RELATIVE_TOP = 0.35f

        private const val MIN_WIDTH_RATIO = 0.030f
        private const val MAX_WIDTH_RATIO = 0.750f
        private const val MAX_HEIGHT_RATIO = 0.500f
        /**
         * Default area-ratio limit and centre-distance multipliers for matchScore when comparing
         * vehicle-relative plate boxes.
         */
        private const val MAX_SIZE_RATIO = 3.0f

        private const val CENTER_DX_SCALE = 2.0f
        private const val CENTER_DY_SCALE = 2.0f

        /**
         * Tuning for matchVehicleScore: overlap floor, size-ratio cap, centre tolerances as
         * fractions of the larger box, and weights of the IoU and size terms.
         */
        private const val MIN_IOU = 0.08f
        private const val MAX_AREA_RATIO = 2.8f
        private const val WIDTH_TOLERANCE = 0.85f
        private const val HEIGHT_TOLERANCE = 0.65f
        private const val IOU_WEIGHT = 4.0f
        private const val SIZE_PENALTY_WEIGHT = 0.25f

        /**
         * Bounds used by isPlausiblePlate on raw plate coordinates, so they only make sense in the
         * same scale as the incoming boxes.
         */
        private const val MIN_PLATE_CENTER_X = 0.25f
        private const val MAX_PLATE_CENTER_X = 0.75f
        private const val MIN_PLATE_CENTER_Y = 0.48f
        private const val MAX_PLATE_CENTER_Y = 0.86f
        private const val MIN_PLATE_HEIGHT_RATIO = 0.025f
        private const val MAX_PLATE_HEIGHT_RATIO = 0.14f
        private const val MIN_PLATE_RELATIVE_HEIGHT = 0.008f
        private const val MAX_PLATE_RELATIVE_HEIGHT = 0.060f
        private const val EPSILON = 1e-5f
        private const val MAX_PLATE_AREA = 0.0065f
        private const val MIN_PLATE_ASPECT = 0.55f
        private const val WIDE_PLATE_ASPECT = 1.05f
        private const val SMALL_PLATE_WIDTH = 0.065f
        private const val SMALL_PLATE_HEIGHT = 0.050f

        private const val MAX_DISTANCE_RATIO = 2.2f
        private const val SCORE_DISTANCE_SCALE = 1.2f
        private const val SCORE_SIZE_SCALE = 1.5f

        /**
         * A vehicle missing from the current frame can still own plates for this long after it was
         * last seen.
         */
        private const val RECENT_OWNER_WINDOW_MS = 650L
        private const val MIN_CONFIDENCE = 0.10f
        private const val LOW_CONFIDENCE = 0.15f

        private const val MIN_TRACK_CENTER_X = 0.20f
        private const val MAX_TRACK_CENTER_X = 0.80f
        private const val MAX_TRACK_CENTER_Y_LIMIT = 0.65f
        /**
         * Used by isPlateValidRelative as bounds on the plate centre Y in vehicle-relative units.
         */
        private const val MIN_TRACK_CENTER_Y = 0.48f
        private const val MAX_TRACK_CENTER_Y = 0.90f
        private const val MIN_TRACK_CONFIDENCE = 0.08f
        private const val MAX_TRACK_CONFIDENCE = 0.45f
        private const val MIN_TRACK_WIDTH = 0.060f
        private const val MIN_TRACK_ASPECT = 0.35f
        private const val MIN_TRACK_HEIGHT = 0.012f
        private const val MIN_TRACK_RELATIVE_HEIGHT = 0.006f
        /**
         * Width/height aspect range a held plate must fall in.
         */
        private const val MIN_TRACK_SCALE = 0.55f
        private const val MAX_TRACK_SCALE = 5.50f
        /**
         * Candidates whose top is at or below this value are skipped before any matching.
         */
        private const val SATURATED_TOP_LIMIT = 0.93f
    }

    init {
        // Invalid arguments make construction throw IllegalArgumentException.
        require(timeoutMs > 0)
        require(minConfidence in 0f..1f)
    }

    /**
     * A box in either vehicle-relative or image coordinates. width and height clamp inverted edges
     * to zero, so area is never negative.
     */
    private data class RelativeDetection(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    ) {
        val width: Float get() = max(right - left, 0f)
        val height: Float get() = max(bottom - top, 0f)
        val area: Float get() = width * height
    }

    /**
     * vehicleOwnerId is null for tracks kept in image coordinates when no vehicle is present.
     * Otherwise lastRelativeDetection is relative to that owner's vehicle box. The mutable fields
     * are updated in place while the object stays in tracks.
     */
    private data class Track(
        val id: Long,
        val vehicleOwnerId: Long?,
        var lastRelativeDetection: RelativeDetection,
        var lastSeenMs: Long,
        var confirmed: Boolean
    )

    /**
     * Identity of one vehicle across frames; lastDetection is the box that the next frame's
     * vehicles are scored against.
     */
    private data class VehicleOwner(
        val id: Long,
        var lastDetection: Detection,
        var lastSeenMs: Long
    )

    /**
     * Pairs the current frame's detection with the owner id it was assigned for this call.
     */
    private data class OwnedVehicle(
        val id: Long,
        val detection: Detection
    )

    /**
     * Both lists live across calls. Entries are changed in place and only leave through time-based
     * expiry.
     */
    private val tracks = mutableListOf<Track>()
    private val vehicleOwners = mutableListOf<VehicleOwner>()
    private var nextOwnerId = 1L
    private var nextTrackId = 1L

    /**
     * Running totals since construction; never reset by the shown code.
     */
    private var candidateCount = 0
    private var matchedCount = 0
    private var reacquiredCount = 0
    private var confirmedCount = 0
    private var rejectedCount = 0
    private var saturatedCount = 0
    private var unmatchedCount = 0
    private var lostCount = 0
    private var overlapCount = 0
    private var newOwnerCount = 0
    private var updatedOwnerCount = 0
    private var newTrackFromUnmatchedCount = 0
    private var revivedTrackCount = 0
    private var invalidShapeCount = 0
    private var heldCount = 0
    private var droppedCount = 0
    private var ownerRevivedCount = 0

    /**
     * Each read builds a fresh snapshot of the counters.
     */
    val stats: ValidatorStats
        get() = ValidatorStats(
            candidateCount = candidateCount,
            matchedCount = matchedCount,
            reacquiredCount = reacquiredCount,
            confirmedCount = confirmedCount,
            rejectedCount = rejectedCount,
            saturatedCount = saturatedCount,
            unmatchedCount = unmatchedCount,
            lostCount = lostCount,
            overlapCount = overlapCount,
            newOwnerCount = newOwnerCount,
            updatedOwnerCount = updatedOwnerCount,
            newTrackFromUnmatchedCount = newTrackFromUnmatchedCount,
            revivedTrackCount = revivedTrackCount,
            invalidShapeCount = invalidShapeCount,
            heldCount = heldCount,
            droppedCount = droppedCount,
            ownerRevivedCount = ownerRevivedCount
        )

    /**
     * Runs the same matching as validateDetailed without the recovery pass, so the reacquired list
     * is never filled and held/dropped counts do not move.
     */
    fun validate(
        timeMs: Long,
        candidates: List<PlateDetection>,
        vehicles: List<Detection>
    ): List<PlateDetection> {
        return validateDetailed(
            timeMs = timeMs,
            candidates = candidates,
            vehicles = vehicles,
            allowRecovery = false
        ).accepted
    }

    /**
     * Returns plates accepted with a track id. When allowRecovery is true, it also returns
     * rejected plates whose shape still looks valid on a live vehicle.
     */
    fun validateDetailed(
        timeMs: Long,
        candidates: List<PlateDetection>,
        vehicles: List<Detection>,
        allowRecovery: Boolean = true
    ): ValidationResult {
        // Strict comparison keeps a track seen exactly timeoutMs ago. With the default 1200, a
        // track last seen at 1000 survives at 2200 and is removed at 2201.
        tracks.removeAll { timeMs - it.lastSeenMs > timeoutMs }

        val ownedVehicles = trackVehicleOwners(timeMs, vehicles)
        // Working copy that shares the Track objects. A track removed here cannot be claimed by a
        // later candidate this frame, while its in-place updates still reach tracks.
        val updatedTracks = tracks.toMutableList()
        // New tracks are held aside and only appended at the end, so a candidate cannot match a
        // track created earlier in the same frame.
        val newTracks = mutableListOf<Track>()
        val accepted = mutableListOf<PlateDetection>()
        val reacquired = mutableListOf<PlateDetection>()

        candidateCount += candidates.size

        // Higher-confidence candidates claim tracks first, because claimed tracks leave
        // updatedTracks.
        val prioritizedCandidates = candidates.sortedByDescending { it.confidence }

        prioritizedCandidates.forEach { plate ->
            if (plate.top >= SATURATED_TOP_LIMIT) {
                saturatedCount += 1
                return@forEach
            }

            val containingVehicleOwners = ownedVehicles.filter { owned ->
                isPlateInsideVehicle(plate, owned.detection)
            }
            // When vehicle boxes nest, the smallest containing one is chosen as the tighter fit.
            val ownedVehicle = containingVehicleOwners.minByOrNull { it.detection.area }
            val matchedNow = ownedVehicle ?: recentVehicleOwner(
                timeMs = timeMs,
                plate = plate,
                activeOwners = ownedVehicles
            )?.also {
                ownerRevivedCount += 1
            }
            // True when the plate is owned only through a recently vanished vehicle. Such plates
            // cannot be accepted on confidence alone.
            val reacquiredOwner = ownedVehicle == null && matchedNow != null

            if (matchedNow == null) {
                unmatchedCount += 1
                // With no vehicle in the frame, plates are tracked in image coordinates.
                if (ownedVehicles.isEmpty() && isPlausiblePlate(plate)) {
                    val currentPlateBox = plate.toRelativeBox()
                    // Only image-coordinate tracks are considered, with a tighter size ratio and
                    // distance scales than the vehicle-relative default.
                    val fallbackTrack = updatedTracks
                        .filter { it.vehicleOwnerId == null }
                        .mapNotNull { track ->
                            val score = matchScore(
                                track.lastRelativeDetection,
                                currentPlateBox,
                                maxSizeRatio = 2.2f,
                                centerDxScale = 1.2f,
                                centerDyScale = 1.5f
                            ) ?: return@mapNotNull null
                            track to score
                        }
                        .maxByOrNull { it.second }
                        ?.first

                    // The first sighting only seeds an unconfirmed track and is rejected. A
                    // matching plate in a later frame is accepted.
                    if (fallbackTrack == null) {
                        rejectedCount += 1
                        newTrackFromUnmatchedCount += 1
                        val track = Track(
                            id = nextTrackId++,
                            vehicleOwnerId = null,
                            lastRelativeDetection = currentPlateBox,
                            lastSeenMs = timeMs,
                            confirmed = false
                        )
                        newTracks.add(track)
                    } else {
                        updatedTracks.remove(fallbackTrack)
                        fallbackTrack.lastRelativeDetection = currentPlateBox
                        fallbackTrack.lastSeenMs = timeMs
                        fallbackTrack.confirmed = true

                        accepted += plate.copy(trackId = fallbackTrack.id)
                        matchedCount += 1
                        confirmedCount += 1
                        revivedTrackCount += 1
                    }
                } else {
                    rejectedCount += 1
                    invalidShapeCount += 1
                }
                return@forEach
            }

            // matchedNow passed isPlateInsideVehicle, so its width and height are positive and the
            // division in toRelative is defined.
            val relativePlate = plate.toRelative(matchedNow.detection)
            // The null check excludes image-coordinate tracks from vehicle matching.
            val vehiclePlateTracks = updatedTracks.filter {
                it.vehicleOwnerId != null && it.vehicleOwnerId == matchedNow.id
            }
            val bestTrack = vehiclePlateTracks
                .mapNotNull { track ->
                    val score = matchScore(track.lastRelativeDetection, relativePlate) ?: return@mapNotNull null
                    track to score
                }
                .maxByOrNull { it.second }
                ?.first

            if (bestTrack != null) {
                updatedTracks.remove(bestTrack)
            }

            // With the default 0.60, a 0.7 plate on a vehicle present this frame is accepted even
            // without a track. A 0.4 plate needs a matched track.
            val canAcceptByTrack = plate.confidence >= minConfidence && !reacquiredOwner
            // A plate owned through a recent vehicle passes only by matching a track that was
            // already confirmed. On a present vehicle, any matched track is enough.
            val isTrackOk = canAcceptByTrack || (bestTrack != null && (!reacquiredOwner || bestTrack.confirmed))

            // A track is created even for a rejected plate, unconfirmed, so the next frame can
            // match it.
            val track = if (bestTrack == null) {
                Track(
                    id = nextTrackId++,
                    vehicleOwnerId = matchedNow.id,
                    lastRelativeDetection = relativePlate,
                    lastSeenMs = timeMs,
                    confirmed = isTrackOk
                ).also { newTracks.add(it) }
            } else {
                bestTrack.lastRelativeDetection = relativePlate
                bestTrack.lastSeenMs = timeMs
                bestTrack.confirmed = isTrackOk
                bestTrack
            }

            if (isTrackOk) {
                accepted += plate.copy(trackId = track.id)
                matchedCount += 1
                // bestTrack.confirmed already holds isTrackOk here. The reacquired count therefore
                // rises only when a new track was created, and every accept through an existing
                // track counts as confirmed.
                if (canAcceptByTrack && !(bestTrack?.confirmed == true)) {
                    reacquiredCount += 1
                } else {
                    confirmedCount += 1
                }
            } else {
                rejectedCount += 1
                lostCount += 1
                // overlapCount counts rejections on vehicles that already had plate tracks this
                // frame.
                if (vehiclePlateTracks.isNotEmpty()) {
                    overlapCount += 1
                }
                // A recovered plate keeps its new or updated track id but is reported apart from
                // accepted.
                if (allowRecovery && !reacquiredOwner && isPlateValidRelative(plate, matchedNow.detection)) {
                    reacquired += plate.copy(trackId = track.id)
                    heldCount += 1
                } else if (allowRecovery) {
                    droppedCount += 1
                }
            }
        }

        // Updated tracks are already in tracks through shared references, so only new ones need
        // adding.
        tracks.addAll(newTracks)

        return ValidationResult(
            accepted = accepted,
            reacquired = reacquired
        )
    }

    /**
     * Intersection over union of the two boxes. Disjoint boxes give 0, and a non-positive union
     * returns 0 instead of dividing.
     */
    private fun computeIou(first: Detection, second: Detection): Float {
        val left = maxOf(first.left, second.left)
        val top = maxOf(first.top, second.top)
        val right = minOf(first.right, second.right)
        val bottom = minOf(first.bottom, second.bottom)
        val intersection = max(right - left, 0f) * max(bottom - top, 0f)
        val union = first.area + second.area - intersection
        return if (union > 0f) intersection / union else 0f
    }

    /**
     * Example: a vehicle with top 0.2 and height 0.4, and a plate centre at y 0.3, gives a
     * relative centre of 0.25, below 0.35, so the plate is refused. Degenerate vehicle boxes fail
     * first, which guards the divisions.
     */
    private fun isPlateInsideVehicle(plate: PlateDetection, vehicle: Detection): Boolean {
        if (vehicle.width <= 0f || vehicle.height <= 0f) return false

        val centerX = (plate.left + plate.right) * 0.5f
        val centerY = (plate.top + plate.bottom) * 0.5f
        if (centerX !in vehicle.left..vehicle.right || centerY !in vehicle.top..vehicle.bottom) return false

        val relativeCenterY = (centerY - vehicle.top) / vehicle.height
        val relativeWidth = plate.width / vehicle.width
        val relativeHeight = plate.height / vehicle.height

        return relativeCenterY >= MIN_RELATIVE_TOP &&
            relativeWidth in MIN_WIDTH_RATIO..MAX_WIDTH_RATIO &&
            relativeHeight <= MAX_HEIGHT_RATIO
    }

    /**
     * Example: width 0.06 and height 0.04 give aspect 1.5 and area 0.0024, which passes. Width
     * 0.03 and height 0.04 give aspect 0.75, below 1.05, and still pass because both sides fit the
     * small-patch limits. The 0.0001 floor avoids dividing by zero height.
     */
    private fun isPlausiblePlate(plate: PlateDetection): Boolean {
        val centerX = (plate.left + plate.right) * 0.5f
        val centerY = (plate.top + plate.bottom) * 0.5f
        val ratio = plate.width / max(plate.height, 0.0001f)
        val smallPatch = plate.width <= SMALL_PLATE_WIDTH && plate.height <= SMALL_PLATE_HEIGHT
        return centerX in MIN_PLATE_CENTER_X..MAX_PLATE_CENTER_X &&
            centerY in MIN_PLATE_CENTER_Y..MAX_PLATE_CENTER_Y &&
            plate.width in MIN_PLATE_HEIGHT_RATIO..MAX_PLATE_HEIGHT_RATIO &&
            plate.height in MIN_PLATE_RELATIVE_HEIGHT..MAX_PLATE_RELATIVE_HEIGHT + EPSILON &&
            plate.width * plate.height <= MAX_PLATE_AREA &&
            ratio >= MIN_PLATE_ASPECT &&
            (ratio >= WIDE_PLATE_ASPECT || smallPatch)
    }

    /**
     * Mixes vehicle-relative checks (centre, relative size) with absolute ones (pixel-space size,
     * aspect, confidence). Zero height gives aspect 0, which fails the 0.55 minimum.
     */
    private fun isPlateValidRelative(plate: PlateDetection, vehicle: Detection): Boolean {
        val relative = plate.toRelative(vehicle)
        val centerX = (relative.left + relative.right) * 0.5f
        val centerY = (relative.top + relative.bottom) * 0.5f
        val ratio = if (plate.height > 0f) plate.width / plate.height else 0f
        // A narrow box (aspect below 0.65) must carry confidence of at least 0.15. An off-centre
        // box (outside 0.20..0.80) must have aspect of at least 0.65.
        val reliableShape = ratio >= 0.65f || plate.confidence >= 0.15f

        return plate.confidence >= 0.10f &&
            (centerX in 0.20f..0.80f || ratio >= 0.65f) &&
            reliableShape &&
            centerY in MIN_TRACK_CENTER_Y..MAX_TRACK_CENTER_Y &&
            relative.width in 0.08f..0.45f &&
            relative.height in 0.06f..0.35f &&
            plate.width >= 0.012f &&
            plate.height >= 0.006f &&
            ratio in MIN_TRACK_SCALE..MAX_TRACK_SCALE
    }

    private fun isDrivableVehicle(label: VehicleLabel): Boolean {
        return label == VehicleLabel.Car || label == VehicleLabel.Bus || label == VehicleLabel.Truck
    }

    /**
     * Generic Vehicle or Unknown matches any label, and Car, Bus and Truck are interchangeable.
     * Any other differing pair is incompatible.
     */
    private fun labelsCompatible(label: VehicleLabel, other: VehicleLabel): Boolean {
        if (label == other) return true
        if (label == VehicleLabel.Vehicle || other == VehicleLabel.Vehicle) return true
        if (label == VehicleLabel.Unknown || other == VehicleLabel.Unknown) return true
        if (isDrivableVehicle(label) && isDrivableVehicle(other)) return true
        return false
    }

    /**
     * Returns null when the boxes differ too much in area or centre. Otherwise it returns 2 minus
     * the normalized x and y offsets, from 0 to 2. Example: two 0.2 by 0.1 boxes offset by 0.1 and
     * 0.05 give limits 0.4 and 0.2, so the score is 2 - 0.25 - 0.25 = 1.5.
     */
    private fun matchScore(
        first: RelativeDetection,
        second: RelativeDetection,
        maxSizeRatio: Float = MAX_SIZE_RATIO,
        centerDxScale: Float = CENTER_DX_SCALE,
        centerDyScale: Float = CENTER_DY_SCALE
    ): Float? {
        val areaRatio = if (first.area > 0f && second.area > 0f) {
            maxOf(first.area, second.area) / minOf(first.area, second.area)
        } else {
            // A zero-area box makes the ratio infinite, so it never matches.
            Float.POSITIVE_INFINITY
        }
        if (areaRatio > maxSizeRatio) return null

        val centerXFirst = (first.left + first.right) * 0.5f
        val centerYFirst = (first.top + first.bottom) * 0.5f
        val centerXSecond = (second.left + second.right) * 0.5f
        val centerYSecond = (second.top + second.bottom) * 0.5f

        val maxDx = max(first.width, second.width) * centerDxScale
        val maxDy = max(first.height, second.height) * centerDyScale
        if (maxDx <= 0f || maxDy <= 0f) return null

        val dx = abs(centerXFirst - centerXSecond)
        val dy = abs(centerYFirst - centerYSecond)
        if (dx > maxDx || dy > maxDy) return null

        return 2f - dx / maxDx - dy / maxDy
    }

    /**
     * Owners are claimed at most once per frame through remaining, with the most confident
     * vehicles choosing first. An equal non-null vehicle trackId wins outright over scoring.
     */
    private fun trackVehicleOwners(timeMs: Long, vehicles: List<Detection>): List<OwnedVehicle> {
        // Owners unseen this frame stay listed until 1600 ms pass, which lets recentVehicleOwner
        // still find them.
        vehicleOwners.removeAll { timeMs - it.lastSeenMs > OWNER_EXPIRY_MS }
        val remaining = vehicleOwners.toMutableList()
        val assignedOwners = mutableListOf<VehicleOwner>()
        val result = ArrayList<OwnedVehicle>(vehicles.size)

        for (vehicle in vehicles.sortedByDescending { it.confidence }) {
            val sameTrack = vehicle.trackId?.let { id ->
                remaining.firstOrNull { it.lastDetection.trackId == id }
            }
            val assignedPrevious = sameTrack
                ?: remaining.mapNotNull { owner ->
                    matchVehicleScore(owner.lastDetection, vehicle)?.let { owner to it }
                }
                    .maxByOrNull { it.second }
                    ?.first

            val owner = if (assignedPrevious == null) {
                VehicleOwner(
                    id = nextOwnerId++,
                    lastDetection = vehicle,
                    lastSeenMs = timeMs
                ).also {
                    assignedOwners += it
                    newOwnerCount += 1
                }
            } else {
                remaining.remove(assignedPrevious)
                assignedPrevious.lastDetection = vehicle
                assignedPrevious.lastSeenMs = timeMs
                updatedOwnerCount += 1
                assignedPrevious
            }
            result += OwnedVehicle(owner.id, vehicle)
        }

        // New owners are appended only after the loop, so two vehicles in one frame never share a
        // freshly created owner.
        vehicleOwners += assignedOwners
        return result
    }

    /**
     * Conflicting non-null track ids or incompatible labels rule a pair out before any geometry.
     */
    private fun matchVehicleScore(first: Detection, second: Detection): Float? {
        if (first.trackId != null && second.trackId != null && first.trackId != second.trackId) {
            return null
        }
        if (!labelsCompatible(first.label, second.label)) return null

        val areaRatio = if (first.area > 0f && second.area > 0f) {
            maxOf(first.area, second.area) / minOf(first.area, second.area)
        } else {
            Float.POSITIVE_INFINITY
        }
        if (areaRatio > MAX_AREA_RATIO) return null

        val centerXFirst = (first.left + first.right) * 0.5f
        val centerYFirst = (first.top + first.bottom) * 0.5f
        val centerXSecond = (second.left + second.right) * 0.5f
        val centerYSecond = (second.top + second.bottom) * 0.5f

        val dx = abs(centerXFirst - centerXSecond)
        val dy = abs(centerYFirst - centerYSecond)
        val maxDx = max(first.width, second.width) * WIDTH_TOLERANCE
        val maxDy = max(first.height, second.height) * HEIGHT_TOLERANCE
        if (maxDx <= 0f || maxDy <= 0f) return null

        val iou = computeIou(first, second)
        // Either enough overlap or centres within tolerance is sufficient, so a shifted box that
        // still overlaps by 8% can match.
        if (iou < MIN_IOU && (dx > maxDx || dy > maxDy)) return null

        // Example: IoU 0.5, offsets at 20% and 10% of tolerance, and area ratio 1.2 score 2.0 +
        // 0.8 + 0.9 - 0.05 = 3.65.
        return iou * IOU_WEIGHT +
            max(1f - dx / maxDx, 0f) +
            max(1f - dy / maxDy, 0f) -
            SIZE_PENALTY_WEIGHT * (areaRatio - 1f)
    }

    // Looks for a vehicle seen shortly before but missing from the current frame.
    private fun recentVehicleOwner(
        timeMs: Long,
        plate: PlateDetection,
        activeOwners: List<OwnedVehicle>
    ): OwnedVehicle? {
        // Owners present this frame are excluded by id. The timeMs >= lastSeenMs test keeps out
        // owners stamped later than the call time. Among the rest, the smallest vehicle box
        // containing the plate wins.
        val currentOwnerIds = activeOwners.map { it.id }.toSet()
        return vehicleOwners
            .asSequence()
            .filter { owner ->
                owner.id !in currentOwnerIds &&
                    timeMs >= owner.lastSeenMs &&
                    timeMs - owner.lastSeenMs <= RECENT_OWNER_WINDOW_MS
            }
            .map { owner -> OwnedVehicle(owner.id, owner.lastDetection) }
            .filter { owned -> isPlateInsideVehicle(plate, owned.detection) }
            .minByOrNull { it.detection.area }
    }

    /**
     * Maps the plate into the vehicle box, with 0 at its left/top edge and 1 at its right/bottom.
     * Example: vehicle left 0.2 and width 0.4 with plate left 0.3 gives 0.25.
     */
    private fun PlateDetection.toRelative(vehicle: Detection): RelativeDetection {
        val width = vehicle.width
        val height = vehicle.height
        return RelativeDetection(
            left = (left - vehicle.left) / width,
            top = (top - vehicle.top) / height,
            right = (right - vehicle.left) / width,
            bottom = (bottom - vehicle.top) / height
        )
    }

    /**
     * Keeps the raw coordinates, so image-coordinate tracks are compared with the same matchScore
     * geometry.
     */
    private fun PlateDetection.toRelativeBox(): RelativeDetection {
        return RelativeDetection(left, top, right, bottom)
    }
}
