package com.jalnenor.fourth.model.wifi.handler

import android.content.Context

import com.jalnenor.fourth.entity.DeviceWifiInfo

/**
 * One handler per camera protocol; setting the password reports through the callback, not a return
 * value.
 */
interface IWifiProtocolHandler {
    /**
     * 获取相机WiFi信息
     * @return 包含SSID、PASS、IP等信息的数据对象
     */
    suspend fun getWifiDevInfo(): DeviceWifiInfo?

    /**
     * 设置相机WiFi密码
     * @param wifiInfo 包含新密码的数据对象
     * @param callback 设置结果回调
     */
    fun setWifiPassWord(context: Context, wifiInfo: DeviceWifiInfo, callback: WifiCallback)
}
