package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ads.srmodule.common.BaseSRComponent
import com.ads.srmodule.entity.RMCEntity

/**
 * Draws the overlay frame the SR engine asks for: every component at the GPS sample (one a
 * second) that the video frame falls in, on a transparent bitmap of the video's size.
 */
class SrFrameManager(
    private val components: List<BaseSRComponent>,
    private val rmcEntities: List<RMCEntity>
) {
    private var videoWidth = 0
    private var videoHeight = 0
    private var fps = 0f

    fun setVideoParams(width: Int, height: Int, fps: Float) {
        videoWidth = width
        videoHeight = height
        this.fps = fps
        for (component in components) {
            component.setVideoW(width)
            component.setVideoH(height)
            component.writeBitmapInit()
        }
    }

    fun getFrame(frameIndex: Long): Bitmap {
        val bitmap = Bitmap.createBitmap(
            videoWidth.coerceAtLeast(1), videoHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        if (rmcEntities.isEmpty() || fps <= 0f) return bitmap
        val position = (frameIndex / fps).toInt().coerceIn(0, rmcEntities.size - 1)
        val canvas = Canvas(bitmap)
        for (component in components) {
            component.position = position
            component.info = rmcEntities[position]
            component.createSRBitmap(canvas)
        }
        return bitmap
    }
}
