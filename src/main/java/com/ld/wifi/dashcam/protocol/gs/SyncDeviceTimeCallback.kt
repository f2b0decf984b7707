/*
 * Bridges a protocol callback to a string callback that receives an empty string on both success
 * and failure.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

/**
 * 设备时间同步完成后（无论成败）以空字符串回调。
 */
internal class SyncDeviceTimeCallback(
    private val callback: (String) -> Unit
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        callback("")
    }

    override fun onFail(error: Throwable) {
        callback("")
    }
}
