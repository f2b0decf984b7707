/*
 * Chooses the Wi-Fi protocol handler for a camera's protocol type and returns a fresh instance on
 * every call.
 */
package com.jalnenor.fourth.model.wifi.handler

import com.jalnenor.logmanager.util.TypeRecognitionUtil

object WifiProtocolHandlerFactory {
    /**
     * 创建协议处理器
     * @param protocol 相机协议类型
     * @return 对应于协议的处理器实例
     */
    fun createHandler(protocol: TypeRecognitionUtil.Protocols): IWifiProtocolHandler {
        // Any protocol without a branch here throws IllegalArgumentException, so callers passing
        // other types must catch it or filter first.
        return when (protocol) {
            TypeRecognitionUtil.Protocols.JIE_LI -> JLProtocolHandler()
            TypeRecognitionUtil.Protocols.LIAN_YONG -> NovaProtocolHandler()
            TypeRecognitionUtil.Protocols.HAI_SI -> HSProtocolHandler()
            TypeRecognitionUtil.Protocols.MSTAR -> JMStarProtocolHandler()
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> GSMstarProtocolHandler()
            TypeRecognitionUtil.Protocols.YI_ZHI -> YZProtocolHandler()
            else -> throw IllegalArgumentException("Unsupported protocol: $protocol")
        }
    }
}
