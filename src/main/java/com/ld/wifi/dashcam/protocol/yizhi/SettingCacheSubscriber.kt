/*
 * Handles the parameter-value reply in the settings flow. The handler parses the reply and merges
 * it into menuItems, and both lists then replace the global menu caches. A device info refresh and
 * the SD card fetch follow, and the SD fetch receives the caller's callback. An error only
 * forwards to callback.onFail.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import unnamed.LogHelper
import unnamed.ResponseSubscriber

/**
 * 责任：处理设置链路中“拉取最新参数值并回填内存缓存”的回调。
 */
internal class SettingCacheSubscriber(
    private val handler: LDYZProtocolHandler,
    private val menuItems: List<YzParamItem>,
    private val callback: IProtocolCallBack
) : ResponseSubscriber<String>() {
    override fun onNextResponse(values: String) {
        LogHelper.logDebugTagged(handler.TAG, "goSetting getYizhiParamValue >>> onSuccess >>> $values")
        handler.parseParamValues(values).also { paramValues ->
            handler.mergeSettingValue(menuItems, paramValues)
            // Calling clear before addAll replaces each global list's contents instead of
            // appending to them.
            GlobalApplication.mYzSettingMenuDataList.clear()
            GlobalApplication.mYzSettingMenuDataList.addAll(menuItems)
            GlobalApplication.mYzSettingMenuValueList.clear()
            GlobalApplication.mYzSettingMenuValueList.addAll(paramValues)
        }
        handler.refreshDeviceInfoSilently()
        handler.fetchSdInfoForSettingMenu(callback)
    }

    override fun onErrorResponse(throwable: Throwable) {
        callback.onFail(throwable)
    }
}
