/*
 * Keeps a feedback form's draft state (type, text, contact, image list, log switch, log path and
 * log info) in one private SharedPreferences file so it survives restarts. Each getter reads
 * straight from the file with a default, and each setter writes asynchronously with apply. The
 * image list is stored as a JSON string through Gson, and clear wipes every key together.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson

object FeedbackCache {
    private const val PREFS_NAME = "feedback_cache"
    private const val KEY_TYPE = "feedback_type"
    private const val KEY_CONTENT = "feedback_content"
    private const val KEY_CONTACT = "feedback_contact"
    private const val KEY_IMAGES = "feedback_images"
    private const val KEY_LOG_SWITCH = "app_log_switch"
    private const val KEY_LOG_PATH = "device_log_path"
    private const val KEY_LOG_INFO = "device_log_info"

    private fun Context.prefs() = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A type that was never set reads as "设备问题"; the elvis only turns a null result into an empty
     * string.
     */
    fun getType(context: Context) = context.prefs().getString(KEY_TYPE, "设备问题") ?: ""
    fun setType(context: Context, type: String) = context.prefs().edit().putString(KEY_TYPE, type).apply()

    fun getContent(context: Context) = context.prefs().getString(KEY_CONTENT, "") ?: ""
    fun setContent(context: Context, content: String) = context.prefs().edit().putString(KEY_CONTENT, content).apply()

    fun getContact(context: Context) = context.prefs().getString(KEY_CONTACT, "") ?: ""
    fun setContact(context: Context, contact: String) = context.prefs().edit().putString(KEY_CONTACT, contact).apply()

    fun getImages(context: Context): List<String> {
        val json = context.prefs().getString(KEY_IMAGES, "") ?: ""
        // A missing or empty value gives an empty list; otherwise the token keeps the element type
        // so Gson builds a List<String>, e.g. ["a.jpg"] becomes listOf("a.jpg").
        return if (json.isEmpty()) emptyList() else Gson().fromJson(json, ImageListTypeToken().type)
    }

    fun setImages(context: Context, images: List<Any>) {
        // Gson writes the whole list as one JSON array string under a single key, replacing any
        // earlier list.
        context.prefs().edit().putString(KEY_IMAGES, Gson().toJson(images)).apply()
    }

    /**
     * The log switch reads as on until it is explicitly set off.
     */
    fun isLogSwitchOn(context: Context) = context.prefs().getBoolean(KEY_LOG_SWITCH, true)
    fun setLogSwitch(context: Context, on: Boolean) = context.prefs().edit().putBoolean(KEY_LOG_SWITCH, on).apply()

    fun getLogPath(context: Context) = context.prefs().getString(KEY_LOG_PATH, "") ?: ""
    fun setLogPath(context: Context, path: String) = context.prefs().edit().putString(KEY_LOG_PATH, path).apply()

    fun getLogInfo(context: Context) = context.prefs().getString(KEY_LOG_INFO, "") ?: ""
    fun setLogInfo(context: Context, info: String) = context.prefs().edit().putString(KEY_LOG_INFO, info).apply()

    /**
     * Removes every key in this file, so all getters fall back to their defaults afterwards,
     * including the "设备问题" type and the switch being on.
     */
    fun clear(context: Context) = context.prefs().edit().clear().apply()
}
