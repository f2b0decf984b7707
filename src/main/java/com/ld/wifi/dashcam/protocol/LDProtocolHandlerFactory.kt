/*
 * Maps the detected protocol family to a new handler object. createHandler gives the
 * device-control side and createGalleryHandler the gallery side. Each enum case leads to the same
 * family in both functions.
 */
package com.ld.wifi.dashcam.protocol

import com.ld.wifi.dashcam.protocol.gs.GalleryGsProtocolHandler
import com.ld.wifi.dashcam.protocol.gs.LDGSProtocolHandler
import com.ld.wifi.dashcam.protocol.haisi.GalleryHsProtocolHandler
import com.ld.wifi.dashcam.protocol.haisi.LDHSProtocolHandler
import com.ld.wifi.dashcam.protocol.jieli.GalleryJieliProtocolHandler
import com.ld.wifi.dashcam.protocol.jieli.LDJieliProtocolHandler
import com.ld.wifi.dashcam.protocol.nova.GalleryNovaProtocolHandler
import com.ld.wifi.dashcam.protocol.nova.LDNovaProtocolHandler
import com.ld.wifi.dashcam.protocol.yizhi.GalleryYizhiProtocolHandler
import com.ld.wifi.dashcam.protocol.yizhi.LDYZProtocolHandler
import com.ld.wifi.dashcam.util.TypeRecognitionUtil

/**
 * Gives the protocol object of the connected dashcam's family (AppConfig.currentProtocol):
 * Novatek (LIAN_YONG, also MSTAR), GS (LD_SIG_MASTAR), HaiSi, JieLi, Yizhi. A family that is not
 * known, or not in the build yet, gets the Empty protocol (every call fails or answers empty).
 */
object LDProtocolHandlerFactory {

    @JvmStatic
    fun createHandler(protocol: TypeRecognitionUtil.Protocols): ILDDashCamProtocol {
        // Each call builds a new handler and nothing is cached, so a caller that needs shared
        // handler state must keep the instance it got.
        return when (protocol) {
            // LIAN_YONG and MSTAR both use the Nova handlers.
            TypeRecognitionUtil.Protocols.LIAN_YONG,
            TypeRecognitionUtil.Protocols.MSTAR -> LDNovaProtocolHandler()
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> LDGSProtocolHandler()
            TypeRecognitionUtil.Protocols.HAI_SI -> LDHSProtocolHandler()
            TypeRecognitionUtil.Protocols.JIE_LI -> LDJieliProtocolHandler()
            TypeRecognitionUtil.Protocols.YI_ZHI -> LDYZProtocolHandler()
            else -> EmptyLDDashCamProtocol()
        }
    }

    @JvmStatic
    fun createGalleryHandler(protocol: TypeRecognitionUtil.Protocols): IGalleryProtocol {
        // Keep this when block in step with createHandler: a family added to only one of them gets
        // a real handler on that side and the Empty protocol on the other.
        return when (protocol) {
            TypeRecognitionUtil.Protocols.LIAN_YONG,
            TypeRecognitionUtil.Protocols.MSTAR -> GalleryNovaProtocolHandler()
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> GalleryGsProtocolHandler()
            TypeRecognitionUtil.Protocols.HAI_SI -> GalleryHsProtocolHandler()
            TypeRecognitionUtil.Protocols.JIE_LI -> GalleryJieliProtocolHandler()
            TypeRecognitionUtil.Protocols.YI_ZHI -> GalleryYizhiProtocolHandler()
            else -> EmptyIGalleryProtocol()
        }
    }
}
