/*
 * Maps each guide picture to a resource id: most getters pick a theme attribute and pass it to
 * themeResourceId, which looks it up in the given context's theme, so one call gives the light or
 * dark picture by that context's theme.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.jalnenor.logmanager.R

/**
 * Images of the guide pages, as set by the current guide theme (0 when the theme has none).
 */
object GuideResourceHelper {

    @JvmStatic
    fun themeResourceId(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        // Follows attribute references to the final value; an attribute holding an inline value
        // rather than a resource also gives 0.
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    @JvmStatic
    fun powerImageRes(context: Context): Int = themeResourceId(context, R.attr.guideImgPowerAnim)

    @JvmStatic
    fun defaultInstallImageRes(context: Context): Int =
        themeResourceId(context, R.attr.guideImgVideoGuideEntry)

    @JvmStatic
    fun boatInstallImageRes(context: Context): Int =
        themeResourceId(context, R.attr.guideImgVideoGuideEntryBoat)

    @JvmStatic
    fun wifiImageRes(context: Context, isChinese: Boolean): Int = themeResourceId(
        context,
        if (isChinese) R.attr.guideImgWifiGuideAnimCn else R.attr.guideImgWifiGuideAnimEn
    )

    /**
     * Ignores the context and theme: the same raw picture on every theme, chosen only by language.
     */
    @JvmStatic
    fun mobileImageRes(context: Context, isChinese: Boolean): Int =
        if (isChinese) R.raw.close_mobile_data else R.raw.close_mobile_data_en

    /** The denied picture shows how to grant the permission from the settings page. */
    @JvmStatic
    fun locationImageRes(context: Context, isChinese: Boolean, permanentlyDenied: Boolean): Int {
        // Two flags pick one of four attributes, e.g. permanentlyDenied=true, isChinese=false
        // gives guideImgLocationDeniedAnimEn.
        val attr = if (permanentlyDenied) {
            if (isChinese) R.attr.guideImgLocationDeniedAnimCn else R.attr.guideImgLocationDeniedAnimEn
        } else {
            if (isChinese) R.attr.guideImgLocationAnimCn else R.attr.guideImgLocationAnimEn
        }
        return themeResourceId(context, attr)
    }
}
