package unnamed

import com.veltetia.engine.LnaArView
import com.veltetia.overlay.PlateOwnerVisibility
import com.veltetia.vision.LaneSide

class LiveArOverlayController(private val arView: LnaArView) {

    private val projector = VehiclePresentationTracker()
    private val bounds = ProjectionBounds()
    private var visibleOwnerIds: Set<Long> = emptySet()

    /**
     * Motion is switched off and the tracker reset along with every overlay, so the next frame
     * starts with no tracked history.
     */
    fun clearOverlays() {
        arView.laneOverlay.motionEnabled = false
        arView.hudOverlay.distanceMotionEnabled = false
        arView.laneOverlay.setLanes(emptyList())
        arView.vehicleOverlay.setDetections(emptyList())
        projector.reset()
        visibleOwnerIds = emptySet()
        arView.hudOverlay.reset()
        arView.plateOverlay.setVehicles(emptyList())
        arView.plateOverlay.setDistanceAvoidRegions(emptyList())
        arView.plateOverlay.setDistanceAnchors(emptyMap())
        arView.plateOverlay.setDetections(emptyList())
        arView.plateOverlay.clearCaches()
    }

    fun updateFrame(frame: LiveFrame, playback: PlaybackState?) {
        arView.plateOverlay.unboundCropBadgeFallbackEnabled = false
        playback?.let {
            // getViewBounds may throw; the failure is only logged and the frame still renders with
            // the view's previous bounds.
            runCatching { it.getViewBounds() }.onSuccess { bounds -> arView.updateBounds(bounds) }
                .onFailure { error -> ArDebugLog.log("Live AR bounds unavailable: ${error.javaClass.simpleName}") }
        }
        arView.laneOverlay.visibility = android.view.View.VISIBLE
        arView.plateOverlay.visibility = android.view.View.VISIBLE
        arView.hudOverlay.visibility = android.view.View.VISIBLE
        // The tracker keeps state across frames, keyed by frame time; only clearOverlays resets
        // it.
        val tracked = projector.process(frame.frameInfo.timeMs, frame.frameInfo.occluders, bounds)
        // A plate stays only when resolveHideReason returns null for its owner against this
        // frame's occluders and tracked vehicles.
        val visiblePlates = frame.plates.filter { plate ->
            PlateOwnerVisibility.resolveHideReason(plate.ownerId, frame.frameInfo.occluders, tracked.vehicles) == null
        }
        val hiddenOwners = visiblePlates.mapNotNull { it.ownerId }.toSet()
        val visibleOwners = frame.plates.mapNotNull { it.ownerId }.toSet() - hiddenOwners
        // Logs only when the owner set changes, not on every frame.
        if (visibleOwners != visibleOwnerIds) {
            if (visibleOwners.isNotEmpty()) ArDebugLog.log("Live plate display hidden time=${frame.frameInfo.timeMs} owners=$visibleOwners")
            visibleOwnerIds = visibleOwners
        }
        arView.hudOverlay.setHiddenOwners(tracked.distances, hiddenOwners)
        arView.vehicleOverlay.visibility = android.view.View.GONE
        val laneLeft = frame.lanes.firstOrNull { it.side == LaneSide.Left }
        val laneRight = frame.lanes.firstOrNull { it.side == LaneSide.Right }
        // Lane occlusion needs both a left and a right lane; with either missing, lanes draw with
        // no far clip, no occluders and no near bar.
        val occlusion = if (laneLeft != null && laneRight != null) {
            LaneLeadOcclusion.create(
                laneLeft.points.map { CurvePoint(it.x, it.y) },
                laneRight.points.map { CurvePoint(it.x, it.y) },
                tracked.vehicles,
            )
        } else null
        arView.laneOverlay.setLanes(
            frame.lanes,
            false,
            occlusion?.farClipYValue,
            occluders = occlusion?.occluderList.orEmpty(),
            nearBarInjected = occlusion?.nearBarFlag ?: false,
        )
        // A null playback or an isPlaying failure counts as paused, which turns lane and distance
        // motion off.
        val playing = runCatching { playback?.isPlaying() == true }.getOrDefault(false)
        arView.laneOverlay.motionEnabled = playing
        arView.hudOverlay.distanceMotionEnabled = playing
        arView.plateOverlay.setVehicles(tracked.vehicles)
        // Anchors and avoid regions are read from the HUD after setHiddenOwners has run for this
        // frame.
        arView.plateOverlay.setDistanceAnchors(arView.hudOverlay.distanceAnchors(tracked.vehicles, tracked.anchors))
        arView.plateOverlay.setDistanceAvoidRegions(arView.hudOverlay.avoidRegions())
        arView.plateOverlay.setDetections(visiblePlates, frame.crops)
    }
}
