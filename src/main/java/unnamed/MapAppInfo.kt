package unnamed

import android.content.pm.PackageInfo

/**
 * One navigation app of the car finder's app list: its shown name, its package (appInfo.packageName
 * picks the navigator) and whether it counts as installed (the "empty" AMap placeholder forces
 * true).
 */
data class MapAppInfo(
    val appName: String,
    val appInfo: PackageInfo,
    val hasInstall: Boolean = false,
)
