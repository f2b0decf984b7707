package unnamed

import android.graphics.Bitmap

/**
 * One plate crop cut from candidate frame frameIndex, and how far (px) it was moved from that
 * frame's centre to line up with the reference crop of frame 0.
 */
data class CropCandidate(
    val bitmap: Bitmap,
    val frameIndex: Int,
    val offsetX: Int,
    val offsetY: Int,
)
