package com.ld.wifi.dashcam.datacover

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean

/**
 * Turns one device family's raw replies into the shared beans the dashcam screens use.
 */
interface ILDDataConverter {
    /** Picture-in-picture indicator for the current camera status. */
    fun onTransformPipInfo(pipMap: Map<Int, String>?, status: String?): DashCamParamBean

    /** Live-screen state (recording, mic, speed unit, PiP) from the device's current values. */
    fun onTransformDeviceData(previewBean: DashCamParamBean, data: Any?): DashCamParamBean

    /** The settings list rows. */
    fun onTransformSettingData(data: Any?): List<SettingItemBean>

    /** The device gallery entries. */
    fun onTransformGalleryData(data: Any?): ArrayList<DeviceVideoEntity>
}
