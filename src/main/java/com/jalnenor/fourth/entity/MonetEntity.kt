package com.jalnenor.fourth.entity

/**
 * What a Wi-Fi dashcam reports about itself (serial, SIM, hotspot and protocol). exist is an Int;
 * deviceType and protocol carry the protocol name.
 */
data class MonetEntity(
    val exist: Int = 0,
    val imei: String = "",
    val iccid: String = "",
    var deviceSn: String = "",
    val vendorId: String = "",
    val wifiSSID: String = "",
    val wifiPWD: String = "",
    val wifiPrefix: String = "",
    var deviceType: String = "",
    var protocol: String = ""
)
