/*
 * Handles errors from a Nova menu-set request. It first passes the throwable to the caller's
 * callback, then logs the failure with the item's cmd and the menu index. Last, it writes a debug
 * line under the handler's TAG.
 */
package com.ld.wifi.dashcam.protocol.nova

import android.util.Log
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

internal class SetMenuErrorHandler(
    private val callBack: IProtocolCallBack,
    private val itemBean: SettingItemBean,
    private val position: Int,
    private val handler: LDNovaProtocolHandler,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callBack.onFail(throwable)
        DashcamSettingOpLogger.logItemFailure(
            "setting_menu",
            itemBean,
            "nova/setMenu",
            "cmd=${itemBean.cmd} index=$position err=${throwable.message ?: "network error"}",
        )
        Log.d(handler.TAG, "联咏 菜单设置失败：${throwable.message}")
    }
}
