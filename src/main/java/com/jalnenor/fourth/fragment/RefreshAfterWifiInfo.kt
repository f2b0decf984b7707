/*
 * Closes the WiFi info request, then refreshes the WiFi state, in that order.
 */
package com.jalnenor.fourth.fragment

/**
 * 获取 WiFi 设备信息后的后续处理。
 */
internal fun DeviceFragment.refreshAfterWifiInfo() {
    this.finishWifiInfoRequest()
    this.refreshWifiState()
}
