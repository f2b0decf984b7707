package unnamed

import android.content.Context

/**
 * Compares the installed version name with another, part by part as numbers ("1.10" > "1.9").
 */
object VersionComparator {
    /** Negative when the installed version is older than [version], 0 when equal or unknown. */
    @JvmStatic
    fun compare(context: Context, version: String?): Int {
        if (version.isNullOrEmpty()) return 0
        val installed = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: return 0
        } catch (e: Exception) {
            return 0
        }
        val a = installed.split(".")
        val b = version.split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            val y = b.getOrNull(i)?.filter { it.isDigit() }?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }
}
