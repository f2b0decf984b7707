package unnamed

import java.util.Date

/**
 * Reads what a Novatek device's file path says about the clip, for NovaTimelineMapper: whether the
 * time line can play it, its start time, and the naming of the single-lens (M300S) and PV-PRO
 * ("ProCam AU") models. The path rules are VideoPathUtil's.
 */
object NovaFileNameParser {

    /** A front-lens video the time line plays (photos and rear/B clips are not). */
    fun isSupported(path: String): Boolean = VideoPathUtil.isVideoFile(path)

    /** Start time from the name (YYYY_MMDD_HHMMSS) or a 14-digit stamp; null when neither is there. */
    fun parseDate(path: String): Date? = VideoPathUtil.parseDateFromPath(path)

    /** M300S loop clip (under M300S/Video). */
    fun isM300sSingleLensNormal(path: String): Boolean = VideoPathUtil.isM300sVideoDirFile(path)

    /** M300S locked (event) clip (under M300S/Lock). */
    fun isM300sSingleLensEvent(path: String): Boolean = VideoPathUtil.isM300sLockFile(path)

    /** PV-PRO loop clip (under PV-PRO/Video). */
    fun isProCamAuNormal(path: String): Boolean = VideoPathUtil.isPvProVideoFile(path)

    /** A locked clip ("Lock" in its path). */
    fun isLocked(path: String): Boolean = VideoPathUtil.isLockFile(path)

    /** The clip number after the 14-digit stamp of M300S / PV-PRO names ("20240101120000_12.MP4" gives 12), else null. */
    fun sequenceNumber(path: String): Int? {
        val name = path.replace('\\', '/').substringAfterLast('/').substringBeforeLast('.')
        return Regex("^\\d{14}_(\\d+)[AF]?$", RegexOption.IGNORE_CASE).find(name)?.groupValues?.get(1)?.toIntOrNull()
    }
}
