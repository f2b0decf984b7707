/*
 * Classifies the connected dashcam by matching text in AppConfig's current SSID and its firmware
 * version string, and turns those matches into per-model switches such as heartbeat, frame-rate
 * hiding, skipping the Wi-Fi reboot command and the choice of gallery playback engine. Checks read
 * AppConfig at call time, so their results follow whatever SSID is current.
 * normalizeXiongmaiNovaSsidIfNeeded overwrites that SSID, which changes what later checks see. The
 * object also formats resolution labels, maps preview option ids to indicator codes, and keeps the
 * last V300 indicator in preferences.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.jalnenor.common_constant.CommonController
import com.ld.wifi.dashcam.GlobalApplication
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSettingItemBean
import com.ld.ble_wifi_util.utils.PreferencesUtil
import java.util.Locale
import unnamed.AppConfig

/**
 * Nova 协议：机型与业务分支判断。
 * M01 Pro：SSID 或设备名称含「M01 Pro」/「M01-Pro」（[isM01Pro]）；**M2S**：SSID 前缀 [isM2S]。
 */
object NovaXudongModelUtil {

    /**
     * Matched case-insensitively against the firmware version, including the trailing hyphen, so
     * "V300" alone does not match.
     */
    private val GALLERY_ONLINE_IJK_FIRMWARE_KEYWORDS: List<String> = listOf("V100-", "V300-")
    @JvmStatic
    @JvmOverloads
    fun isM01Pro(
        ssid: String = AppConfig.ssid ?: "",
        version: String = AppConfig.DeviceModels.version ?: "",
    ): Boolean = matchesM01Pro(ssid) || matchesM01Pro(version)

    @JvmStatic
    fun filterV300PreviewPipOptions(options: List<NovaCamSettingItemBean>?): List<NovaCamSettingItemBean> {
        return options ?: emptyList()
    }

    @JvmStatic
    fun formatResolutionDisplay(raw: String): String {
        // "2560*1440P" becomes "2560x1440P", which on V300 is then shown as "2K".
        val normalized = raw.replace("*", "x")
        return when {
            isV300() -> normalized
                .replace("2560x1440P", "2K")
                .replace("1920x1080P", "1080P")
            else -> normalized
        }
    }

    @JvmStatic
    fun formatResolutionDisplayFromBean(bean: DashCamResolutionListBean?): String {
        if (bean == null) return ""
        // M580 Pro shows the bean's own name and skips size and frame-rate formatting.
        if (NovaM580ProCompat.isM580Pro()) {
            return bean.name ?: ""
        }
        val frameRate: String? = bean.frameRate
        // A null frame rate yields the size alone. size "1920*1080" with frameRate "30" yields
        // "1920x1080 30P". A "-1" frame rate leaves the size followed by a space.
        val raw = when {
            frameRate == null -> bean.size ?: ""
            frameRate != "-1" -> "${bean.size} ${bean.frameRate}P"
            else -> "${bean.size} ${bean.frameRate.replace("-1", "")}"
        }
        return formatResolutionDisplay(raw.replace("*", "x"))
    }

    @JvmStatic
    fun getV300LastPipIndicator(): String {
        // Non-V300 devices, and V300 with nothing stored or a blank stored value, all fall back to
        // "f". The stored value is written by saveV300LastPipIndicator.
        if (!isV300()) return "f"
        return PreferencesUtil(GlobalApplication.appContext)
            .getString("NOVA_V300_LAST_PIP_INDICATOR", "f")
            .orEmpty()
            .ifBlank { "f" }
    }

    @JvmStatic
    fun heartbeatIntervalMs(): Long {
        // 15000 ms for V100, V300 and M2S. Otherwise 0.
        return if (needsHeartbeat()) 15_000L else 0L
    }

    @JvmStatic
    fun isLnduApp(): Boolean {
        return CommonController.mIsLNDU || GlobalApplication.appContext.packageName == "com.lingduiot.lndu"
    }

    /** M01 Pro：以「M01 Pro」开头，或含「M01 Pro」/「M01-Pro」 */
    private fun matchesM01Pro(value: String): Boolean {
        // Matching is case-insensitive, so "m01-pro_1234" also counts.
        return value.startsWith("M01 Pro", ignoreCase = true) ||
            value.contains("M01 Pro", ignoreCase = true) ||
            value.contains("M01-Pro", ignoreCase = true)
    }


    @JvmStatic
    @JvmOverloads
    fun isM17Max(
        ssid: String = AppConfig.ssid ?: "",
        version: String = AppConfig.DeviceModels.version ?: "",
    ): Boolean = matchesM17Max(ssid) || matchesM17Max(version)
    @JvmStatic
    @JvmOverloads
    fun isM2S(ssid: String? = AppConfig.ssid): Boolean {
        val value = ssid ?: ""
        return value.startsWith("M2S", ignoreCase = true) || value.startsWith("M2S_", ignoreCase = true)
    }

    @JvmStatic
    @JvmOverloads
    fun isM550Max(
        ssid: String = AppConfig.ssid ?: "",
        version: String = AppConfig.DeviceModels.version ?: "",
    ): Boolean {
        // An SSID prefix alone is enough. The version must contain both "M550" and "Max" anywhere,
        // in any case.
        return ssid.startsWith("M550", ignoreCase = true)
            || (version.contains("M550", ignoreCase = true) && version.contains("Max", ignoreCase = true))
    }

    @JvmStatic
    fun isM660(): Boolean {
        val ssid = AppConfig.ssid.orEmpty()
        val version = AppConfig.DeviceModels.version.orEmpty()
        // The SSID is checked only for the AZDOME name. The version may carry either prefix.
        return ssid.contains("AZDOME-M660", ignoreCase = true) ||
            version.contains("AZDOME-M660", ignoreCase = true) ||
            version.contains("JZONES-M660", ignoreCase = true)
    }

    @JvmStatic
    fun isStatusDisplayOption(optionId: String?): Boolean {
        return normalizeOptionKey(optionId) == "statusdisplay"
    }

    @JvmStatic
    fun isV100(): Boolean {
        // Unlike most checks here, this match is case-sensitive.
        return AppConfig.ssid.contains("V100") ||
            AppConfig.DeviceModels.version.orEmpty().contains("V100")
    }

    @JvmStatic
    fun isV100OrV300(): Boolean = isV100() || isV300()

    @JvmStatic
    fun isV300(): Boolean {
        return AppConfig.ssid.contains("V300") ||
            AppConfig.DeviceModels.version.orEmpty().contains("V300")
    }

    @JvmStatic
    fun matchesGalleryOnlineIjkFirmware(): Boolean {
        val version = AppConfig.DeviceModels.version.orEmpty()
        // A blank version never matches, even though the keyword list is non-empty.
        if (version.isBlank()) return false
        return GALLERY_ONLINE_IJK_FIRMWARE_KEYWORDS.any { keyword ->
            version.contains(keyword, ignoreCase = true)
        }
    }

    private fun matchesM17Max(value: String): Boolean = value.contains("M17 Max", ignoreCase = true)

    private fun matchesM17Pro(value: String): Boolean {
        return value.contains("M17-Pro", ignoreCase = true) ||
            value.contains("M17 Pro", ignoreCase = true)
    }

    @JvmStatic
    @JvmOverloads
    fun matchesXiongmaiNovaSsid(ssid: String = AppConfig.ssid ?: ""): Boolean {
        if (ssid.isBlank()) return false
        // A blank SSID was rejected above, so only these four model patterns count.
        return matchesM01Pro(ssid) || matchesM17Max(ssid) || matchesM17Pro(ssid) ||
            ssid.contains("LINGDU-D200", ignoreCase = true)
    }

    @JvmStatic
    fun needsHeartbeat(): Boolean {
        return isV100() || isV300() || isM2S()
    }

    private fun normalizeOptionKey(optionId: String?): String {
        // Spaces are removed and the text is lowercased with the root locale, so "Status Display"
        // becomes "statusdisplay" regardless of device language.
        return (optionId ?: "")
            .replace(" ", "")
            .lowercase(Locale.ROOT)
    }

    /**
     * 将 AppConfig.ssid 归一化为机型名称（M17 Max 优先于 M01 Pro）。
     */
    @JvmStatic
    fun normalizeXiongmaiNovaSsidIfNeeded() {
        val ssid = AppConfig.ssid.orEmpty()
        if (ssid.isBlank()) return

        val normalized = when {
            // Order decides ties. An SSID containing both "M17 Max" and "M01 Pro" becomes "M17
            // Max". Each normalized name matches its own branch again, so repeated calls leave it
            // unchanged.
            matchesM17Max(ssid) -> "M17 Max"
            matchesM01Pro(ssid) -> "M01 Pro"
            matchesM17Pro(ssid) -> "M17-Pro"
            ssid.contains("LINGDU-D200", ignoreCase = true) -> "LINGDU-D200"
            else -> ssid
        }
        // Writes back to shared config, so every later check that reads AppConfig.ssid sees the
        // normalized name.
        AppConfig.ssid = normalized
    }

    @JvmStatic
    fun resolvePipIndicatorResId(optionId: String?): Pair<Boolean, String>? {
        // Unknown or null ids give null. For example, "Rear Camera Live Preview" normalizes to
        // "rearcameralivepreview" and gives (true, "r"). Only status display gives false.
        return when (normalizeOptionKey(optionId)) {
            "behind", "rearcameralivepreview", "2t2f" -> true to "r"
            "3t3f" -> true to "i"
            "frontcameralivepreview", "1t1f", "front" -> true to "f"
            "statusdisplay" -> false to "f"
            else -> null
        }
    }

    @JvmStatic
    fun saveV300LastPipIndicator(resId: String?) {
        // Null, blank values and non-V300 devices are ignored, so the stored indicator never
        // becomes blank through this path.
        if (isV300() && !resId.isNullOrBlank()) {
            PreferencesUtil(GlobalApplication.appContext)
                .putString3("NOVA_V300_LAST_PIP_INDICATOR", resId)
        }
    }

    @JvmStatic
    fun shouldHideFrameRate(): Boolean {
        return isV100() || isV300() || isM01Pro() || isM17Max()
    }

    @JvmStatic
    fun shouldShowRemainingSdOnly(): Boolean {
        // This requires a hyphen after "M660" in the version, which isM660 does not.
        return (AppConfig.DeviceModels.version ?: "").contains("AZDOME-M660-", ignoreCase = true) ||
            isM550Max()
    }

    @JvmStatic
    fun skipWifiRebootCmd(): Boolean {
        return isV100() || isV300()
    }

    @JvmStatic
    fun useExoForGalleryTsMov(): Boolean {
        return isV100OrV300()
    }

    @JvmStatic
    fun useGalleryOnlineIjkPlayback(): Boolean {
        return matchesGalleryOnlineIjkFirmware()
    }
}
