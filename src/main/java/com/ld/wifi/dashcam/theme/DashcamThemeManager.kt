package com.ld.wifi.dashcam.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the dashcam screens' theme preset and keeps it in the app's preferences.
 */
object DashcamThemeManager {
    private const val PREFS_NAME = "dashcam_theme"
    private const val KEY_PRESET = "preset"

    private var prefs: SharedPreferences? = null

    @JvmStatic
    var currentPreset: DashcamThemePreset = DashcamThemePreset.NORMAL_LIGHT
        private set

    /**
     * Reads the saved preset; defaultPreset applies when none was saved.
     */
    @JvmStatic
    fun init(context: Context, defaultPreset: DashcamThemePreset) {
        val store = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = store
        currentPreset = DashcamThemePreset.fromName(store.getString(KEY_PRESET, null)) ?: defaultPreset
    }

    /**
     * Makes preset the current one and saves it. Before init it is only held in memory.
     */
    @JvmStatic
    fun applyAndPersistPreset(preset: DashcamThemePreset) {
        currentPreset = preset
        prefs?.edit()?.putString(KEY_PRESET, preset.name)?.apply()
    }

    /**
     * True once init has read the saved preset.
     */
    @JvmStatic
    fun isInitialized(): Boolean = prefs != null

    /**
     * The dashcam theme is in use once the module has initialised it.
     */
    @JvmStatic
    fun isThemeEnabled(): Boolean = isInitialized()

    /**
     * Whether activity gets the dashcam theme colours.
     */
    @JvmStatic
    fun shouldApplyTheme(activity: Activity): Boolean = isThemeEnabled()

    /**
     * True when the activity's window theme is translucent or floating (dialogs), which keep
     * their own theme.
     */
    @JvmStatic
    fun isTranslucentOrFloating(activity: Activity): Boolean {
        val a = activity.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
        )
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false)
        } finally {
            a.recycle()
        }
    }
}
