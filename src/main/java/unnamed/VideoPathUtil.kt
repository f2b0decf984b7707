package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Utility object for parsing video file paths and names.
 *
 * Supports:
 * - `YYYY_MMDD_HHMMSS` file names
 * - M300S and PV-PRO clips with a 14-digit + `_N` stem
 */
object VideoPathUtil {

    // ── Regex patterns ──
    /** File name pattern: YYYY_MMDD_HHMMSS */
    private val fileNamePattern = "(\\d{4})_(\\d{4})_(\\d{6})".toRegex()

    /** Timestamp pattern anywhere in the path: YYYYMMDDHHmmss (14 digits) */
    private val timestampPattern = "(\\d{14})".toRegex()

    /** Suffix pattern: digits followed by F at the end (case-insensitive) */
    private val fSuffixPattern = "\\d+F$".toRegex(RegexOption.IGNORE_CASE)

    /** M300S filename stem: 14 digits + underscore + one or more digits. */
    private val m300sVideoPattern = "\\d{14}_\\d+$".toRegex()

    /** PV-PRO filename stem: 14 digits + underscore + one or more digits. */
    private val pvProVideoPattern = "\\d{14}_\\d+$".toRegex()

    /** PV-PRO filename stem followed by A or F (case-insensitive). */
    private val pvProSuffixPattern = "\\d{14}_\\d+[AF]$".toRegex(RegexOption.IGNORE_CASE)

    /** Accepted video file extensions */
    private val videoExtensions = setOf("mp4", "ts", "mov")

    // ── Path checks ──

    /** Path contains `/M300S/Video/` or `/M300S/Lock/` (case-insensitive). */
    private fun isM300sPath(path: String): Boolean =
        path.contains("/M300S/Video/", ignoreCase = true) ||
            path.contains("/M300S/Lock/", ignoreCase = true)

    /** PV-PRO clip, with or without a trailing A/F on the stem. */
    private fun isPvProClip(fpath: String): Boolean {
        // Backslashes are normalized so that Windows-style paths match the slash-based folder
        // checks.
        val path = normalizePath(fpath)
        if (!isPvProPath(path)) return false
        val fileName = path.substringAfterLast('/')
        val ext = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext !in videoExtensions) return false
        val nameBase = fileName.substringBeforeLast('.')
        // Also accepts stems ending in A or F, unlike isPvProVideo.
        return pvProVideoPattern.matches(nameBase) || pvProSuffixPattern.matches(nameBase)
    }

    /** PV-PRO clip under `/PV-PRO/Video/` or `/PV-PRO/Lock/` with a 14-digit + `_N` stem. */
    private fun isPvProVideo(fpath: String): Boolean {
        val path = normalizePath(fpath)
        val fileName = path.substringAfterLast('/')
        if (fileName.isBlank()) return false
        val ext = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (ext !in videoExtensions) return false
        if (!isPvProPath(path)) return false
        val nameBase = fileName.substringBeforeLast('.')
        // Only the plain stem matches here; "20240101120000_1F" is rejected.
        return pvProVideoPattern.matches(nameBase)
    }

    /** Path contains `/PV-PRO/Video/` or `/PV-PRO/Lock/` (case-insensitive). */
    private fun isPvProPath(path: String): Boolean =
        path.contains("/PV-PRO/Video/", ignoreCase = true) ||
            path.contains("/PV-PRO/Lock/", ignoreCase = true)

    /** Replaces backslashes with forward slashes. */
    private fun normalizePath(path: String): String = path.replace('\\', '/')

    // ── Date parsing ──

    private fun parseDateFromName(fileBase: String): Date? {
        // find, not matches, so the pattern can sit inside a longer name: "VID_2024_0315_142530"
        // gives 2024-03-15 14:25:30.
        val match = fileNamePattern.find(fileBase) ?: return null
        val year = match.groupValues[1]
        val monthDay = match.groupValues[2]
        val time = match.groupValues[3]
        if (monthDay.length != 4 || time.length != 6) return null

        val month = monthDay.substring(0, 2).toIntOrNull() ?: return null
        val day = monthDay.substring(2, 4).toIntOrNull() ?: return null
        val hour = time.substring(0, 2).toIntOrNull() ?: return null
        val minute = time.substring(2, 4).toIntOrNull() ?: return null
        val secNum = time.substring(4, 6).toIntOrNull() ?: return null
        // The day is checked only against 1..31; SimpleDateFormat is lenient by default, so
        // 2024_0231 rolls over to 2 March.
        if (month !in 1..12 || day !in 1..31) return null
        if (hour !in 0..23 || minute !in 0..59 || secNum !in 0..59) return null

        // Locale.US keeps ASCII digits, so the text always fits the parse pattern below.
        val timestamp =
            String.format(
                Locale.US,
                "%s-%02d-%02d %02d:%02d:%02d",
                year,
                month,
                day,
                hour,
                minute,
                secNum,
            )
        return runCatching {
            // Parsed in the device's default time zone.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp)
        }.getOrNull()
    }

    // ── Public API ──

    /**
     * Check if the given file path is a video file.
     * Rejects paths containing "Photo" and names ending in R or B before the extension;
     * accepts M300S and PV-PRO clips, names ending in F or A before the extension,
     * and stems ending in digits followed by F.
     */
    fun isVideoFile(path: String): Boolean {
        // Checked on the raw path, so any folder or name containing "photo" in any case is
        // rejected.
        if (path.contains("Photo", ignoreCase = true)) return false

        val path = normalizePath(path)
        val fileName = path.substringAfterLast("/")
        if (fileName.isBlank()) return false
        // A name without a dot yields an empty extension and is rejected.
        val ext = fileName.substringAfterLast(".", "").lowercase()
        if (ext !in videoExtensions) return false

        val upper = fileName.uppercase()
        // R and B endings are rejected before any accept rule runs.
        if (upper.endsWith("R.TS") || upper.endsWith("R.MP4") || upper.endsWith("R.MOV") ||
            upper.endsWith("B.TS") || upper.endsWith("B.MP4") || upper.endsWith("B.MOV")
        ) {
            return false
        }

        // M300S and PV-PRO stems end in digits, so the letter-suffix checks below would not accept
        // them.
        if (isM300sVideoFile(path)) return true
        if (isPvProVideo(path)) return true
        if (upper.endsWith("F.MP4") || upper.endsWith("F.TS") || upper.endsWith("F.MOV") ||
            upper.endsWith("A.MP4") || upper.endsWith("A.TS") || upper.endsWith("A.MOV")
        ) {
            return true
        }

        val nameBase = fileName.substringBeforeLast(".")
        return fSuffixPattern.containsMatchIn(nameBase)
    }

    /** Returns true when the path contains `Lock` (case-insensitive). */
    fun isLockFile(path: String): Boolean = path.contains("Lock", ignoreCase = true)

    /** M300S clip under `…/M300S/Lock/`. */
    fun isM300sLockFile(fpath: String): Boolean =
        isM300sVideoFile(fpath) && normalizePath(fpath).contains("/M300S/Lock/", ignoreCase = true)

    /** M300S recording under `…/M300S/Video/` (excludes Lock). */
    fun isM300sVideoDirFile(fpath: String): Boolean =
        isM300sVideoFile(fpath) && normalizePath(fpath).contains("/M300S/Video/", ignoreCase = true)

    /** M300S clip: under `/M300S/Video/` or `/M300S/Lock/` with a 14-digit + `_N` stem. */
    fun isM300sVideoFile(fpath: String): Boolean {
        val path = normalizePath(fpath)
        val fileName = path.substringAfterLast("/")
        if (fileName.isBlank()) return false
        val ext = fileName.substringAfterLast(".", "").lowercase()
        if (ext !in videoExtensions) return false
        if (!isM300sPath(path)) return false
        val nameBase = fileName.substringBeforeLast(".")
        return m300sVideoPattern.matches(nameBase)
    }

    /** PV-PRO clip under `…/PV-PRO/Video/` (excludes Lock). */
    fun isPvProVideoFile(fpath: String): Boolean =
        isPvProClip(fpath) && normalizePath(fpath).contains("/PV-PRO/Video/", ignoreCase = true)

    /**
     * Parse a date from the file name (YYYY_MMDD_HHMMSS) or a 14-digit timestamp in the path.
     * Returns null if neither format matches.
     */
    fun parseDateFromPath(path: String?): Date? {
        if (path.isNullOrBlank()) return null
        val normalizedPath = normalizePath(path)
        // Directory and extension are stripped, e.g. "/a/2024_0315_142530.mp4" gives
        // "2024_0315_142530".
        val fileName = normalizedPath.substringAfterLast("/").substringBeforeLast(".")

        // Priority 1: YYYY_MMDD_HHMMSS format in filename
        val nameDate = parseDateFromName(fileName)
        if (nameDate != null) return nameDate

        // Priority 2: YYYYMMDDHHmmss timestamp anywhere in the path
        val tsMatch = timestampPattern.find(path)

        // The search covers folder names too, and a longer digit run contributes only its first 14
        // digits.
        if (tsMatch != null) {
            val tsStr = tsMatch.groupValues[1]
            val folderDate = runCatching {
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(tsStr)
            }.getOrNull()
            if (folderDate != null) return folderDate
        }

        return null
    }
}
