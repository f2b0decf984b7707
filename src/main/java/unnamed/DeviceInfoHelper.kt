package unnamed

import android.content.Context
import android.os.Build

/**
 * One line describing the phone and the app, for the logs.
 */
object DeviceInfoHelper {
    @JvmStatic
    fun describe(context: Context): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return "brand=${Build.BRAND} model=${Build.MODEL} android=${Build.VERSION.RELEASE} " +
            "sdk=${Build.VERSION.SDK_INT} app=${context.packageName} version=$versionName"
    }
}
