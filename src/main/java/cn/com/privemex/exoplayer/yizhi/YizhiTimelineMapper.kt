/*
 * Turns a dash camera's file-list response into a time-ordered list of TimePart segments for one
 * lens. map is the only path through the object. It scans every folder twice: once to learn
 * whether any file has both a known timeline type and a known lens, then again to filter files by
 * lens and type and group them by type. Each kept file becomes a TimePart with a play URL, a start
 * time and a day key. Durations are then inferred from the start gaps, handed to TimePartGrouper
 * and capped for a loop still being recorded. The lens and type helpers work only on the
 * lowercased folder and path strings.
 */
package cn.com.privemex.exoplayer.yizhi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse.YzFile
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse.YzFileFolder
import unnamed.TimePart
import unnamed.TimePartGrouper

object YizhiTimelineMapper {

    /**
     * 选择指定机位的时间轴文件，并转换为 [TimePart] 列表。
     *
     * @param response 设备文件列表响应。
     * @return 按起始时间排序的分段列表。
     */
    fun map(
        response: YzFileListResponse,
        config: YizhiTimelineConfig
    ): List<TimePart> {
        // A null list of folders is treated as empty, so the result is then an empty list.
        val folders = response.info ?: emptyList()
        // This has to be computed over the whole response before filtering. The
        // INCLUDE_WHEN_NO_TAGGED_FILE policy keeps unknown-lens files only when no file anywhere
        // is tagged.
        val hasTaggedCameraFile = hasTaggedTimelineFile(folders)
        // Keyed by timeline type in the order types are first seen. The output is built type by
        // type, which is why the list is sorted by start time again at the end.
        val typedParts = linkedMapOf<Int, MutableList<YzFile>>()
        var totalFiles = 0
        var skippedBlank = 0
        var skippedUnknownLens = 0
        var skippedUnknownType = 0
        YizhiTimelineLog.d(
            "map start result=${response.result} folderCount=${folders.size} useHuaxinGmt8=${config.useHuaxinGmt8} " +
                "targetLens=${config.targetLens} unknownPolicy=${config.unknownLensPolicy} " +
                "hasTaggedCameraFile=$hasTaggedCameraFile"
        )
        folders.forEach { folder ->
            val folderPath = folder.folder.orEmpty()
            YizhiTimelineLog.d("folder parent=$folderPath fileCount=${folder.files.orEmpty().size}")
            folder.files.orEmpty().forEach { file ->
                totalFiles++
                val remotePath = file.name.orEmpty()
                val resolvedFolder = file.resolveFolder(folder.folder)
                if (remotePath.isBlank()) {
                    skippedBlank++
                    YizhiTimelineLog.d("skip blank path folder=$resolvedFolder")
                    return@forEach
                }
                val lens = resolveCameraLens(remotePath)
                // Any lens other than the configured target is counted here, not only unknown
                // ones.
                if (!shouldIncludeCamera(lens, hasTaggedCameraFile, config)) {
                    skippedUnknownLens++
                    YizhiTimelineLog.d(
                        "skip camera lens=$lens target=${config.targetLens} " +
                            "folder=$resolvedFolder path=$remotePath createtime=${file.createtime}"
                    )
                    return@forEach
                }
                // Files whose folder and path match neither the loop nor the emergency rules are
                // dropped. One example is a folder named "photo" with no matching path fragment.
                val type = resolveTimelineType(resolvedFolder, remotePath)
                if (type == null) {
                    skippedUnknownType++
                    YizhiTimelineLog.d(
                        "skip unknownType folder=$resolvedFolder path=$remotePath createtime=${file.createtime}"
                    )
                    return@forEach
                }
                val isEmergency = isEmergencyPath(resolvedFolder.lowercase(Locale.US), remotePath.lowercase(Locale.US))
                val isNormalLoop = isNormalLoopPath(resolvedFolder.lowercase(Locale.US), remotePath.lowercase(Locale.US))
                YizhiTimelineLog.d(
                    "accept type=$type lens=$lens emergency=$isEmergency normalLoop=$isNormalLoop " +
                        "folder=$resolvedFolder path=$remotePath createtime=${file.createtime} size=${file.size}"
                )
                typedParts.getOrPut(type) { mutableListOf() }
                    .add(file)
            }
        }
        YizhiTimelineLog.d(
            "map filter total=$totalFiles skipBlank=$skippedBlank skipNotFront=$skippedUnknownLens " +
                "skipUnknownType=$skippedUnknownType acceptNormal=${typedParts[TYPE_NORMAL]?.size ?: 0} " +
                "acceptEmr=${typedParts[TYPE_EMERGENCY]?.size ?: 0}"
        )
        val list = mutableListOf<TimePart>()
        typedParts.forEach { (type, files) ->
            val sortedFiles = files.sortedBy { it.createtime?.toLongOrNull() ?: 0L }
            YizhiTimelineLog.d("buildTimePart type=$type count=${sortedFiles.size}")
            sortedFiles.forEach { file ->
                val remotePath = file.name.orEmpty()
                val start = parseCreateTime(file.createtime, config.useHuaxinGmt8)
                val part = TimePart().apply {
                    path = buildPlayUrl(config.hostUrl, remotePath)
                    startTime = start
                    dateString = formatDay(start, config.useHuaxinGmt8)
                    createtime = file.createtime.orEmpty()
                    // 文件大小以 KB 返回，转换为字节并限制在 Int 范围内
                    fileSize = (file.size * 1024L).coerceAtMost(Int.MAX_VALUE.toLong())
                    // -1 marks the duration as not yet known. The inference step and
                    // TimePartGrouper fill it in later.
                    duration = -1
                    this.type = type
                    sourceKind = SOURCE_ORIGINAL
                }
                list.add(part)
                YizhiTimelineLog.d(
                    "timePart type=$type path=$remotePath start=${part.startTime} " +
                        "date=${part.dateString}"
                )
            }
        }
        // Inference runs first, so durations it sets are already on the parts before
        // TimePartGrouper.resolveDurations is called.
        inferHistoricalLoopDurations(list, config.loopSecondsFallback)
        TimePartGrouper.resolveDurations(
            list = list,
            fallbackSeconds = config.loopSecondsFallback,
            sourceKinds = setOf(SOURCE_ORIGINAL)
        )
        // This runs after resolveDurations because it compares the latest loop's endTime with the
        // current clock.
        capOngoingLoopAtNow(list)
        list.forEach { part ->
            YizhiTimelineLog.d(
                "timePart resolved type=${part.type} path=${part.path} start=${part.startTime} " +
                    "end=${part.endTime} duration=${part.duration}"
            )
        }
        YizhiTimelineLog.d("map done timePartCount=${list.size}")
        // Sorting by startTime merges the per-type runs, so emergency and loop parts interleave by
        // time.
        return list.sortedBy { it.startTime }
    }

    /**
     * 识别文件属于正常循环还是紧急事件，并把紧急事件映射为现有时间轴类型。
     *
     * @param folder 设备目录字段。
     * @param remotePath 相对播放路径。
     * @return `0` 正常循环，`1` 紧急事件，其他目录类型返回 null。
     */
    private fun resolveTimelineType(folder: String?, remotePath: String): Int? {
        val folderName = folder.orEmpty().lowercase(Locale.US)
        val path = remotePath.lowercase(Locale.US)
        // The emergency test comes first. A file in folder "loop" whose path contains "front_lock"
        // is still typed as emergency.
        return when {
            isEmergencyPath(folderName, path) -> TYPE_EMERGENCY
            isNormalLoopPath(folderName, path) -> TYPE_NORMAL
            folderName == FOLDER_LOOP -> TYPE_NORMAL
            folderName == FOLDER_EMR -> TYPE_EMERGENCY
            else -> null
        }
    }

    /**
     * Lock paths are excluded because "video_front_lock" also contains "video_front". The
     * exception is a folder named exactly "loop", which always counts as a loop.
     */
    private fun isNormalLoopPath(folderName: String, pathLower: String): Boolean {
        return folderName == FOLDER_LOOP ||
            !isEmergencyPath(folderName, pathLower) &&
            (pathLower.contains("video_front") || pathLower.contains("video_back") || pathLower.contains("/loop/"))
    }

    private fun isEmergencyPath(folderName: String, pathLower: String): Boolean {
        return folderName == FOLDER_EMR ||
            pathLower.contains("video_front_lock") ||
            pathLower.contains("video_back_lock") ||
            pathLower.contains("front_lock") ||
            pathLower.contains("back_lock")
    }

    /**
     * 解析设备文件的机位。
     *
     * @param remotePath 相对播放路径。
     * @return 镜头类型；无法从当前命名稳定识别时返回 [YizhiCameraLens.UNKNOWN]。
     */
    fun resolveCameraLens(remotePath: String): YizhiCameraLens {
        // Both slash styles are handled. "a\\b/0001F.mp4" yields "0001F.mp4".
        val fileName = remotePath.substringAfterLast('/').substringAfterLast('\\')
        if (fileName.isBlank()) {
            return YizhiCameraLens.UNKNOWN
        }

        // Explicit "_f.", "_b." and "_i." tags win over every later rule, in that order.
        // "clip_b.mp4" gives REAR.
        if (fileName.contains("_f.", ignoreCase = true)) {
            return YizhiCameraLens.FRONT
        }
        if (fileName.contains("_b.", ignoreCase = true)) {
            return YizhiCameraLens.REAR
        }
        if (fileName.contains("_i.", ignoreCase = true)) {
            return YizhiCameraLens.INTERIOR
        }

        // A name without a dot keeps the whole name as its basename.
        val basenameWithoutExt = fileName.substringBeforeLast('.', fileName)
        // "_lock" is five characters. Dropping it lets "0001F_lock.mp4" be read as "0001F".
        val body = if (basenameWithoutExt.endsWith("_lock", ignoreCase = true)) {
            basenameWithoutExt.dropLast(5)
        } else {
            basenameWithoutExt
        }
        val suffix = body.lastOrNull()?.uppercaseChar()
        val next = body.getOrNull(body.lastIndex - 1)
        // 末尾字母前为下划线或数字时，末尾字母表示机位
        val structured = body.length == 1 || next == '_' || next?.isDigit() == true
        if (structured && (suffix == 'F' || suffix == 'A')) {
            return YizhiCameraLens.FRONT
        }
        if (structured && (suffix == 'R' || suffix == 'B')) {
            return YizhiCameraLens.REAR
        }
        if (structured && (suffix == 'I' || suffix == 'C')) {
            return YizhiCameraLens.INTERIOR
        }
        if (structured && (suffix == 'L' || suffix == 'X')) {
            return YizhiCameraLens.LEFT
        }
        if (structured && suffix == 'Y') {
            return YizhiCameraLens.RIGHT
        }

        // Last resort: the folder names in the path. "/video_front" also matches
        // "/video_front_lock/...".
        val normalizedPath = remotePath.replace('\\', '/').lowercase(Locale.US)
        return when {
            normalizedPath.contains("/video_front") || normalizedPath.contains("/video_f/") -> YizhiCameraLens.FRONT
            normalizedPath.contains("/video_back") || normalizedPath.contains("/video_r/") -> YizhiCameraLens.REAR
            normalizedPath.contains("/video_interior") || normalizedPath.contains("/video_i/") ->
                YizhiCameraLens.INTERIOR
            normalizedPath.contains("/video_left") || normalizedPath.contains("/video_x/") -> YizhiCameraLens.LEFT
            normalizedPath.contains("/video_right") || normalizedPath.contains("/video_y/") -> YizhiCameraLens.RIGHT
            else -> YizhiCameraLens.UNKNOWN
        }
    }

    /**
     * 判断某个设备文件是否属于主机位。
     *
     * @param remotePath 相对播放路径。
     * @return 前向或无法识别视为主机位时返回 true。
     */
    fun isFrontCameraFile(remotePath: String): Boolean {
        val lens = resolveCameraLens(remotePath)
        // Unlike map, this always treats an unknown lens as belonging to the front camera,
        // whatever the configured policy.
        return lens == YizhiCameraLens.FRONT || lens == YizhiCameraLens.UNKNOWN
    }

    /**
     * 根据显式配置判断当前镜头是否进入播放与时间轴。
     *
     * @param cameraLens 当前文件机位。
     * @param hasTaggedCameraFile 同次响应是否存在已识别类型与机位的文件。
     * @param config 时间轴映射配置。
     * @return true 表示允许进入时间轴。
     */
    private fun shouldIncludeCamera(
        cameraLens: YizhiCameraLens,
        hasTaggedCameraFile: Boolean,
        config: YizhiTimelineConfig
    ): Boolean {
        // A recognised lens must equal targetLens exactly. The policy applies only to UNKNOWN.
        if (cameraLens != YizhiCameraLens.UNKNOWN) {
            return cameraLens == config.targetLens
        }
        return when (config.unknownLensPolicy) {
            YizhiUnknownLensPolicy.INCLUDE -> true
            YizhiUnknownLensPolicy.EXCLUDE -> false
            YizhiUnknownLensPolicy.INCLUDE_WHEN_NO_TAGGED_FILE -> !hasTaggedCameraFile
        }
    }

    /**
     * 判断响应中是否存在可识别时间轴类型与机位的文件。
     *
     * @param folders 设备目录列表。
     * @return true 表示至少存在一个类型和机位均可识别的文件。
     */
    private fun hasTaggedTimelineFile(folders: List<YzFileFolder>): Boolean {
        folders.forEach { folder ->
            folder.files.orEmpty().forEach { file ->
                val path = file.name.orEmpty()
                // The labelled return skips only this file. The return true below leaves the whole
                // function at the first tagged file.
                if (path.isBlank()) {
                    return@forEach
                }
                val folderName = file.resolveFolder(folder.folder)
                val type = resolveTimelineType(folderName, path)
                if (type != null && resolveCameraLens(path) != YizhiCameraLens.UNKNOWN) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 按相邻普通循环片段间隙反推历史循环长度。
     *
     * @param parts 已完成镜头过滤和类型识别的时间轴。
     * @param currentLoopSeconds 当前循环片段长度（秒）。
     */
    private fun inferHistoricalLoopDurations(parts: List<TimePart>, currentLoopSeconds: Int) {
        // filter builds a new list, but it holds the same TimePart objects, so durations set here
        // appear in the caller's list. The sort matters because the caller's list is still grouped
        // by type.
        val normal = parts.filter { it.type == TYPE_NORMAL }.sortedBy { it.startTime }
        // Fewer than three loops give at most one gap, which leaves no neighbouring gap to compare
        // against.
        if (normal.size < 3) {
            return
        }
        // gaps[i] is the number of whole seconds from loop i to loop i+1. The last loop has no gap
        // of its own.
        val gaps = (0 until normal.size - 1).map { index ->
            TimeUnit.MILLISECONDS.toSeconds(normal[index + 1].startTime.time - normal[index].startTime.time)
        }
        val matches = gaps.map { matchingLoopSeconds(it) }
        var inferred = 0
        normal.forEachIndexed { index, part ->
            val gap = gaps.getOrNull(index)
            val match = matches.getOrNull(index)
            val previousMatch = matches.getOrNull(index - 1)
            val nextMatch = matches.getOrNull(index + 1)
            // Worked example with current length 60 and starts at 0, 180, 361 and 540 s. The gaps
            // are 180, 181 and 179, all matching 180. The first three parts take their raw gaps:
            // 180, 181 and 179. The last part has no gap. Its two previous gaps both match 180,
            // and 180 > 63, so it takes 180 if its size is comparable.
            val duration = when {
                // 间隙长于当前循环长度且与相邻间隙一致：采用该间隙
                gap != null && match != null &&
                    gap > currentLoopSeconds + 3L && (previousMatch == match || nextMatch == match) -> gap.toInt()
                // 前两个间隙一致且文件大小相近：沿用前一个循环长度
                previousMatch != null &&
                    matches.getOrNull(index - 2) == previousMatch &&
                    previousMatch > currentLoopSeconds + 3 &&
                    (gap == null || gap > previousMatch + 3L) &&
                    hasComparableSize(part, normal[index - 1]) -> previousMatch
                else -> null
            }
            if (duration != null) {
                part.duration = duration
                inferred++
            }
        }
        if (inferred > 0) {
            YizhiTimelineLog.d(
                "historical loop inferred=$inferred normal=${normal.size} current=$currentLoopSeconds"
            )
        }
    }

    private fun matchingLoopSeconds(gapSeconds: Long): Int? {
        // Each window is ±3 s, and the lengths differ by at least 60, so at most one length can
        // match. 118 gives 120, while 125 gives null.
        return LOOP_SECONDS.firstOrNull { gapSeconds in (it - 3L)..(it + 3L) }
    }

    private fun hasComparableSize(first: TimePart, second: TimePart): Boolean {
        // Both sizes must be positive and within a factor of two of each other. 100 and 200 pass,
        // but 100 and 201 do not.
        return first.fileSize > 0 && second.fileSize > 0 &&
            first.fileSize * 2L >= second.fileSize &&
            first.fileSize <= second.fileSize * 2L
    }

    private fun capOngoingLoopAtNow(parts: List<TimePart>) {
        // Only the newest loop segment is considered. Emergency parts are never capped.
        val latest = parts.filter { it.type == TYPE_NORMAL }.maxByOrNull { it.startTime } ?: return
        val now = System.currentTimeMillis()
        val elapsed = now - latest.startTime.time
        // The cap is skipped when the segment started less than 3 s ago, including a start in the
        // future, or when it already ends by now.
        if (elapsed < 3_000L || latest.endTime.time <= now) {
            return
        }
        latest.endTime = Date(now)
        // For example, a loop that started 45 s ago with an end 15 s in the future ends now with
        // duration 45.
        latest.duration = TimeUnit.MILLISECONDS.toSeconds(elapsed).toInt()
        YizhiTimelineLog.d("ongoing loop capped path=${latest.path} duration=${latest.duration}")
    }

    /**
     * 拼接设备地址与文件路径。
     *
     * @param hostUrl 设备地址。
     * @param remotePath 接口返回的相对路径或完整 URL。
     * @return 播放 URL。
     */
    private fun buildPlayUrl(hostUrl: String, remotePath: String): String {
        // Absolute http or https paths are returned unchanged, and hostUrl is ignored.
        if (remotePath.startsWith("http://", ignoreCase = true) ||
            remotePath.startsWith("https://", ignoreCase = true)
        ) {
            return remotePath
        }
        val host = hostUrl.trimEnd('/')
        val path = if (remotePath.startsWith("/")) remotePath else "/$remotePath"
        return "$host$path"
    }

    /**
     * 将秒级时间戳形式的创建时间解析为日期时间。
     *
     * @param createTime 设备文件创建时间字段。
     * @return 可比较、可排序的日期时间。
     */
    private fun parseCreateTime(createTime: String?, useHuaxinGmt8: Boolean): Date {
        val timestampMillis = createTime?.toLongOrNull() ?: 0L
        // createtime is in seconds, so "120" becomes 120,000 ms. A null or non-numeric value gives
        // the epoch.
        return Date(timestampMillis * 1_000L)
    }

    /**
     * 生成设备文件日期键。
     *
     * @param date 设备文件起始时间戳对应的日期时间。
     * @param useHuaxinGmt8 为 true 时按 GMT+8 格式化日期，否则使用默认时区。
     * @return `yyyy-MM-dd` 格式的日期。
     */
    private fun formatDay(date: Date, useHuaxinGmt8: Boolean): String {
        // A new formatter is built on each call. The day depends on the zone: an instant at 20:00
        // UTC falls on the next day in GMT+8.
        return SimpleDateFormat(DATE_PATTERN, Locale.US).apply {
            if (useHuaxinGmt8) {
                timeZone = TimeZone.getTimeZone("GMT+8")
            }
        }.format(date)
    }

    /** 正常循环文件目录。 */
    private const val FOLDER_LOOP = "loop"

    /** 紧急事件文件目录。 */
    private const val FOLDER_EMR = "emr"

    /** 播放器时间轴中的正常循环类型。 */
    private const val TYPE_NORMAL = 0

    /** 播放器时间轴中的紧急事件类型。 */
    private const val TYPE_EMERGENCY = 1

    /** 本映射生成的分段来源类型，也用于时长推算时的筛选。 */
    private const val SOURCE_ORIGINAL = 1

    /** 循环片段常见长度（秒）。 */
    private val LOOP_SECONDS = intArrayOf(60, 120, 180, 300)

    /** 日期键格式。 */
    private const val DATE_PATTERN = "yyyy-MM-dd"
}

/**
 * The device folder a listed file belongs to: the folder of its list entry when the device names
 * one, else the folder its path lies in ("/mnt/card/emr/x.mp4" gives "emr").
 */
private fun YzFile.resolveFolder(parent: String?): String {
    // The parent folder is returned as given, not lowercased. Callers lowercase it themselves.
    if (!parent.isNullOrBlank()) return parent
    // A name with no slash, such as "x.mp4", gives "", which then matches neither "loop" nor
    // "emr".
    return name.orEmpty().replace('\\', '/').substringBeforeLast('/', "").substringAfterLast('/')
}
