package com.ld.wifi.dashcam.protocol

/**
 * 协议结果回调。
 */
interface IProtocolCallBack {
    /**
     * 协议成功回调。
     * @param result 协议结果。
     */
    fun onSuccess(result: ProtocolResult)

    /**
     * 协议异常回调。
     * @param throwable 协议层异常。
     */
    fun onFail(throwable: Throwable)
}
