/*
 * Detects an M580 device from its SSID, version or model text, each defaulting to values read from
 * AppConfig. The detection result decides whether one command is blocked while a hardwire cable is
 * connected, and whether syncing runs on connect. The formatting helpers turn raw setting values
 * into shorter display labels.
 */
package com.ld.wifi.dashcam.protocol.nova

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.AppConfig

object NovaM580ProCompat {

    private const val MODEL_KEYWORD = "M580"

    @JvmStatic
    @JvmOverloads
    fun isM580Pro(
        ssid: String = AppConfig.ssid.orEmpty(),
        version: String = AppConfig.DeviceModels.version.orEmpty(),
        model: String = AppConfig.model.orEmpty(),
    ): Boolean {
        // One match among the three is enough, so a model of "m580" is detected even when the SSID
        // and version are empty.
        return listOf(ssid, version, model).any { it.contains(MODEL_KEYWORD, ignoreCase = true) }
    }

    @JvmStatic
    fun formatEncodingDisplayName(value: String): String {
        return when {
            // This is a prefix match, so "h265_main" becomes "H.265"; values with neither prefix
            // are returned unchanged.
            value.startsWith("H264", ignoreCase = true) -> "H.264"
            value.startsWith("H265", ignoreCase = true) -> "H.265"
            else -> value
        }
    }

    @JvmStatic
    fun formatParkingDurationDisplayName(value: String): String {
        // Any value starting with this prefix, whatever follows, collapses to the same "48H"
        // label.
        return if (value.startsWith("ParkingModeWorkingTime48H", ignoreCase = true)) {
            "48H"
        } else {
            value
        }
    }

    @JvmStatic
    @JvmOverloads
    fun shouldBlockConstantBatteryProtect(
        cmd: Int,
        hardwireConnected: Boolean,
        ssid: String = AppConfig.ssid.orEmpty(),
        version: String = AppConfig.DeviceModels.version.orEmpty(),
        model: String = AppConfig.model.orEmpty(),
    ): Boolean {
        // Blocking needs all three conditions; the other checks are skipped when cmd differs,
        // because && stops at the first false.
        return cmd == 9180 && hardwireConnected && isM580Pro(ssid, version, model)
    }

    @JvmStatic
    fun isHardwireCableValue(value: String?): Boolean {
        // Surrounding whitespace is ignored, so " 1 " counts; null, "0" or any other text gives
        // false.
        return value?.trim() == "1"
    }

    @JvmStatic
    @JvmOverloads
    fun shouldSyncOnConnect(
        syncEnabled: Boolean,
        ssid: String = AppConfig.ssid.orEmpty(),
        version: String = AppConfig.DeviceModels.version.orEmpty(),
        model: String = AppConfig.model.orEmpty(),
    ): Boolean {
        // Devices other than the M580 always sync; an M580 syncs only when syncEnabled is true.
        return !isM580Pro(ssid, version, model) || syncEnabled
    }
}
