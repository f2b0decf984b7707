/*
 * Provides a non-interactive frame that holds the overlay layers in a child frame, which can be
 * moved and resized to match a region of the parent. The order of the addView calls sets drawing
 * order: lanes, then vehicles, then the HUD container on top, with plates inside the HUD. The lane
 * and vehicle layers start hidden. updateBounds converts parent coordinates to local ones and
 * relayouts only on change, and setHudSkin passes the skin to the lane and HUD layers.
 */
package com.veltetia.engine

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.veltetia.overlay.ArHudSkin
import com.veltetia.overlay.ArOverlayContainer
import unnamed.ArViewBounds
import unnamed.Logger4

class LnaArView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var currentBounds: ArViewBounds? = null
    private val overlayFrame = FrameLayout(context)

    internal val laneOverlay = LaneLineOverlayView(context)

    internal val vehicleOverlay = VehicleBoxOverlayView(context)

    internal val plateOverlay = PlateBoxOverlayView(context)

    internal val hudOverlay = ArOverlayContainer(context)

    init {
        isClickable = false
        isFocusable = false

        val fullSize = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        addView(overlayFrame, fullSize)
        overlayFrame.addView(laneOverlay, LayoutParams(fullSize))
        overlayFrame.addView(vehicleOverlay, LayoutParams(fullSize))
        overlayFrame.addView(hudOverlay, LayoutParams(fullSize))
        // Index 1 places plates after the HUD container's first child. The container must already
        // hold at least one child here, or addView throws.
        hudOverlay.addView(plateOverlay, 1, LayoutParams(fullSize))
        laneOverlay.visibility = View.GONE
        vehicleOverlay.visibility = View.GONE
    }

    /** Places the overlay frame over [bounds], given in the parent's coordinates. */
    fun updateBounds(bounds: ArViewBounds) {
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top
        // Empty or inverted bounds are ignored, so the previous placement stays.
        if (width <= 0 || height <= 0) {
            return
        }
        // Example: bounds (100, 50, 400, 250) with this view at left 20 and top 10 give local
        // bounds (80, 40, 380, 240), a 300 by 200 frame offset by margins of 80 and 40.
        val localBounds = ArViewBounds(
            bounds.left - left,
            bounds.top - top,
            bounds.left - left + width,
            bounds.top - top + height,
        )
        // Repeated identical bounds skip both the relayout and the log line.
        if (localBounds == currentBounds) {
            return
        }
        currentBounds = localBounds
        overlayFrame.layoutParams = LayoutParams(width, height).apply {
            leftMargin = localBounds.left
            topMargin = localBounds.top
        }
        Logger4.log("LNA AR view bounds=$localBounds")
    }

    fun setHudSkin(skin: ArHudSkin) {
        laneOverlay.setHudSkin(skin)
        hudOverlay.setHudSkin(skin)
        Logger4.log("LNA AR HUD skin applied")
    }
}
