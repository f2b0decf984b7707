package com.ld.wifi.dashcam.data.bean

/**
 * Live-screen state of a dashcam as the protocol objects report it: recording / mic / emergency
 * flags, picture-in-picture (whether it can switch, the camera map, the indicator shown and
 * whether it is visible), speed unit, ADAS and screen-mirror support, and for device notifications
 * the message type and its GPS payload.
 * recording, micOn, pipEnable and pipResVisible are second names of isRecording, isMicOn,
 * isPipEnable and isPipResVisible (callers use both).
 */
class DashCamParamBean(
    var isRecording: Boolean = false,
    var isMicOn: Boolean = false,
    var emergencyStatus: Boolean = false,
    var isPipEnable: Boolean = false,
    var mPipMap: Map<Int, String>? = null,
    var mPipResId: String? = "f",
    var isPipResVisible: Boolean? = false,
    var mSpeedMap: Map<Int, String>? = null,
    var mSpeedUnit: String = "",
    var mCurSpeedUnitIndex: Int = 0,
    var hasAdas: Boolean? = false,
    var hasScreenMirror: Boolean = false,
    var needRefreshBySwitch: Boolean = false,
    var mSocketMsgType: Int = -1,
    var mGPSDataBean: Any? = null
) {
    var recording: Boolean
        @JvmName("getRecordingAlias") get() = isRecording
        @JvmName("setRecordingAlias") set(value) {
            isRecording = value
        }

    var micOn: Boolean
        @JvmName("getMicOnAlias") get() = isMicOn
        @JvmName("setMicOnAlias") set(value) {
            isMicOn = value
        }

    var pipEnable: Boolean
        @JvmName("getPipEnableAlias") get() = isPipEnable
        @JvmName("setPipEnableAlias") set(value) {
            isPipEnable = value
        }

    var pipResVisible: Boolean?
        @JvmName("getPipResVisibleAlias") get() = isPipResVisible
        @JvmName("setPipResVisibleAlias") set(value) {
            isPipResVisible = value
        }

    /** A new bean with the same values (the map fields are shared, not copied). */
    fun copy(): DashCamParamBean = DashCamParamBean(
        isRecording, isMicOn, emergencyStatus, isPipEnable, mPipMap, mPipResId, isPipResVisible,
        mSpeedMap, mSpeedUnit, mCurSpeedUnitIndex, hasAdas, hasScreenMirror, needRefreshBySwitch,
        mSocketMsgType, mGPSDataBean
    )

    override fun toString(): String {
        return "DashCamParamBean(isRecording=$isRecording, isMicOn=$isMicOn, emergencyStatus=$emergencyStatus, " +
            "isPipEnable=$isPipEnable, mPipMap=$mPipMap, mPipResId=$mPipResId, isPipResVisible=$isPipResVisible, " +
            "mSpeedUnit=$mSpeedUnit, hasAdas=$hasAdas, hasScreenMirror=$hasScreenMirror, mSocketMsgType=$mSocketMsgType)"
    }
}
