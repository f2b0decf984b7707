/*
 * Feeds one frame of detection data at a time into an AR view's lane, HUD, plate and vehicle
 * overlays. updateFrame converts the frame's vehicles, runs them through the tracker with the
 * projection bounds, filters plates by owner visibility, then pushes lanes, HUD targets and plate
 * data in a fixed order. The tracker state and the last logged owner set persist across frames
 * until clearOverlays resets them along with every overlay.
 */
package unnamed

import com.veltetia.engine.LnaArView
import com.veltetia.overlay.PlateOwnerVisibility
import com.veltetia.vision.LaneSide

class LiveArOverlayController(private val arView: LnaArView) {

    private val projector = VehiclePresentationTracker()
    private val bounds = ProjectionBounds()
    /**
     * Holds the last owner set that was logged, so the log line fires only when the set changes.
     */
    private var visibleOwnerIds: Set<Long> = emptySet()

    fun clearOverlays() {
        arView.laneOverlay.motionEnabled = false
        arView.hudOverlay.setDistanceMotionEnabled(false)
        arView.laneOverlay.setLanes(emptyList())
        arView.vehicleOverlay.setDetections(emptyList())
        projector.reset()
        visibleOwnerIds = emptySet()
        arView.hudOverlay.clearOverlay()
        arView.plateOverlay.setVehicles(emptyList())
        arView.plateOverlay.setDistanceAvoidRegions(emptyList())
        arView.plateOverlay.setDistanceAnchors(emptyMap())
        arView.plateOverlay.setDetections(emptyList())
        arView.plateOverlay.clearCaches()
    }

    fun updateFrame(frame: LiveOverlayFrame, playback: VideoSessionDataSource?) {
        arView.plateOverlay.setUnboundCropBadgeFallbackEnabled(false)
        playback?.let {
            // The lambda's bounds is the playback's view bounds, separate from the bounds field
            // handed to the tracker; a failure only logs and keeps the previous view bounds.
            runCatching { it.getViewBounds() }.onSuccess { bounds -> arView.updateBounds(bounds) }
                .onFailure { error -> Logger4.log("Live AR bounds unavailable: ${error.javaClass.simpleName}") }
        }
        arView.laneOverlay.visibility = android.view.View.VISIBLE
        arView.plateOverlay.visibility = android.view.View.VISIBLE
        arView.hudOverlay.visibility = android.view.View.VISIBLE
        val timeMs = frame.frameData.timeMs
        // The frame's vehicles in the overlays' form; they are also the occluders of lanes and plates.
        val occluders = frame.frameData.vehicles.map { vehicle ->
            Vehicle(vehicle.box, vehicle.label, vehicle.confidence, vehicle.trackId, null, timeMs)
        }
        val tracked = projector.process(timeMs, occluders, bounds)
        val visiblePlates = frame.plates.filter { plate ->
            PlateOwnerVisibility.resolveHideReason(plate.trackId, occluders, tracked.vehicles) == null
        }
        val hiddenOwners = visiblePlates.mapNotNull { it.trackId }.toSet()
        val visibleOwners = frame.plates.mapNotNull { it.trackId }.toSet() - hiddenOwners
        // Logs once per change: owners {3, 5} on two frames in a row log only once, and a change
        // to an empty set updates the state without logging.
        if (visibleOwners != visibleOwnerIds) {
            if (visibleOwners.isNotEmpty()) Logger4.log("Live plate display hidden time=$timeMs owners=$visibleOwners")
            visibleOwnerIds = visibleOwners
        }
        arView.hudOverlay.updateTargets(tracked.distances, hiddenOwners)
        arView.vehicleOverlay.visibility = android.view.View.GONE
        val laneLeft = frame.lanes.firstOrNull { it.side == LaneSide.Left }
        val laneRight = frame.lanes.firstOrNull { it.side == LaneSide.Right }
        // Occlusion is built only when both a left and a right lane exist, using the first lane of
        // each side; otherwise setLanes gets no clip, no occluders and no near bar.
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
            nearBarInjected = occlusion?.isNearBarFlag ?: false,
        )
        // A null playback or an exception from isPlaying both count as paused, which turns lane
        // and distance motion off.
        val playing = runCatching { playback?.isPlaying() == true }.getOrDefault(false)
        arView.laneOverlay.motionEnabled = playing
        arView.hudOverlay.setDistanceMotionEnabled(playing)
        arView.plateOverlay.setVehicles(tracked.vehicles)
        // Anchors and avoid regions are read from the HUD after its targets are set for this
        // frame.
        arView.plateOverlay.setDistanceAnchors(arView.hudOverlay.getVehicleAnnotations(tracked.vehicles, tracked.inspections))
        arView.plateOverlay.setDistanceAvoidRegions(arView.hudOverlay.getOverlayRegions())
        arView.plateOverlay.setDetections(visiblePlates, frame.crops)
    }
}
