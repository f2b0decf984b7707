/*
 * Adapter that calls the given function with an empty string on both success and failure, so the
 * caller cannot tell the two apart.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

/**
 * 责任：处理同步时间动作的回调转发；不执行额外业务编排。
 */
internal class SyncTimeCallback(
    private val callback: (value: String?) -> Unit
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        callback.invoke("")
    }

    override fun onFail(throwable: Throwable) {
        callback.invoke("")
    }
}
