/*
 * Process-wide state for the current Jieli device connection, read and written directly by the
 * protocol classes. The two reset methods set its life cycle: resetMediaSessionFlags restores
 * camera capability defaults, and resetSessionFlags does that plus clearing SD card, uuid, menu,
 * index and firmware-version state.
 */
package com.ld.wifi.dashcam.protocol.jieli.support

import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean

object JieliRuntime {
    @JvmStatic
    val deviceSettingInfo = DeviceSettingInfo()

    @JvmStatic
    val jieLiInfo = JieLiInfo()

    @JvmField
    var jlWifiName: String? = null

    @JvmField
    var jlWifiPwd: String = "12345678"

    @Volatile
    @JvmField
    var hasFrontCamera: Boolean = true

    @Volatile
    @JvmField
    var hasRecordState: Boolean = false

    @Volatile
    @JvmField
    var cameraCapabilityRaw: String? = null

    @Volatile
    @JvmField
    var settingMenuBean: JlSettingListBean? = null

    @Volatile
    @JvmField
    var videoSizeIndex: String? = null

    @Volatile
    @JvmField
    var lapseRecIndex: String? = null

    @JvmStatic
    fun availableCameraIds(): List<String> = buildList(2) {
        if (hasFrontCamera) add("f")
        if (deviceSettingInfo.isExistRearView) add("r")
        // The list is never empty: with no front and no rear camera it still falls back to "f".
        if (isEmpty()) add("f")
    }

    @JvmStatic
    fun resetSessionFlags() {
        jieLiInfo.isSdcardExist = false
        jieLiInfo.uuid = null
        settingMenuBean = null
        videoSizeIndex = null
        lapseRecIndex = null
        resetMediaSessionFlags()
        deviceSettingInfo.fwVersion = null
    }

    @JvmStatic
    fun resetMediaSessionFlags() {
        cameraCapabilityRaw = null
        // These match the field defaults: front camera assumed present, no rear view, no record
        // state.
        hasFrontCamera = true
        hasRecordState = false
        deviceSettingInfo.isExistRearView = false
    }
}
