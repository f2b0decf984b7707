package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import com.ld.wifi.dashcam.R

/** Theme art of the LD live screen's map (LiveMapView). */
object ThemeResolver {

    /** The resource the theme attribute attr names (0 when the theme has none). */
    fun resolveResourceId(context: Context, @AttrRes attr: Int): Int = ThemeResUtils.getAttrResId(context, attr)

    fun resolveDrawable(context: Context, @AttrRes attr: Int): Drawable? =
        resolveResourceId(context, attr).takeIf { it != 0 }?.let { AppCompatResources.getDrawable(context, it) }

    /** The map switch: the map shown, or hidden. */
    fun resolveMapIcon(context: Context, shown: Boolean): Int =
        if (shown) R.drawable.ld_live_btn else R.drawable.ld_live_btn_disabled
}
