package unnamed

import android.graphics.Bitmap
import com.veltetia.engine.PlateDisplayCropPlan
import kotlin.math.roundToInt

/**
 * The first choice of PlateDisplayCropTightener: a display crop around the plate's located text.
 * The text box (0..1 of the crop) is widened by a border margin (the plate frame around the
 * characters) and clamped to the source. The crop is used only when the text is found with enough
 * confidence, the result has a plate-like aspect and it removes a meaningful, not excessive, share
 * of the source; otherwise null, and the tightener tries its vertical fallback.
 */
object BoundaryCropper {
    private const val MIN_CONFIDENCE = 0.45f
    private const val MARGIN_X_RATIO = 0.06f
    private const val MARGIN_Y_RATIO = 0.18f
    private const val MIN_WIDTH = 24
    private const val MIN_HEIGHT = 12
    private const val MIN_ASPECT = 1.5f
    private const val MAX_ASPECT = 8.0f
    private const val MIN_GAIN = 0.08f
    private const val MAX_TRIM = 0.62f

    fun cropBoundary(source: Bitmap, region: PlateTextRegion): PlateDisplayCropPlan? {
        val width = source.width
        val height = source.height
        if (width <= MIN_WIDTH || height <= MIN_HEIGHT || region.confidence < MIN_CONFIDENCE) return null
        val textLeft = region.left.coerceIn(0f, 1f) * width
        val textTop = region.top.coerceIn(0f, 1f) * height
        val textRight = region.right.coerceIn(0f, 1f) * width
        val textBottom = region.bottom.coerceIn(0f, 1f) * height
        if (textRight <= textLeft || textBottom <= textTop) return null
        val marginX = (textRight - textLeft) * MARGIN_X_RATIO
        val marginY = (textBottom - textTop) * MARGIN_Y_RATIO
        val bounds = CropRect(
            (textLeft - marginX).roundToInt().coerceIn(0, width),
            (textTop - marginY).roundToInt().coerceIn(0, height),
            (textRight + marginX).roundToInt().coerceIn(0, width),
            (textBottom + marginY).roundToInt().coerceIn(0, height),
        )
        if (bounds.width < MIN_WIDTH || bounds.height < MIN_HEIGHT) return null
        val aspect = bounds.width.toFloat() / bounds.height
        if (aspect < MIN_ASPECT || aspect > MAX_ASPECT) return null
        val gain = 1f - bounds.area.toFloat() / (width * height)
        if (gain < MIN_GAIN || gain > MAX_TRIM) return null
        return PlateDisplayCropPlan(bounds, true, "boundary", region.confidence, gain, "boundary", "boundary")
    }
}
