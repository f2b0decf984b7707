/*
 * Builds one line per timeline day with platform, date, part count, first start and last end, and
 * passes it to LogHelper.logDebug.
 */
package unnamed

import cn.com.privemex.exoplayer.bean.DateTimePart

/** Logs the day a time line shows. */
object DateTimePartLogger {
    @JvmStatic
    fun log(platform: String, part: DateTimePart) {
        val parts = part.mTimePartList.orEmpty()
        LogHelper.logDebug(
            "Timeline $platform day=${part.dateString} parts=${parts.size} " +
                "first=${parts.firstOrNull()?.startTime} last=${parts.lastOrNull()?.endTime}"
        )
    }
}
