package com.ld.wifi.dashcam.protocol

import com.ld.wifi.dashcam.util.TypeRecognitionUtil

/**
 * Gives the protocol object of the connected dashcam's family (AppConfig.currentProtocol):
 * Novatek (LIAN_YONG, also MSTAR), GS (LD_SIG_MASTAR), HaiSi, JieLi, Yizhi. A family that is not
 * known, or not in the build yet, gets the Empty protocol (every call fails or answers empty).
 * No family handler compiles in the build yet, so every family gets the Empty protocol for now.
 */
object LDProtocolHandlerFactory {

    @JvmStatic
    fun createHandler(protocol: TypeRecognitionUtil.Protocols): ILDDashCamProtocol {
        return when (protocol) {
            else -> EmptyLDDashCamProtocol()
        }
    }

    @JvmStatic
    fun createGalleryHandler(protocol: TypeRecognitionUtil.Protocols): IGalleryProtocol {
        return when (protocol) {
            else -> EmptyIGalleryProtocol()
        }
    }
}
