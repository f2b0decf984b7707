/*
 * Starts the LNA AR SDK with a config whose factory lambda builds an ONNX plate enhancer, and
 * returns the SDK's state to the caller. The accent colour also becomes the HUD skin that
 * applyToView sets on an LnaArView.
 */
package cn.com.jalnenor.common_ar

import android.content.Context
import android.graphics.Color
import com.veltetia.engine.AnalysisState
import com.veltetia.engine.LnaArSdk
import com.veltetia.engine.LnaArView
import com.veltetia.overlay.ArHudSkin
import com.veltetia.plate.enhance.OnnxRealEsrganPlateEnhancer
import unnamed.LnaArSdkConfig
import unnamed.LogHelper

/**
 * 功    能：LNA AR SDK 的初始化与主题色设置，主题色分别应用到 view 与 engine。
 */
object LnaArRuntime {
    /**
     * Accent colour shared by createHudSkin and the debug log in applyToView.
     */
    internal val themeColor = Color.rgb(0xFD, 0x65, 0x2D)

    fun initialize(context: Context): AnalysisState {
        // Passes the application context to the SDK and the enhancer, whatever kind of context the
        // caller hands in.
        val applicationContext = context.applicationContext
        val config = LnaArSdkConfig(false, true) {
            OnnxRealEsrganPlateEnhancer(applicationContext)
        }
        return LnaArSdk.initialize(applicationContext, config)
    }

    fun createHudSkin(): ArHudSkin = ArHudSkin.ofAccent(themeColor)

    fun applyToView(view: LnaArView) {
        // Builds a new skin on each call rather than reusing one.
        view.setHudSkin(createHudSkin())
        LogHelper.logDebug("LNA theme applied target=view color=#FD652D")
    }
}
