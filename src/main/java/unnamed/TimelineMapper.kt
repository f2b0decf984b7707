/*
 * Converts device file listings into playable timeline items. Each raw entry is filtered to
 * front-camera names, its start time is parsed from the file name, and the entry becomes a
 * TimePart pointing at a device URL. The end time encoded in the entry sets the duration when one
 * is present. The parts are sorted by start time and passed to TimePartX.splitByLoop with the loop
 * length. TimePartConverter then turns them into TimelineItem values.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimelineMapper {
    
    /**
     * 将原始 HI 文件列表转换为可播放的时间轴片段（TimelineItem）列表
     */
    @JvmStatic
    fun buildTimeline(files: List<HiTimelineRawFile>): List<TimelineItem> {
        // The default loop length is 180 seconds.
        return buildTimelineWithLoop(files, 180)
    }

    /**
     * 带循环分段参数的重载方法（Accepts loop length as int/seconds）
     */
    @JvmStatic
    fun buildTimelineWithLoop(files: List<HiTimelineRawFile>, loopLengthInSeconds: Int): List<TimelineItem> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val originalList = mutableListOf<TimePart>()

        for (fileInfo in files) {
            // Only the text before the first '-' is the path. The rest of rawEntry may carry an
            // end timestamp and an extra number.
            val entry = fileInfo.rawEntry.substringBefore("-")
            if (!isRelevantFile(entry)) continue

            // 使用 entry 的文件部分解析时间
            val fileName = entry.substringAfterLast('/').substringAfterLast('\\')
            val fileTime = parseFileDate(fileName) ?: continue

            val item = TimePart()
            item.setPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/${entry.trimStart('/')}"))
            item.setStartTime(fileTime)
            item.setDateString(format.format(fileTime))
            item.setType(fileInfo.type)
            item.setStatus(1)
            // Duration -1 and extra 0 are kept whenever no usable end time follows.
            item.setDuration(-1)
            item.setExtra(0)

            val parts = fileInfo.rawEntry.split("-")
            val endDate = parts.getOrNull(1)?.let { parseFileDate(it) }
            if (endDate != null) {
                // Integer division truncates. For example, a 2.5-second gap becomes 2, which is
                // below 3, so the item keeps duration -1 and extra 0.
                val duration = ((endDate.time - fileTime.time) / 1000).toInt()
                if (duration >= 3) {
                    item.setDuration(duration)
                    item.setExtra(parts.getOrNull(2)?.toIntOrNull() ?: 0)
                }
            }

            originalList.add(item)
        }

        val sortedList = originalList.toMutableList()
        // Items are ordered by start time before splitting, so the logged first and last values
        // are the earliest and latest start times.
        if (sortedList.size > 1) {
            sortedList.sortWith { o1, o2 ->
                compareValues(o1.getStartTime(), o2.getStartTime())
            }
        }

        TimePartX.splitByLoop(sortedList, loopLengthInSeconds, mutableListOf(0 to loopLengthInSeconds, 1 to 30), setOf(1))

        LogHelper.logDebug("HiTimelineMapper mapped count=${sortedList.size} loopSeconds=${loopLengthInSeconds} first=${sortedList.firstOrNull()?.getStartTime()} last=${sortedList.lastOrNull()?.getStartTime()}")

        return TimePartConverter.toPlayable(sortedList)
    }

    private fun isRelevantFile(entry: String): Boolean {
        val fileName = entry.substringAfterLast('/').substringAfterLast('\\')
        // Names containing "_R" or "R." in any case are rejected. A name is kept only if the path
        // mentions "front" or the name contains NF, GF or "F.". For example, "x_F.mp4" passes and
        // "x_R.mp4" fails.
        return !fileName.contains("_R", ignoreCase = true) &&
                !fileName.contains("R.", ignoreCase = true) &&
                (entry.contains("front", ignoreCase = true) ||
                        fileName.contains("NF", ignoreCase = true) ||
                        fileName.contains("GF", ignoreCase = true) ||
                        fileName.contains("F.", ignoreCase = true))
    }

    /**
     * 支持多种预定义的 Regex -> format 组合。
     */
    private fun parseFileDate(fileName: String): Date? {
        // Patterns are tried in order, so a 14-digit run is read with seconds first. The 12-digit
        // pattern would otherwise match that run's first 12 digits only.
        val formats = listOf(
            Regex("\\d{4}_\\d{2}_\\d{2}_\\d{6}") to "yyyy_MM_dd_HHmmss",
            Regex("\\d{14}") to "yyyyMMddHHmmss",
            Regex("\\d{12}") to "yyyyMMddHHmm"
        )

        for ((regex, format) in formats) {
            val value = regex.find(fileName)?.value ?: continue
            // A parse failure is swallowed so the next pattern still gets a try. If none succeeds,
            // the file is skipped by the caller.
            val date = try {
                SimpleDateFormat(format, Locale.getDefault()).parse(value)
            } catch (_: Throwable) {
                null
            }
            if (date != null) return date
        }

        return null
    }
}
