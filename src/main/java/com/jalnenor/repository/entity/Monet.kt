/*
 * Immutable device record bundling an integer exist code, identifier strings, and Wi-Fi SSID,
 * password and prefix.
 */
package com.jalnenor.repository.entity

data class Monet(
    val exist: Int,
    val imei: String,
    val iccid: String,
    val deviceSn: String,
    val vendorId: String,
    val WifiSSID: String,
    val WifiPWD: String,
    val wifiPrefix: String
)
