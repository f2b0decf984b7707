package com.ld.wifi.dashcam.protocol.jieli

/**
 * Model checks for JieLi dashcams, from the Wi-Fi name (or model / firmware name) the device
 * reports: the M2x family (M200, M200S, M200L ...) and the S1C.
 */
object JieliModelUtil {

    private val M2X = Regex("M2\\d\\d", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun isM2x(name: String?): Boolean = name != null && M2X.containsMatchIn(name)

    @JvmStatic
    fun isS1c(name: String?): Boolean = name != null && name.contains("S1C", ignoreCase = true)

    /** Whether the Wi-Fi name is one of a known JieLi dashcam. */
    @JvmStatic
    fun isKnownJieliSsid(ssid: String?): Boolean = isM2x(ssid) || isS1c(ssid)

    /** The model part of the Wi-Fi name: quotes removed, the serial after "_" dropped. */
    @JvmStatic
    fun resolveDeviceModel(ssid: String?): String =
        ssid.orEmpty().trim('"').substringBefore('_').trim()
}
