/*
 * Turns a camera index or a camera name reported by the device into a display string or a short
 * PIP code ("f", "i" or "r"). The device family is picked by substring matches on the SSID and
 * model text in AppConfig. resolvePipOptionDisplayName tries the M500 table first, then the V670,
 * M350H and M550 families, and finally a plain front/back mapping. Indices no table covers fall
 * back to translateDeviceCamName, and then to "Camera N".
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.R
import unnamed.AppConfig
import unnamed.getStringById

/** 多镜头设备的镜头 UI 文本/PIP 相关共用逻辑 */
object YzLensUiHelper {

    internal fun isM500PreviewLensDevice(ssid: String?, model: String?): Boolean {
        val hints = listOf(ssid.orEmpty(), model.orEmpty())
        // "M500S" contains "M500", so it is excluded first; for example, the model "LNDU-M500S"
        // returns false even though the next check would match it.
        if (hints.any { it.contains("M500S", ignoreCase = true) }) return false
        return hints.any { it.contains("M500", ignoreCase = true) }
    }

    fun isM550FamilyDevice(): Boolean = YzM550ModelUtil.isM550Family()

    fun isV670Device(): Boolean {
        val hints = listOf(
            AppConfig.model.orEmpty(),
            AppConfig.ssid.orEmpty()
        )
        val markers = listOf("V670", "C34PRO", "C34Pro")
        return markers.any { marker ->
            hints.any { value -> value.contains(marker, ignoreCase = true) }
        }
    }

    /**
     * Trims, lowercases and turns each run of whitespace or hyphens into a single underscore, so "
     * Front-Camera " becomes "front_camera"; null or blank input gives null.
     */
    fun normalizeDeviceCamName(camName: String?): String? {
        return camName?.trim()
            ?.lowercase()
            ?.replace(Regex("[\\s-]+"), "_")
            ?.ifBlank { null }
    }

    /**
     * V670 devices swap the codes for ids 1 and 2 compared with other devices; any other id,
     * including negatives, maps to "f".
     */
    fun resolveLensPipResId(curcamid: Int): String =
        if (isV670Device()) {
            when (curcamid) {
                1 -> "i"
                2 -> "r"
                else -> "f"
            }
        } else {
            when (curcamid) {
                1 -> "r"
                2 -> "i"
                else -> "f"
            }
        }

    internal fun resolveM500PipOptionStringRes(
        cameraId: Int,
        ssid: String?,
        model: String?
    ): Int? {
        if (!isM500PreviewLensDevice(ssid, model)) return null
        return when (cameraId) {
            0 -> R.string.nova_setting_record_f
            1 -> R.string.dashcam_yz_option_middle
            2 -> R.string.nova_setting_record_b
            else -> null
        }
    }

    /**
     * Convenience overload that reads SSID and model from AppConfig; the internal overload takes
     * them as arguments.
     */
    fun resolveM500PreviewLensPipResId(curcamid: Int, cameraCount: Int): String? =
        resolveM500PreviewLensPipResId(
            curcamid = curcamid,
            cameraCount = cameraCount,
            ssid = AppConfig.ssid,
            model = AppConfig.model
        )

    internal fun resolveM500PreviewLensPipResId(
        curcamid: Int,
        cameraCount: Int,
        ssid: String?,
        model: String?
    ): String? {
        if (!isM500PreviewLensDevice(ssid, model)) return null
        // Only two- or three-camera setups with an id inside the count qualify; for example,
        // cameraCount 2 with curcamid 2 gives null.
        if (cameraCount !in 2..3 || curcamid !in 0 until cameraCount) return null
        return when (curcamid) {
            0 -> "f"
            1 -> "i"
            2 -> "r"
            else -> null
        }
    }

    fun resolvePipOptionDisplayName(
        cameraId: Int,
        deviceCamName: String?
    ): String {
        val m500PipOptionRes = resolveM500PipOptionStringRes(
            cameraId = cameraId,
            ssid = AppConfig.ssid,
            model = AppConfig.model
        )
        // An M500 match wins over every family check below; ids outside 0..2 on M500 fall through
        // to the family branches.
        if (m500PipOptionRes != null) {
            return getStringById(m500PipOptionRes)
        }
        return if (isV670Device()) {
            when (cameraId) {
                0 -> getStringById(R.string.nova_setting_record_f)
                1 -> getStringById(R.string.dashcam_yz_option_middle)
                2 -> getStringById(R.string.nova_setting_record_b)
                else -> translateDeviceCamName(deviceCamName) ?: "Camera ${cameraId + 1}"
            }
        } else if (YzM350hModelUtil.isM350HFamily()) {
            when (cameraId) {
                0 -> getStringById(R.string.nova_setting_record_f)
                1 -> getStringById(R.string.pip_3T3l)
                2 -> getStringById(R.string.pip_4T4R)
                3 -> getStringById(R.string.nova_setting_record_b)
                else -> translateDeviceCamName(deviceCamName) ?: "Camera ${cameraId + 1}"
            }
        } else if (isM550FamilyDevice()) {
            // The M550 order puts back at 1 and middle at 2, the reverse of the V670 branch above.
            when (cameraId) {
                0 -> getStringById(R.string.nova_setting_record_f)
                1 -> getStringById(R.string.nova_setting_record_b)
                2 -> getStringById(R.string.dashcam_yz_option_middle)
                else -> translateDeviceCamName(deviceCamName) ?: "Camera ${cameraId + 1}"
            }
        } else {
            when (cameraId) {
                0 -> getStringById(R.string.nova_setting_record_f)
                1 -> getStringById(R.string.nova_setting_record_b)
                else -> translateDeviceCamName(deviceCamName) ?: "Camera ${cameraId + 1}"
            }
        }
    }

    /**
     * Returns null only for a null or blank name; an unrecognised name comes back as the original
     * untrimmed string, so the "Camera N" fallback in resolvePipOptionDisplayName applies only
     * when the device gives no usable name.
     */
    fun translateDeviceCamName(camName: String?): String? {
        val normalized = normalizeDeviceCamName(camName) ?: return null
        return when (normalized) {
            "camera_front", "cam_front", "front", "front_camera" ->
                getStringById(R.string.nova_setting_record_f)

            "backcam", "cam_rear", "back", "rear", "rear_camera", "camera_rear" ->
                getStringById(R.string.nova_setting_record_b)

            "cam_interior", "inside", "middle", "camera_interior", "interior", "middle_camera", "interior_camera" ->
                getStringById(R.string.dashcam_yz_option_middle)

            "camera_right", "cam_right", "right", "right_camera" ->
                getStringById(R.string.pip_4T4R)

            "left_camera", "cam_left", "left", "camera_left" ->
                getStringById(R.string.pip_3T3l)

            else -> camName
        }
    }
}
