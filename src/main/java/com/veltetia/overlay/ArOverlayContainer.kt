/*
 * Stacks a full-size distance overlay under two square HUD widgets, a track widget at bottom-left
 * and a speed widget at bottom-right, and routes caller data to the matching child. Vehicle,
 * target and annotation calls go to the distance overlay. Playback position plus a segment index
 * drives both HUD widgets, and skin changes reach both of them. After every layout pass the
 * container measures the visible HUD widgets and passes their padded bounds to the overlay, so
 * those regions are only current once layout has run.
 */
package com.veltetia.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import unnamed.FloatConverter
import unnamed.OverlayRegion
import unnamed.SegmentIndex
import unnamed.Vehicle
import unnamed.VehicleDistance
import unnamed.VehicleDistanceInspection

class ArOverlayContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val distanceOverlay = VehicleDistanceOverlayView(context)
    val speedWidget = DrivingSpeedHudView(context)
    val miniTrackWidget = DrivingTrackHudView(context)

    init {
        // Added first so it draws beneath the widgets added later, because FrameLayout draws
        // children in the order they were added.
        addView(
            distanceOverlay,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )

        // Both widgets are 72dp squares, for example 144px at density 2.0.
        val widgetSizeDp = 72
        addView(
            miniTrackWidget,
            LayoutParams(dpToPx(widgetSizeDp), dpToPx(widgetSizeDp)).apply {
                gravity = Gravity.BOTTOM or Gravity.START
                bottomMargin = dpToPx(8)
                marginStart = dpToPx(6)
            }
        )
        addView(
            speedWidget,
            LayoutParams(dpToPx(widgetSizeDp), dpToPx(widgetSizeDp)).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                bottomMargin = dpToPx(8)
                marginEnd = dpToPx(6)
            }
        )
    }

    /**
     * plateOwnerIds defaults to empty and is forwarded unchanged.
     */
    fun updateTargets(
        targets: List<VehicleDistance>,
        plateOwnerIds: Set<Long> = emptySet()
    ) {
        distanceOverlay.setTargets(targets, plateOwnerIds)
    }

    fun updateHudData(positionMs: Long, dataSource: SegmentIndex?) {
        // With no usable source, both widgets are reset: a null speed makes the speed widget show
        // "--", and the track is cleared.
        if (dataSource == null || dataSource.isEmpty) {
            speedWidget.setSpeed(null, null)
            miniTrackWidget.clear()
            return
        }

        // findSegment may return null, which yields the "--" placeholder and the default KM/H unit
        // through the speed widget's normalization.
        val currentSegment = dataSource.findSegment(positionMs)
        speedWidget.setSpeed(currentSegment?.speedValue, currentSegment?.speedUnitValue)

        val currentSegmentIndex = dataSource.indexOf(positionMs)
        val segments = dataSource.getSegments()
        // A track needs at least two segments to be shown, but setTrack still runs so the data
        // stays current. A visibility change triggers a new layout, which refreshes the avoid
        // regions.
        miniTrackWidget.visibility = if (segments.size >= 2) VISIBLE else GONE
        miniTrackWidget.setTrack(segments, currentSegmentIndex)
    }

    fun updateVehicles(vehicles: List<Vehicle>, fallbackEstimator: FloatConverter? = null) {
        distanceOverlay.setVehicles(vehicles, fallbackEstimator)
    }

    fun getOverlayRegions(): List<OverlayRegion> = distanceOverlay.occupiedRegions()

    fun getVehicleAnnotations(
        vehicles: List<Vehicle>,
        inspections: List<VehicleDistanceInspection>
    ): Map<Long, VehicleAnnotationLayout.DistanceAnchor> {
        return distanceOverlay.resolveAnnotationAnchors(vehicles, inspections)
    }

    fun clearOverlay() {
        distanceOverlay.clear()
    }

    fun setDistanceMotionEnabled(enabled: Boolean) {
        distanceOverlay.setMotionEnabled(enabled)
    }

    fun setHudSkin(skin: ArHudSkin) {
        speedWidget.setHudSkin(skin)
        miniTrackWidget.setHudSkin(skin)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // At density 3.0 this is 12px of clearance on each side.
        val avoidPaddingPx = dpToPx(4).toFloat()
        // Regions covered by the visible HUD widgets, kept free of distance labels.
        val avoidRegions = buildList<OverlayRegion> {
            if (miniTrackWidget.getVisibility() == VISIBLE) {
                add(paddedBounds(miniTrackWidget, avoidPaddingPx))
            }
            if (speedWidget.getVisibility() == VISIBLE) {
                add(paddedBounds(speedWidget, avoidPaddingPx))
            }
        }

        distanceOverlay.setAvoidRegions(avoidRegions)
    }

    /**
     * Uses child coordinates relative to this container: a widget spanning 0..144 with a 12px pad
     * becomes -12..156.
     */
    private fun paddedBounds(view: View, padPx: Float): OverlayRegion {
        return OverlayRegion(
            view.getLeft() - padPx,
            view.getTop() - padPx,
            view.getRight() + padPx,
            view.getBottom() + padPx
        )
    }

    /**
     * Truncates instead of rounding: 6dp at density 1.75 gives 10.5, which becomes 10px.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }
}
