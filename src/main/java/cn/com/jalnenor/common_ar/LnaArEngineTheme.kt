package cn.com.jalnenor.common_ar

import com.veltetia.engine.LnaArEngine
import unnamed.LogHelper

/**
 * LnaArRuntime's theme for the playback engine, kept beside the object (callers still write
 * LnaArRuntime.applyToEngine(engine)) so that the live path, which needs LnaArRuntime but not the
 * playback engine, compiles without LnaArEngine.
 */
fun LnaArRuntime.applyToEngine(engine: LnaArEngine) {
    engine.applySkinPreset(themeColor)
    LogHelper.logDebug("LNA theme applied target=engine color=#FD652D")
}
