package com.jalnenor.fourth.entity

/**
 * A dash cam's hotspot settings as the Wi-Fi modify screen reads and writes them: hotspot name,
 * password, channel (only the HaiSi protocol reports and sends it) and the protocol name
 * (TypeRecognitionUtil.Protocols) that picks the handler.
 */
data class DeviceWifiInfo(
    var ssid: String = "",
    var pass: String = "",
    var cancel: String = "",
    var protocolType: String = ""
)
