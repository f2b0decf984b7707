package cn.com.privemex.exoplayer.yizhi

import com.jalnenor.common_repository.DeviceHost
import java.io.Serializable

/**
 * How YizhiTimelineMapper builds a Yizhi device's time line: the device's web address the clip
 * paths are joined to, whether day keys are taken in GMT+8 (cameras that keep Chinese time), which
 * lens the time line shows, what to do with clips whose lens the name does not tell, and the loop
 * length (seconds) for clips whose length cannot be told from the list.
 */
data class YizhiTimelineConfig(
    val hostUrl: String = DeviceHost.url("http://192.168.169.1"),
    val useHuaxinGmt8: Boolean = false,
    val targetLens: YizhiCameraLens = YizhiCameraLens.FRONT,
    val unknownLensPolicy: YizhiUnknownLensPolicy = YizhiUnknownLensPolicy.INCLUDE_WHEN_NO_TAGGED_FILE,
    val loopSecondsFallback: Int = 60
) : Serializable

/** The lens a Yizhi clip was recorded by, as its name or folder tells. */
enum class YizhiCameraLens { UNKNOWN, FRONT, REAR, INTERIOR, LEFT, RIGHT }

/** Clips whose lens is unknown: always shown, never shown, or shown only when no clip of the list names its lens. */
enum class YizhiUnknownLensPolicy { INCLUDE, EXCLUDE, INCLUDE_WHEN_NO_TAGGED_FILE }
