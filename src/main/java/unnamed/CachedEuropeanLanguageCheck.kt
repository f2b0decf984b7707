package unnamed

import android.content.Context

/** Whether the app's current language is a European one. */
interface CachedEuropeanLanguageCheck {
    fun isEuropean(context: Context): Boolean
}
