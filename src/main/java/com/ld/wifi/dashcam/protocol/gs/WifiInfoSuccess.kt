/*
 * Answers a WiFi-info request with the password of the first global setting whose cmd is 1031. If
 * no setting matches, or its password is null, the result is an empty string.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

/**
 * WiFi 信息获取成功，返回热点密码。
 */
internal class WifiInfoSuccess(
    private val callback: IProtocolCallBack
) : () -> Unit {
    override fun invoke() {
        val password = GlobalApplication.mGSGetSettingList
            .firstOrNull { bean -> bean.cmd == "1031" }
            ?.password
            .orEmpty()
        callback.onSuccess(ProtocolResult.success(password))
    }
}
