package unnamed

import android.content.Context
import cn.com.jalnenor.common_ar.ARParseManager

/**
 * Which devices and which engine the AR screens use. A device's firmware/model text is matched
 * against the AR models (the isSupportArLndu list); the licensed parser of ARParseManager is used
 * when it is authorised and ready, the app's own LNA engine otherwise.
 */
object ArSupportChecker {
    /** The AR models, longest first so "V620 ULTRA" wins over a shorter name inside it. */
    private val AR_MODELS = listOf("V620 ULTRA", "C34 pro", "C34PRO", "V820", "V670", "V630", "LD4K")

    /** The AR model named in the firmware text (any case), or "" when it names none. */
    fun resolveModel(firmware: String?): String {
        val text = firmware.orEmpty().trim()
        if (text.isEmpty()) {
            return ""
        }
        return AR_MODELS.firstOrNull { text.contains(it, ignoreCase = true) }.orEmpty()
    }

    /** True when the firmware/model text names an AR model. */
    fun isSupported(firmware: String?): Boolean {
        val text = firmware.orEmpty().trim()
        return text.isNotEmpty() && (isSupportArLndu(text) || resolveModel(text).isNotEmpty())
    }

    /** True when AR should run on the LNA engine: the licensed parser is not authorised or not ready. */
    fun isSupported(context: Context, manager: ARParseManager): Boolean {
        return !(manager.isAuthenticated() && manager.isReady())
    }
}
