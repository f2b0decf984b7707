/*
 * Implements the dash-cam protocol without talking to any device, so callers can keep a single
 * code path. Actions that take an IProtocolCallBack go through fail, which logs the action with
 * the shared reason and reports onFail with an IllegalStateException carrying that reason.
 * Lifecycle calls such as service start and stop, heartbeat and menu requests only log. Queries
 * answer with empty or neutral values, and leaving the gallery is the one action that reports
 * success. Both fields are read-only, so no state changes between calls and call order does not
 * matter.
 */
package com.ld.wifi.dashcam.protocol

import android.content.Context
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import unnamed.CoroutineContextProvider
import unnamed.LogHelper

/**
 * reason is the single message used for every log line, every onFail exception and the
 * onSyncDeviceTime result; a caller-supplied reason replaces the default in all of them.
 */
class EmptyLDDashCamProtocol(
    private val reason: String = "unsupported protocol"
) : ILDDashCamProtocol {
    private val tag: String = "EmptyLDDashCamProtocol"

    /**
     * callback is nullable only because onSyncDateTime passes one; a null callback still gets the
     * log line but no failure report. For example, action "openStream" with the default reason
     * logs "EmptyLDDashCamProtocol openStream failed: unsupported protocol".
     */
    private fun fail(callback: IProtocolCallBack?, action: String) {
        LogHelper.logError("$tag $action failed: $reason")
        callback?.onFail(IllegalStateException(reason))
    }

    /**
     * Passes reason where a device time string is expected, so with the default the callback
     * receives "unsupported protocol" rather than a time value.
     */
    override fun onSyncDeviceTime(callback: (devTime: String) -> Unit) {
        callback(reason)
    }

    override fun onSyncDateTime(callBack: IProtocolCallBack?) {
        fail(callBack, "onSyncDateTime")
    }

    /**
     * Only logs, and no service is started, so initServiceStop has nothing to undo.
     */
    override fun initServiceStart(context: Context) {
        LogHelper.logError("$tag initServiceStart ignored: $reason")
    }

    override fun initServiceStop(context: Context) {
        LogHelper.logError("$tag initServiceStop ignored: $reason")
    }

    override fun initDashParam(scope: CoroutineContextProvider, callBack: IProtocolCallBack) {
        fail(callBack, "initDashParam")
    }

    override fun openStream(callback: IProtocolCallBack) {
        fail(callback, "openStream")
    }

    override fun closeStream(callback: IProtocolCallBack) {
        fail(callback, "closeStream")
    }

    override fun onEnterDeviceSetting(callback: IProtocolCallBack) {
        fail(callback, "onEnterDeviceSetting")
    }

    override fun onExitDeviceSetting(callback: IProtocolCallBack) {
        fail(callback, "onExitDeviceSetting")
    }

    override fun getDeviceSettingInfo(callback: IProtocolCallBack) {
        fail(callback, "getDeviceSettingInfo")
    }

    /**
     * The settings queries report nothing and nothing enabled: a new empty list, ADAS off for any
     * index, and a new empty mutable map for the sub-switches.
     */
    override fun getSettingData(): List<SettingItemBean> = emptyList()

    override fun getADASSwitch(checkedIndex: Int, itemList: List<ItemOption>): Boolean = false

    override fun getADASSwitchMap(itemBean: SettingItemBean): Map<String, Boolean> = mutableMapOf()

    override fun onADASSwitch(itemBean: SettingItemBean, index: Int, callback: IProtocolCallBack) {
        fail(callback, "onADASSwitch")
    }

    override fun onADASSubListSwitch(
        itemBean: SettingItemBean,
        switchMap: Map<String, Boolean>,
        callback: IProtocolCallBack
    ) {
        fail(callback, "onADASSubListSwitch")
    }

    override fun onMenuChecked(
        itemBean: SettingItemBean,
        checked: Boolean,
        callback: IProtocolCallBack
    ) {
        fail(callback, "onMenuChecked")
    }

    override fun onMenuSwitch(itemBean: SettingItemBean, position: Int, callback: IProtocolCallBack) {
        fail(callback, "onMenuSwitch")
    }

    /**
     * Returns itemValue unchanged, so a value picked from a pop list is kept exactly as chosen.
     */
    override fun onMenuPopListOperate(itemBean: SettingItemBean, itemValue: String): String = itemValue

    /**
     * Park-monitoring items are reported as not operable for any cmd.
     */
    override fun checkOperateParkMenu(cmd: Int): Boolean = false

    override fun toggleRecording(recording: Boolean, callBack: IProtocolCallBack) {
        fail(callBack, "toggleRecording")
    }

    override fun toggleAudioRecording(recording: Boolean, callback: IProtocolCallBack) {
        fail(callback, "toggleAudioRecording")
    }

    override fun takeSnapshot(callBack: IProtocolCallBack) {
        fail(callBack, "takeSnapshot")
    }

    /**
     * The heartbeat, the menu-info request and exitRecorder have no callback, so they can only
     * log.
     */
    override fun sendBeatHeart() {
        LogHelper.logError("$tag sendBeatHeart ignored: $reason")
    }

    override fun onEnterDeviceGallery(callBack: IProtocolCallBack) {
        fail(callBack, "onEnterDeviceGallery")
    }

    /**
     * Unlike the other callback actions, this logs and then reports success with
     * ProtocolResult.success(), so an exit flow that waits for onSuccess can complete.
     */
    override fun onExitDeviceGallery(callBack: IProtocolCallBack) {
        LogHelper.logError("$tag onExitDeviceGallery ignored: $reason")
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun setCarPlateNumber(carPlateNumber: String, callBack: IProtocolCallBack) {
        fail(callBack, "setCarPlateNumber")
    }

    override fun getDeviceMenuInfo() {
        LogHelper.logError("$tag getDeviceMenuInfo ignored: $reason")
    }

    override fun exitRecorder() {
        LogHelper.logError("$tag exitRecorder ignored: $reason")
    }

    /**
     * Screen mirroring is reported as unsupported.
     */
    override fun getScreenMirrorSupport(): Boolean = false

    /**
     * Reports true for any cmd, null included, so item-list use is always intercepted.
     */
    override fun getMenuItemListIntercept(cmd: Int?): Boolean = true

    override fun getSDCardInfo(callBack: IProtocolCallBack) {
        fail(callBack, "getSDCardInfo")
    }

    override fun getSDCardStatus(callBack: IProtocolCallBack) {
        fail(callBack, "getSDCardStatus")
    }

    override fun onFormatSDCard(callBack: IProtocolCallBack) {
        fail(callBack, "onFormatSDCard")
    }

    override fun getWifiInfo(callBack: IProtocolCallBack) {
        fail(callBack, "getWifiInfo")
    }

    override fun onModifyWifiName(wifiName: String, callBack: IProtocolCallBack) {
        fail(callBack, "onModifyWifiName")
    }

    override fun onModifyWifiPass(wifiPass: String, callBack: IProtocolCallBack) {
        fail(callBack, "onModifyWifiPass")
    }

    override fun onFactoryDataReset(callBack: IProtocolCallBack) {
        fail(callBack, "onFactoryDataReset")
    }

    override fun getSwitchPipList(callback: IProtocolCallBack) {
        fail(callback, "getSwitchPipList")
    }

    override fun getSwitchPipCheckedPosition(callBack: IProtocolCallBack) {
        fail(callBack, "getSwitchPipCheckedPosition")
    }

    /**
     * Ignores pipMap and selectPosition and returns a new DashCamParamBean, so callers get the
     * bean's default field values instead of an error.
     */
    override fun getPipResInfo(
        pipMap: Map<Int, String>,
        selectPosition: Int
    ): DashCamParamBean {
        LogHelper.logError("$tag getPipResInfo ignored: $reason")
        return DashCamParamBean()
    }

    override fun switchPip(position: Int, callback: IProtocolCallBack) {
        fail(callback, "switchPip")
    }

    /**
     * data, whether null or any string, is never parsed; each call yields a new default
     * DashCamParamBean.
     */
    override fun handDeviceNotify(data: String?): DashCamParamBean {
        LogHelper.logError("$tag handDeviceNotify ignored: $reason")
        return DashCamParamBean()
    }
}
