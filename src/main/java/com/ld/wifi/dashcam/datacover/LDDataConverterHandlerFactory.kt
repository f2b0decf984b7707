package com.ld.wifi.dashcam.datacover

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.impl.LDGSDataConverter
import com.ld.wifi.dashcam.datacover.impl.LDHSDataConverter
import com.ld.wifi.dashcam.datacover.impl.LDJieliDataConverter
import com.ld.wifi.dashcam.datacover.impl.LDNovaDataConverter
import com.ld.wifi.dashcam.datacover.impl.LDYZDataConverter
import com.ld.wifi.dashcam.util.TypeRecognitionUtil

/**
 * Gives the data converter of a dashcam protocol family. Novatek (LIAN_YONG) also serves MSTAR and
 * an unknown protocol; any other family gets an empty one.
 */
object LDDataConverterHandlerFactory {

    @JvmStatic
    fun createHandler(protocol: TypeRecognitionUtil.Protocols): ILDDataConverter {
        return when (protocol) {
            TypeRecognitionUtil.Protocols.LIAN_YONG,
            TypeRecognitionUtil.Protocols.MSTAR,
            TypeRecognitionUtil.Protocols.UN_KNOWN -> LDNovaDataConverter()
            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> LDGSDataConverter()
            TypeRecognitionUtil.Protocols.HAI_SI -> LDHSDataConverter()
            TypeRecognitionUtil.Protocols.JIE_LI -> LDJieliDataConverter()
            TypeRecognitionUtil.Protocols.YI_ZHI -> LDYZDataConverter()
            else -> EmptyDataConverter
        }
    }

    /**
     * Converter of a family not yet built: no PiP, unchanged live state, no settings, no files.
     */
    private object EmptyDataConverter : ILDDataConverter {
        override fun onTransformPipInfo(pipMap: Map<Int, String>?, status: String?): DashCamParamBean =
            DashCamParamBean()

        override fun onTransformDeviceData(previewBean: DashCamParamBean, data: Any?): DashCamParamBean =
            previewBean

        override fun onTransformSettingData(data: Any?): List<SettingItemBean> = emptyList()

        override fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity> = arrayListOf()
    }
}
