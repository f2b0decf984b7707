/*
 * Chooses a per-protocol wifi handler from the device's protocolType and delegates to it, either
 * to read the device's current wifi settings or to change its password. Both public methods parse
 * protocolType with valueOf and report an unrecognised name through WifiCallback.onFailure before
 * any handler is created. Reading suspends until the handler answers and publishes the result in
 * wifiInfoLiveData; changing the password returns at once and its outcome arrives later through
 * the callback.
 */
package com.jalnenor.fourth.model.wifi

import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.entity.DeviceWifiInfo
import unnamed.LogHelper
import com.jalnenor.fourth.model.wifi.handler.WifiProtocolHandlerFactory
import com.jalnenor.fourth.model.wifi.handler.WifiCallback

class WifiModifyModel : BaseViewModel() {

    private val tag2 = "WifiModifyModel"

    /**
     * Written only by getWifiDevInfo on success; LiveData.setValue must run on the main thread, so
     * that coroutine has to be resumed on the main thread.
     */
    var wifiInfoLiveData: MutableLiveData<DeviceWifiInfo> = MutableLiveData()

    private lateinit var handler: Handler

    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    // 获取设备wifi信息
    suspend fun getWifiDevInfo(
        context: Context,
        deviceWifiInfo: DeviceWifiInfo,
        callback: WifiCallback
    ) {
        LogHelper.logError("首次绑定修改wifi密码，协议：${deviceWifiInfo.protocolType}")
        // 使用安全的enum解析
        val protocolEnum = try {
            // valueOf matches constant names exactly, so a name that differs only in letter case
            // also takes the catch branch.
            TypeRecognitionUtil.Protocols.valueOf(deviceWifiInfo.protocolType)
        } catch (e: IllegalArgumentException) {
            LogHelper.logError("未知协议类型: ${deviceWifiInfo.protocolType}")
            // On an unknown protocol this reports failure through callback and leaves
            // wifiInfoLiveData unchanged.
            callback.onFailure("未知协议类型: ${deviceWifiInfo.protocolType}")
            return
        }
        // 从协议注册表获取对应的处理器
        val handler = WifiProtocolHandlerFactory.createHandler(protocolEnum)

        val wifiInfo = handler.getWifiDevInfo()
        if (wifiInfo == null) {
            callback.onFailure("获取wifi信息失败")
            return
        }
        wifiInfoLiveData.value = wifiInfo
        // Success is reported only when the handler returned wifi info.
        callback.onSuccess()
    }

    // 修改wifi密码
    fun modifyWifiPassword(context: Context, wifiInfo: DeviceWifiInfo, callback: WifiCallback) {
        LogHelper.logError("首次绑定修改wifi密码，协议：${wifiInfo.protocolType}")
        // 使用安全的enum解析
        val protocolEnum = try {
            TypeRecognitionUtil.Protocols.valueOf(wifiInfo.protocolType)
        } catch (e: IllegalArgumentException) {
            LogHelper.logError("未知协议类型: ${wifiInfo.protocolType}")
            // 这里可以通过callback返回错误信息
            callback.onFailure("未知协议类型: ${wifiInfo.protocolType}")
            return
        }
        // 从协议注册表获取对应的处理器
        val handler = WifiProtocolHandlerFactory.createHandler(protocolEnum)

        // Returns without waiting; the result reaches the caller only through callback, as the
        // handler reports it.
        handler.setWifiPassWord(context, wifiInfo, callback)
    }
}
