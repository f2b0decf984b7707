/*
 * Keeps the night-mode flag in memory and mirrors it into CommonController.mIsDashcamDark and the
 * AppThemeBridge provider. Before init(), resolveDark() falls back to CommonController's flag, and
 * setters change memory only. init() binds an optional NightModeStore, seeds isDark from the store
 * or from the default, and marks the controller initialized. After that, applyDark and
 * applyDefaultIfAbsent go through syncBridge, which writes the shared flag, repoints the bridge
 * and can persist the value.
 */
package com.jalnenor.common_theme

import android.util.Log
import com.jalnenor.common_constant.CommonController

/**
 * 夜间模式状态：同步到 CommonController.mIsDashcamDark 与 [AppThemeBridge]，并可选写入持久化。
 */
object AppThemeController {

    private const val TAG = "AppThemeController"

    /** 日/夜模式的持久化键 */
    const val nightModeKey = "pNightMode"

    interface NightModeStore {
        fun save(dark: Boolean)
        fun read(): Boolean?
    }

    @Volatile
    private var initialized = false

    @Volatile
    private var isDark = false

    private var persister: NightModeStore? = null

    @JvmStatic
    fun resolveDark(): Boolean = if (initialized) {
        isDark
    } else {
        CommonController.mIsDashcamDark
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** 尚无持久化值时应用默认值并写入；init 之前只改内存 */
    @JvmStatic
    fun applyDefaultIfAbsent(dark: Boolean) {
        if (!initialized) {
            Log.w(TAG, "applyDefaultIfAbsent before init(), use memory default")
            isDark = dark
            CommonController.mIsDashcamDark = dark
            return
        }
        // A stored value wins over the default. The default is applied and saved only when read()
        // returns null or there is no store.
        if (persister?.read() == null) {
            applyDark(dark, persist = true)
        } else {
            syncBridge(persist = false)
        }
    }

    @JvmStatic
    fun ensureBridge() {
        AppThemeBridge.isDarkProvider = { resolveDark() }
        CommonController.mIsDashcamDark = resolveDark()
    }

    /**
     * 初始化并可选绑定持久化。
     * @param defaultDark 当 store 没有已保存值时使用
     */
    @JvmStatic
    @JvmOverloads
    fun init(defaultDark: Boolean = false, store: NightModeStore? = null) {
        persister = store
        isDark = store?.read() ?: defaultDark
        initialized = true
        syncBridge(persist = false)
        Log.d(TAG, "init isDark=$isDark default=$defaultDark hadPersisted=${store?.read() != null}")
    }

    /**
     * 设置夜间模式；persist 为 true 时回写持久化。
     */
    @JvmStatic
    @JvmOverloads
    fun applyDark(dark: Boolean, persist: Boolean = true) {
        isDark = dark
        if (!initialized) {
            Log.w(TAG, "setDark before init(), memory only dark=$dark")
            CommonController.mIsDashcamDark = dark
            return
        }
        syncBridge(persist)
    }

    private fun syncBridge(persist: Boolean) {
        CommonController.mIsDashcamDark = isDark
        // The lambda reads isDark on each call, so later changes show through the bridge without
        // reinstalling it.
        AppThemeBridge.isDarkProvider = { isDark }
        if (persist) {
            // Save failures are logged and swallowed, so the in-memory state stays applied even
            // when persistence fails.
            runCatching { persister?.save(isDark) }
                .onFailure { e -> Log.w(TAG, "persist night mode skipped: ${e.javaClass.simpleName} ${e.message}") }
        }
    }

}
