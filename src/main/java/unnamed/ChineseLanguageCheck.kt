package unnamed

import android.content.Context

/** Whether the app's current language is Chinese. */
interface ChineseLanguageCheck {
    fun isChinese(context: Context): Boolean
}
