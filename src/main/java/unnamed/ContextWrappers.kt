package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.guide.theme.GuideThemeBridge

/**
 * Wraps a context in the guide theme (light or dark, as GuideThemeBridge says), so guide views
 * inflated from a screen of another theme still find the guide attributes.
 */
object ContextWrappers {
    @JvmStatic
    fun wrap(context: Context): Context = ContextThemeWrapper(
        context,
        if (GuideThemeBridge.isDarkProvider()) R.style.GuideThemeDark else R.style.GuideThemeLight
    )
}
