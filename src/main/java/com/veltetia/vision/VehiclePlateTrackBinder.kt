package com.veltetia.vision

import kotlin.math.abs
import unnamed.BindingResult
import unnamed.Detection
import unnamed.PlateDetection
import unnamed.PlateRecord
import unnamed.VehicleRecord

/**
 * Binds plate detections to vehicle tracks frame by frame.
 *
 * A bound plate is kept as a box relative to its owner vehicle, so it can be projected onto
 * the owner in later frames. While the owner vehicle is missing, its last plate is held for
 * the short window.
 */
object VehiclePlateTrackBinder {
    const val BINDING_VERSION: String = "vehicle-relative-plate-binding-v12"
    /**
     * Default for shortWindowMs. A state whose owner vehicle is absent has its last plate
     * re-emitted only while the owner gap is 1 ms up to this value.
     */
    const val SHORT_WINDOW_MS: Long = 650L
    /**
     * Default for mediumWindowMs. It bounds orphan rebinding and the expiry check, and it is the
     * largest span that interpolateMissingPlates will fill.
     */
    const val MEDIUM_WINDOW_MS: Long = 1_600L
    /**
     * Default for longWindowMs. A state expires only when its owner has been missing longer than
     * the medium window and its plate has gone unobserved longer than this.
     */
    const val LONG_WINDOW_MS: Long = 4_000L
    /** Equals the short missing-owner window. */
    const val OWNER_WINDOW_MS: Long = SHORT_WINDOW_MS

    // Largest center shift, relative to the larger box size, still treated as the same vehicle.
    private const val VERTICAL_TOLERANCE_RATIO: Float = 0.30f
    /**
     * Plate width divided by vehicle width must lie in this inclusive range for
     * isInsideRelativeRegion to accept the plate.
     */
    private const val MIN_PLATE_WIDTH_RATIO: Float = 0.03f
    private const val MAX_PLATE_WIDTH_RATIO: Float = 0.75f
    /**
     * Plate height divided by vehicle height must lie in this inclusive range.
     */
    private const val MIN_PLATE_HEIGHT_RATIO: Float = 0.01f
    private const val MAX_PLATE_HEIGHT_RATIO: Float = 0.50f
    // Weight of the plate-to-predicted-box distance in the vehicle score.
    private const val MAX_GAP_FACTOR: Float = 2.0f
    /**
     * isSameVehicleBox needs at least this IoU between the owner's last box and a candidate
     * vehicle.
     */
    private const val MIN_IOU: Float = 0.55f
    /**
     * isSameVehicleBox uses this as the limit on larger area divided by smaller area. For example,
     * areas 0.10 and 0.15 give 1.5, which is accepted.
     */
    private const val MAX_ASPECT_RATIO: Float = 1.60f
    /**
     * The plate center must sit at least this fraction of the vehicle height below the vehicle's
     * top edge.
     */
    private const val MIN_PLATE_VERTICAL_POSITION: Float = 0.30f
    /**
     * isCropOnlyCandidate compares the plate's qualityScore, not its confidence, against this
     * bound.
     */
    private const val MIN_CONFIDENCE_SCORE = 100.0f
    // Weight of a newly observed relative box when blended into the stored one.
    private const val BLEND_WEIGHT: Float = 0.25f

    /**
     * Processes plate frames in time order and keeps per-vehicle-track state only for the duration
     * of this call. For each frame it rebinds orphans, drops stale states, refreshes owner-seen
     * flags, binds each plate and then carries plates for unassigned states. Interpolation runs
     * once at the end, and the counters are packed into BindingResult.
     */
    fun bindPlatesToVehicles(
        vehicles: List<VehicleRecord>,
        plates: List<PlateRecord>,
        shortWindowMs: Long = SHORT_WINDOW_MS,
        longWindowMs: Long = LONG_WINDOW_MS,
        mediumWindowMs: Long = MEDIUM_WINDOW_MS
    ): BindingResult {
        // With no plate frames the result is all zeros and no frames are produced, even when
        // vehicles are given.
        if (plates.isEmpty()) {
            return BindingResult(emptyList<PlateRecord>(), 0, 0, 0, 0, 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0)
        }

        // Vehicles are matched to a plate frame only by an exactly equal timeMs. If two vehicle
        // records share a timestamp, associateBy keeps the later one.
        val byTimestamp: Map<Long, VehicleRecord> = vehicles.associateBy { vehicleFrame -> vehicleFrame.timeMs }
        // Keyed by vehicle trackId. Insertion order decides which state wins in the firstOrNull
        // text and crop lookups.
        val state: LinkedHashMap<Long, BindingState> = LinkedHashMap<Long, BindingState>()
        // Staleness uses the larger of the short and medium windows. With the defaults this is
        // 1600 ms.
        val relevantWindowMs: Long = maxOf(shortWindowMs, mediumWindowMs)
        val output: MutableList<PlateRecord> = mutableListOf<PlateRecord>()

        var boundPlateCount = 0
        var carriedPlateCount = 0
        var predictedPlateCount = 0
        var heldPlateCount = 0
        var removedStates = 0
        var cropRefreshCount = 0
        var ownerConflictCount = 0
        var expiredStateCount = 0
        var reboundCount = 0
        var maxMissingGapMs = 0L
        var skippedWithCandidate = 0
        var skippedCropOnly = 0

        // sortedBy is stable, so plate frames with equal timestamps keep their input order.
        plates.sortedBy { plateFrame -> plateFrame.timeMs }.forEach { plateFrame ->
            val now: Long = plateFrame.timeMs
            // Vehicles without a trackId stay in this list but are left out of the id map. If two
            // vehicles share a trackId, toMap keeps the later one.
            val detectedVehiclesAtFrame: List<Detection> = byTimestamp[now]?.vehicles ?: emptyList()
            val detectedVehiclesById: Map<Long, Detection> = detectedVehiclesAtFrame
                .mapNotNull { vehicle: Detection ->
                    vehicle.trackId?.let { id: Long ->
                        id to vehicle
                    }
                }
                .toMap()

            // Runs before stale removal and the owner-seen update. A rebound state gets
            // lastOwnerSeenMs = now, so it cannot be judged stale in the same frame.
            reboundCount += rebindOrphanStates(
                state = state,
                vehicles = detectedVehiclesAtFrame,
                vehiclesById = detectedVehiclesById,
                nowMs = now,
                windowMs = mediumWindowMs
            )
            // Stale means the owner is absent from this frame and was last seen more than
            // relevantWindowMs ago.
            val staleExistingStates: Set<Long> = state
                .filter { (eventId: Long, value: BindingState) ->
                    eventId !in detectedVehiclesById && (now - value.lastOwnerSeenMs) > relevantWindowMs
                }
                .keys
            // With the defaults, an owner missing for 2000 ms and a plate last seen 5000 ms ago
            // counts as expired. If the plate was seen 1000 ms ago, the state is only stale and is
            // counted under removedStates.
            val expiredStaleStates: Set<Long> = state
                .filter { (eventId: Long, value: BindingState) ->
                    eventId !in detectedVehiclesById &&
                        (now - value.lastOwnerSeenMs) > mediumWindowMs &&
                        (now - value.lastPlateObservedMs) > longWindowMs
                }
                .keys
            // States that are stale by the owner window and not counted as expired are counted as
            // removed. Expired states are counted separately. Both are removed here.
            val physicallyExpiredStaleStates: Set<Long> = staleExistingStates - expiredStaleStates
            removedStates += physicallyExpiredStaleStates.size
            expiredStateCount += expiredStaleStates.size
            (physicallyExpiredStaleStates + expiredStaleStates).forEach { eventId: Long ->
                state.remove(eventId)
            }

            // ownerMissingObserved set here is what the next frame's rebindOrphanStates reads. A
            // state is therefore only rebound after its owner was seen missing in an earlier
            // frame.
            state.forEach { (eventId: Long, value: BindingState) ->
                if (eventId in detectedVehiclesById) {
                    value.lastOwnerSeenMs = now
                    value.ownerMissingObserved = false
                } else {
                    value.ownerMissingObserved = true
                }
            }

            // available holds tracked vehicle ids not yet claimed by a plate in this frame.
            // assignedIds holds state keys already given a plate in this frame, and the carry loop
            // skips those.
            val available: MutableSet<Long> = detectedVehiclesById.keys.toMutableSet()
            val assignedIds: MutableSet<Long> = mutableSetOf<Long>()

            // Plates are handled from the highest confidence down, so stronger detections claim
            // vehicles first.
            val frameOutput: List<PlateDetection> = plateFrame.boxes
                .sortedByDescending { plate: PlateDetection -> plate.confidence }
                .mapNotNull { plate: PlateDetection ->
                    if (plate.trackId != null) {
                        // Already bound plates only follow a state that knows their crop or text.
                        if (plate.cropRef == null && plate.text == null) return@mapNotNull null
                        // A plate that already has a trackId is matched to the first state whose
                        // crop or text equals its own. It keeps that id only if the state's
                        // vehicle is present and contains the plate. Otherwise it is emitted with
                        // trackId cleared.
                        val matchedEntry: Map.Entry<Long, BindingState>? = state.entries
                            .firstOrNull { (_, value) -> value.matchesPlateText(plate) }
                        val matchedId: Long? = matchedEntry?.key
                        // The state is marked assigned even when binding fails, so it is neither
                        // carried nor held in this frame.
                        if (matchedId != null) assignedIds.add(matchedId)
                        val owner: Detection? = if (matchedId != null) detectedVehiclesById[matchedId] else null
                        val boundId: Long? =
                            if (matchedId != null && owner != null && plate.isInsideRelativeRegion(owner)) matchedId else null
                        val result: PlateDetection = plate.copy(
                            timestampMs = now,
                            trackId = boundId
                        )
                        // Only lastDetection and the owner are updated here. The relative box,
                        // crop, text and plate-observed time stay as they were.
                        if (boundId != null) {
                            available.remove(boundId)
                            // Both checks hold, because a non-null boundId requires both
                            // matchedEntry and owner to be non-null.
                            val matchedState: BindingState = checkNotNull(matchedEntry).value
                            matchedState.lastDetection = result
                            matchedState.lastOwnerVehicle = checkNotNull(owner)
                        }
                        return@mapNotNull result
                    }

                    // An untracked plate whose crop or text matches a state may only bind to that
                    // state's vehicle. If that vehicle is absent, already claimed, or does not
                    // contain the plate, the plate is dropped and a conflict is counted.
                    val matchedEntry: Map.Entry<Long, BindingState>? = state.entries
                        .firstOrNull { (_, value) -> value.matchesPlateText(plate) }
                    val vehicle: Detection? = if (matchedEntry != null) {
                        val matchedId: Long = matchedEntry.key
                        val owner: Detection? = detectedVehiclesById[matchedId]
                        if (owner == null || matchedId !in available || !plate.isInsideRelativeRegion(owner)) {
                            ownerConflictCount += 1
                            return@mapNotNull null
                        }
                        owner
                    } else {
                        selectVehicle(plate, detectedVehiclesAtFrame, state, available)
                    }

                    if (vehicle != null) {
                        // This holds on both paths. The owner comes from the id map, and
                        // selectVehicle only returns vehicles that isInsideRelativeRegion
                        // accepted, which rejects null ids.
                        val vehicleId: Long = requireNotNull(vehicle.trackId)
                        available.remove(vehicleId)
                        assignedIds.add(vehicleId)
                        boundPlateCount += 1
                        val previous: BindingState? = state[vehicleId]
                        val stableCrop: StableCropSelection = selectStableCrop(previous, plate)
                        if (stableCrop.refreshed) cropRefreshCount += 1
                        // Text already stored in the state takes priority over newly read text, so
                        // once a track has text it keeps it.
                        val sourceText: String? = previous?.stableText ?: plate.text
                        // Example: vehicle left 0.2 and width 0.4 with plate left 0.3 gives a
                        // relative left of 0.25.
                        val observedRelative: RelativePlateBox = RelativePlateBox.fromPlate(plate, vehicle)
                        // The new relative box is 0.75 of the stored one plus 0.25 of the
                        // observation. For example, stored 0.40 and observed 0.60 give 0.45.
                        val relativeBox: RelativePlateBox = previous
                            ?.relativeBox
                            ?.blend(observed = observedRelative, weight = BLEND_WEIGHT)
                            ?: observedRelative
                        // The projection is null when it leaves the 0..1 range or has no area. In
                        // that case the plate's own box is used.
                        val projectedBox: PlateDetection? = relativeBox.toPlate(vehicle)
                        // The projected box has confidence 0, so the plate's confidence is copied
                        // back.
                        val result: PlateDetection = (projectedBox ?: plate).copy(
                            confidence = plate.confidence,
                            timestampMs = now,
                            cropRef = stableCrop.cropRef,
                            text = sourceText,
                            recognitionState = if (sourceText != null) PlateRecognitionState.Recognized else plate.recognitionState,
                            trackId = vehicleId,
                            qualityScore = stableCrop.qualityScore
                        )
                        // The state is rebuilt with ownerMissingObserved reset to false and
                        // firstBoundMs kept. Replacing an existing key keeps its position in the
                        // LinkedHashMap, while a new key goes to the end.
                        state[vehicleId] = BindingState(
                            relativeBox = relativeBox,
                            lastDetection = result,
                            stableCropRef = stableCrop.cropRef,
                            stableCropQualityScore = stableCrop.qualityScore,
                            stableText = sourceText,
                            lastOwnerSeenMs = now,
                            lastPlateObservedMs = now,
                            firstBoundMs = previous?.firstBoundMs ?: now,
                            lastOwnerVehicle = vehicle
                        )
                        // maxMissingGapMs takes the largest value of now minus firstBoundMs over
                        // every plate emitted for a state.
                        maxMissingGapMs = maxOf(maxMissingGapMs, now - state.getValue(vehicleId).firstBoundMs)
                        result
                    } else {
                        // The plate is dropped when it lies inside the last box of an owner absent
                        // for at most relevantWindowMs. It is also dropped when it lies inside a
                        // vehicle already claimed in this frame. Untracked vehicles are rejected
                        // by isInsideRelativeRegion, so only claimed ones count.
                        val orphanPlateCandidate: Boolean = state.any { (eventId: Long, value: BindingState) ->
                            eventId !in detectedVehiclesById &&
                                now - value.lastOwnerSeenMs in 0L..relevantWindowMs &&
                                plate.isInsideRelativeRegion(value.lastOwnerVehicle)
                        }
                        val missingTrackPlateCandidate: Boolean = detectedVehiclesAtFrame.any { detectedVehicle: Detection ->
                            detectedVehicle.trackId !in available &&
                                plate.isInsideRelativeRegion(detectedVehicle)
                        }
                        if (orphanPlateCandidate || missingTrackPlateCandidate) {
                            skippedWithCandidate += 1
                            null
                        } else if (plate.isCropOnlyCandidate()) {
                            skippedCropOnly += 1
                            null
                        } else {
                            val keepKnownPlate: Boolean = state.any { (eventId: Long, value: BindingState) ->
                                eventId in detectedVehiclesById && value.matchesPlateText(plate)
                            }
                            if (keepKnownPlate) {
                                null
                            } else {
                                // The plate is emitted unbound, with the frame timestamp.
                                plate.copy(
                                    timestampMs = now
                                )
                            }
                        }
                    }
                }

            val carried: MutableList<PlateDetection> = mutableListOf<PlateDetection>()

            // This loop covers only states that received no plate in this frame.
            for ((eventId: Long, value: BindingState) in state) {
                if (eventId !in assignedIds) {
                    val currentVehicle: Detection? = detectedVehiclesById[eventId]
                    // When the owner is visible, the stored relative box is projected onto it. If
                    // the projection is null, nothing is emitted for this state in this frame.
                    if (currentVehicle != null) {
                        val currentBox: PlateDetection? = value.relativeBox.toPlate(currentVehicle)
                        if (currentBox != null) {
                            value.lastOwnerVehicle = currentVehicle
                            predictedPlateCount += 1
                            // The copy keeps the last detection's confidence and recognition
                            // fields but takes the stable crop, text and quality.
                            carried.add(value.lastDetection.copy(
                                left = currentBox.left,
                                top = currentBox.top,
                                right = currentBox.right,
                                bottom = currentBox.bottom,
                                timestampMs = now,
                                cropRef = value.stableCropRef,
                                text = value.stableText,
                                trackId = eventId,
                                qualityScore = value.stableCropQualityScore
                            ))
                            carriedPlateCount += 1
                            // Storing the carried copy lets a later hold start from the most
                            // recent projected box.
                            value.lastDetection = carried.last()
                            maxMissingGapMs = maxOf(maxMissingGapMs, now - value.firstBoundMs)
                        }
                    } else {
                        // Owner not seen in this frame: hold the last plate for the short window.
                        val gap: Long = now - value.lastOwnerSeenMs
                        // With the defaults, an owner last seen at 1000 with a frame at 1500 gives
                        // a gap of 500, so the plate is held. At 1700 the gap is 700, so nothing
                        // is emitted, and the state stays until the removal rules drop it.
                        if (gap in 1L..shortWindowMs) {
                            heldPlateCount += 1
                            carried.add(value.lastDetection.copy(timestampMs = now))
                            carriedPlateCount += 1
                            value.lastDetection = carried.last()
                            maxMissingGapMs = maxOf(maxMissingGapMs, now - value.firstBoundMs)
                        }
                    }
                }
            }
            // Carried plates follow the bound and unbound ones. Interpolation later re-sorts each
            // frame by confidence.
            output.add(PlateRecord(now, frameOutput + carried))
        }

        val (responseFrames: List<PlateRecord>, interpolatedCount: Int) = interpolateMissingPlates(output, mediumWindowMs)

        // The fourth value is the number of states still alive after the last frame.
        return BindingResult(
            responseFrames,
            boundPlateCount,
            carriedPlateCount,
            state.size,
            predictedPlateCount,
            heldPlateCount,
            removedStates,
            maxMissingGapMs,
            cropRefreshCount,
            ownerConflictCount,
            expiredStateCount,
            reboundCount,
            skippedWithCandidate,
            skippedCropOnly,
            interpolatedCount
        )
    }

    /**
     * Sum of the horizontal and vertical center offsets. For example, centers (0.5, 0.5) and (0.6,
     * 0.7) give 0.3.
     */
    private fun centerDistance(first: PlateDetection, second: PlateDetection): Float {
        return abs((first.left + first.right - second.left - second.right) * 0.5f) +
            abs((first.top + first.bottom - second.top - second.bottom) * 0.5f)
    }

    // Fills frames between two observations of the same track by linear interpolation of its box.
    private fun interpolateMissingPlates(frames: List<PlateRecord>, windowMs: Long): Pair<List<PlateRecord>, Int> {
        // New boxes go into copies of each frame's lists. Anchors are taken only from the original
        // boxes, so interpolated boxes never become anchors.
        val source: List<MutableList<PlateDetection>> = frames.map { frame -> frame.boxes.toMutableList() }
        val lastMatchById = LinkedHashMap<Long, Pair<Int, PlateDetection>>()
        var interpolatedCount = 0
        frames.forEachIndexed { index: Int, frame: PlateRecord ->
            val frameTimestamp: Long = frame.timeMs
            frame.boxes.forEach { current: PlateDetection ->
                val eventId: Long = current.trackId ?: return@forEach
                val previousEntry: Pair<Int, PlateDetection>? = lastMatchById[eventId]
                if (previousEntry != null) {
                    val (previousIndex: Int, previous: PlateDetection) = previousEntry
                    val span: Long = frameTimestamp - frames[previousIndex].timeMs
                    // Equal timestamps give a span of 0, and spans longer than windowMs are not
                    // filled.
                    if (span in 1L..windowMs) {
                        for (slot in (previousIndex + 1) until index) {
                            // Slots that already hold this track are left untouched.
                            if (source[slot].any { p: PlateDetection -> p.trackId == eventId }) continue
                            val slotT: Long = frames[slot].timeMs
                            // Example: previous at 1000, current at 1400 and slot at 1100 give a
                            // ratio of 0.25. A left edge going from 0.2 to 0.4 then becomes 0.25.
                            val ratio: Float = (slotT - frames[previousIndex].timeMs).toFloat() / span
                            // The copy starts from the earlier observation, so confidence, crop
                            // and text come from it.
                            source[slot].add(previous.copy(
                                left = previous.left + (current.left - previous.left) * ratio,
                                top = previous.top + (current.top - previous.top) * ratio,
                                right = previous.right + (current.right - previous.right) * ratio,
                                bottom = previous.bottom + (current.bottom - previous.bottom) * ratio,
                                timestampMs = slotT
                            ))
                            interpolatedCount++
                        }
                    }
                }
                // If one frame has two boxes with the same trackId, the later one becomes the
                // anchor.
                lastMatchById[eventId] = index to current
            }
        }
        val rebuilt: List<PlateRecord> = frames.mapIndexed { index: Int, frame: PlateRecord ->
            frame.copy(boxes = source[index].sortedByDescending { plate: PlateDetection -> plate.confidence })
        }
        return rebuilt to interpolatedCount
    }

    private fun iou(first: Detection, second: Detection): Float {
        val intersection: Float =
            (minOf(first.right, second.right) - maxOf(first.left, second.left)).coerceAtLeast(0f) *
                (minOf(first.bottom, second.bottom) - maxOf(first.top, second.top)).coerceAtLeast(0f)
        val union: Float = first.area + second.area - intersection
        // Returns 0 when the union is not positive, which also covers two empty boxes.
        return if (union > 0f) intersection / union else 0f
    }

    /**
     * True only when there is no text, a crop is present and a finite quality score is below
     * MIN_CONFIDENCE_SCORE.
     */
    private fun PlateDetection.isCropOnlyCandidate(): Boolean {
        val score: Float? = qualityScore
        return text == null &&
            cropRef != null &&
            score != null &&
            score.isFinite() &&
            score < MIN_CONFIDENCE_SCORE
    }

    /**
     * Rejects untracked or empty vehicles. The plate center must lie inside the vehicle box with
     * inclusive edges, and the size ratios must be within the constants.
     */
    private fun PlateDetection.isInsideRelativeRegion(vehicle: Detection): Boolean {
        if (vehicle.trackId == null || vehicle.width <= 0f || vehicle.height <= 0f) return false
        val centerX = (left + right) * 0.5f
        val centerY = (top + bottom) * 0.5f
        if (
            centerX !in vehicle.left..vehicle.right ||
            centerY !in vehicle.top..vehicle.bottom
        ) {
            return false
        }
        // Example: vehicle top 0.2 and height 0.4 with a plate center y of 0.3 give 0.25. That is
        // below 0.30, so the plate is rejected.
        val verticalRatio = (centerY - vehicle.top) / vehicle.height
        val widthRatio = width / vehicle.width
        val heightRatio = height / vehicle.height
        return verticalRatio >= MIN_PLATE_VERTICAL_POSITION &&
            widthRatio in MIN_PLATE_WIDTH_RATIO..MAX_PLATE_WIDTH_RATIO &&
            heightRatio in MIN_PLATE_HEIGHT_RATIO..MAX_PLATE_HEIGHT_RATIO
    }

    /**
     * All four tests must pass: IoU, area ratio, and center shifts on both axes.
     */
    private fun isSameVehicleBox(previous: Detection, candidate: Detection): Boolean {
        if (candidate.trackId == null || previous.area <= 0f || candidate.area <= 0f) return false
        val areaRatio: Float = maxOf(previous.area, candidate.area) / minOf(previous.area, candidate.area)
        val maxWidth: Float = maxOf(previous.width, candidate.width)
        val maxHeight: Float = maxOf(previous.height, candidate.height)
        // Both axes use the same tolerance. For example, a larger width of 0.2 allows a horizontal
        // center shift of up to 0.06.
        val centerDx: Float = abs((previous.left + previous.right - candidate.left - candidate.right) * 0.5f)
        val centerDy: Float = abs((previous.top + previous.bottom - candidate.top - candidate.bottom) * 0.5f)
        return iou(previous, candidate) >= MIN_IOU &&
            areaRatio <= MAX_ASPECT_RATIO &&
            centerDx <= maxWidth * VERTICAL_TOLERANCE_RATIO &&
            centerDy <= maxHeight * VERTICAL_TOLERANCE_RATIO
    }

    // Moves a state whose owner went missing onto the single unclaimed vehicle matching the owner's
    // last box, as long as no other missing state claims that vehicle too.
    private fun rebindOrphanStates(
        state: LinkedHashMap<Long, BindingState>,
        vehicles: List<Detection>,
        vehiclesById: Map<Long, Detection>,
        nowMs: Long,
        windowMs: Long
    ): Int {
        if (state.isEmpty() || vehicles.isEmpty()) return 0
        // Vehicles that already own a state present in this frame are never offered to orphans.
        val ownedIds: Set<Long> = state.keys.filterTo(LinkedHashSet<Long>()) { id: Long -> id in vehiclesById }
        val candidatesByState: Map<Long, List<Detection>> = state.entries
            .mapNotNull { (eventId: Long, value: BindingState) ->
                val missingMs: Long = nowMs - value.lastOwnerSeenMs
                // Requires the missing flag from an earlier frame and an owner gap between 1 ms
                // and windowMs.
                if (eventId !in vehiclesById && value.ownerMissingObserved && missingMs in 1L..windowMs) {
                    eventId to vehicles.filter { vehicle: Detection ->
                        val vehicleId: Long? = vehicle.trackId
                        // Any state key equal to this vehicle's id is in ownedIds, because the id
                        // map is built from the same vehicle list. A rebind therefore never
                        // overwrites an existing state.
                        vehicleId != null && vehicleId !in ownedIds && isSameVehicleBox(value.lastOwnerVehicle, vehicle)
                    }
                } else {
                    null
                }
            }
            .toMap()
        // Counts how many orphan states want each vehicle id.
        val candidateCounts: Map<Long, Int> = candidatesByState.values
            .flatten()
            .mapNotNull { vehicle: Detection -> vehicle.trackId }
            .groupingBy { id: Long -> id }
            .eachCount()
        // A move happens only when a state has exactly one candidate and no other state wants that
        // vehicle. For example, if two states both match vehicle 7, neither moves.
        val rebinds: List<Triple<Long, Long, Detection>> =
            candidatesByState.mapNotNull { (eventId: Long, candidates: List<Detection>) ->
                val vehicle: Detection? = candidates.singleOrNull()
                val vehicleId: Long? = vehicle?.trackId
                if (vehicle != null && vehicleId != null && candidateCounts[vehicleId] == 1) {
                    Triple(eventId, vehicleId, vehicle)
                } else {
                    null
                }
            }
        rebinds.forEach { (eventId: Long, vehicleId: Long, vehicle: Detection) ->
            val moved: BindingState = state.remove(eventId) ?: return@forEach
            moved.lastOwnerSeenMs = nowMs
            moved.lastOwnerVehicle = vehicle
            moved.ownerMissingObserved = false
            state[vehicleId] = moved
        }
        // The return value is the number of states moved, which is added to reboundCount.
        return rebinds.size
    }

    /**
     * Without a stored crop, the plate's crop and score are taken without counting a refresh.
     */
    private fun selectStableCrop(
        state: BindingState?,
        plate: PlateDetection
    ): StableCropSelection {
        val previousCropRef = state?.stableCropRef
        if (state == null || previousCropRef == null) {
            return StableCropSelection(
                cropRef = plate.cropRef,
                qualityScore = plate.qualityScore,
                refreshed = false
            )
        }

        val candidateCropRef = plate.cropRef
        val candidateQuality = plate.qualityScore
        val previousQuality = state.stableCropQualityScore
        // The stored crop is replaced only by a different crop whose finite score is strictly
        // higher, or when the stored score is null or non-finite. For example, stored 0.6 and new
        // 0.8 refresh, while new 0.6 does not.
        val shouldRefresh = candidateCropRef != null &&
            candidateCropRef != previousCropRef &&
            candidateQuality != null &&
            candidateQuality.isFinite() &&
            (previousQuality == null || !previousQuality.isFinite() || candidateQuality > previousQuality)

        return if (shouldRefresh) {
            StableCropSelection(
                cropRef = candidateCropRef,
                qualityScore = candidateQuality,
                refreshed = true
            )
        } else {
            StableCropSelection(
                cropRef = previousCropRef,
                qualityScore = previousQuality,
                refreshed = false
            )
        }
    }

    // Among available vehicles containing the plate, picks the lowest area plus weighted distance
    // to the plate box predicted from the vehicle's stored relative box.
    private fun selectVehicle(
        plate: PlateDetection,
        vehicles: List<Detection>,
        states: Map<Long, BindingState>,
        availableVehicleIds: Set<Long>
    ): Detection? {
        // Example: area 0.08 with a center distance of 0.05 scores 0.18. Vehicles without a state
        // use a distance of 0 and are ranked by area alone. On ties, the first vehicle in list
        // order wins.
        return vehicles.asSequence()
            .filter { it.trackId in availableVehicleIds }
            .filter { plate.isInsideRelativeRegion(it) }
            .map { vehicle: Detection ->
                val predicted: PlateDetection? = vehicle.trackId
                    ?.let { id: Long -> states[id] }
                    ?.relativeBox
                    ?.toPlate(vehicle)
                val distance: Float = if (predicted == null) 0f else centerDistance(plate, predicted)
                vehicle to vehicle.area + distance * MAX_GAP_FACTOR
            }
            .minByOrNull { scored: Pair<Detection, Float> -> scored.second }
            ?.first
    }

    private data class BindingState(
        val relativeBox: RelativePlateBox,
        var lastDetection: PlateDetection,
        val stableCropRef: String?,
        val stableCropQualityScore: Float?,
        val stableText: String?,
        var lastOwnerSeenMs: Long,
        val lastPlateObservedMs: Long,
        val firstBoundMs: Long,
        var lastOwnerVehicle: Detection,
        var ownerMissingObserved: Boolean = false
    ) {
        /**
         * Checks the crop reference first and then the text. A null stored value never matches.
         */
        fun matchesPlateText(plate: PlateDetection): Boolean {
            val stableCropRef = this.stableCropRef
            if (stableCropRef != null && stableCropRef == plate.cropRef) return true
            val stableText = this.stableText
            return stableText != null && stableText == plate.text
        }
    }

    /**
     * Edges are stored as fractions of the vehicle's width and height, measured from its left and
     * top.
     */
    private data class RelativePlateBox(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float
    ) {
        fun blend(observed: RelativePlateBox, weight: Float): RelativePlateBox {
            // The weight is clamped, so values outside 0..1 act as 0 or 1.
            val observedWeight: Float = weight.coerceIn(0f, 1f)
            val keptWeight: Float = 1f - observedWeight
            return RelativePlateBox(
                left * keptWeight + observed.left * observedWeight,
                top * keptWeight + observed.top * observedWeight,
                right * keptWeight + observed.right * observedWeight,
                bottom * keptWeight + observed.bottom * observedWeight
            )
        }

        // Projects the relative box onto the vehicle; null when the result leaves the frame or is empty.
        fun toPlate(vehicle: Detection): PlateDetection? {
            // Example: vehicle left 0.2 and width 0.4 with a relative left of 0.25 project to 0.3.
            val plateLeft: Float = vehicle.left + left * vehicle.width
            val plateTop: Float = vehicle.top + top * vehicle.height
            val plateRight: Float = vehicle.left + right * vehicle.width
            val plateBottom: Float = vehicle.top + bottom * vehicle.height
            if (
                plateLeft in 0f..1f &&
                plateTop in 0f..1f &&
                plateRight in 0f..1f &&
                plateBottom in 0f..1f &&
                !(plateRight <= plateLeft) &&
                !(plateBottom <= plateTop)
            ) {
                // The projected box carries confidence 0 and the vehicle's timestamp. Callers
                // overwrite these fields.
                return PlateDetection(
                    confidence = 0f,
                    left = plateLeft,
                    top = plateTop,
                    right = plateRight,
                    bottom = plateBottom,
                    timestampMs = vehicle.timestampMs
                )
            }
            return null
        }

        companion object {
            /**
             * Callers pass only vehicles accepted by isInsideRelativeRegion, so width and height
             * are positive. Each edge is clamped into 0..1.
             */
            fun fromPlate(plate: PlateDetection, vehicle: Detection): RelativePlateBox {
                return RelativePlateBox(
                    ((plate.left - vehicle.left) / vehicle.width).coerceIn(0f, 1f),
                    ((plate.top - vehicle.top) / vehicle.height).coerceIn(0f, 1f),
                    ((plate.right - vehicle.left) / vehicle.width).coerceIn(0f, 1f),
                    ((plate.bottom - vehicle.top) / vehicle.height).coerceIn(0f, 1f)
                )
            }
        }
    }

    /**
     * The crop reference and score to keep, plus whether they replaced the stored crop. The flag
     * drives cropRefreshCount.
     */
    private data class StableCropSelection(
        val cropRef: String?,
        val qualityScore: Float?,
        val refreshed: Boolean
    )
}
