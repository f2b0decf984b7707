package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ld.wifi.dashcam.R

/** Art of the device gallery tiles: thumbnail placeholder, check box and camera tag. */
object ResUtils {

    @JvmStatic
    fun getPlaceholderDrawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_placeholder)

    @JvmStatic
    fun getCheckIconRes(context: Context, checked: Boolean): Int =
        if (checked) R.drawable.devnotifc_check_selected else R.drawable.devnotifc_check_default

    /** F(ront), R(ear) and I(nside) cameras have a tag; any other tag shows none (0). */
    @JvmStatic
    fun getCameraTagRes(context: Context, tag: String): Int = when (tag.trim().uppercase().take(1)) {
        "F" -> R.drawable.tl9_cam_tag_f
        "R" -> R.drawable.tl9_cam_tag_r
        "I" -> R.drawable.tl9_cam_tag_i
        else -> 0
    }
}
