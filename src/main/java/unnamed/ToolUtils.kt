/*
 * Helper functions for an Android app: input filtering for EditText, MD5 hex digests, Bundle
 * writes, file-name rewriting and date extraction, device, locale, screen and SIM queries,
 * activity launching, and checks of device model strings against fixed name lists. The functions
 * keep no shared state and can be called in any order; each reads only its arguments or platform
 * services. The model checks compare strings with different rules (exact, case-insensitive,
 * prefix, substring or space-stripped), so a given name can match one check and not another.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.EditText
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

fun EditText.addSpaceFilter() {
    val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterSpace(source, start, end, dest, dstart, dend)
    }
    // The new filter is added after any filters already set, so existing filters such as length
    // limits keep applying.
    filters = filters.toMutableList().apply {
        add(filter)
    }.toTypedArray()
}

private fun filterSpace(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int
): CharSequence? {
    // The check covers the whole inserted chunk, so a pasted "a b" is dropped entirely, not just
    // its space; returning null keeps the source as typed.
    val result = if (source.contains(" ")) {
        // 输入的字符是空格，不允许输入，我们返回一个空，表示dest不变
        ""
    } else {
        // 不是空格，还是接收新的输入，不做改变
        null
    }
    return result
}
fun md5(input: String): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(input.toByteArray())
    val bigInt = BigInteger(1, digest)
    // BigInteger drops leading zero bytes, so a digest whose first byte is 0x0f prints as 31 hex
    // digits and the loop adds one zero to reach 32.
    var hashText = bigInt.toString(16)
    // 若不足32位，高位补0
    while (hashText.length < 32) {
        hashText = "0$hashText"
    }
    return hashText
}
inline fun <reified T> Bundle.put(key: String, value: T): Bundle {
    // Branches are tried in order, so a String reaches putString before the CharSequence branch;
    // any type not listed, including null, is silently skipped and the Bundle is returned
    // unchanged.
    when (value) {
        is Long     -> putLong(key, value)
        is String   -> putString(key, value)
        is Char     -> putChar(key, value)
        is Int      -> putInt(key, value)
        is Byte     -> putByte(key, value)
        is ByteArray-> putByteArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float    -> putFloat(key, value)
        is Double   -> putDouble(key, value)
        is Boolean  -> putBoolean(key, value)
    }
    return this
}

/**
 * 将文件名中的 .mov / .ts 扩展名替换为 .mp4
 * */
fun toMp4FileName(fileName: String): String {
    var fileName = fileName
    // Only the first matching form is handled, uppercase before lowercase, and replace changes
    // every occurrence of it anywhere in the name; mixed case such as ".Mov" is left as is.
    if (!TextUtils.isEmpty(fileName)) {
        if (fileName.contains(".MOV")) {
            fileName = fileName.replace(".MOV", ".MP4")
        } else if (fileName.contains(".mov")) {
            fileName = fileName.replace(".mov", ".mp4")
        } else if (fileName.contains(".TS")) {
            fileName = fileName.replace(".TS", ".MP4")
        } else if (fileName.contains(".ts")) {
            fileName = fileName.replace(".ts", ".mp4")
        }
    }
    return fileName
}

/**
 * 从文件名中截取日期，统一输出为 yyyy-MM-dd 格式，找不到或解析失败时返回空字符串
 * */
fun extractDateFromName(fileName: String): String {
    val regexWithHyphens = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})")
    val regexWithUnderscores = Pattern.compile("(\\d{4}_\\d{2}_\\d{2})")

    var matcher = regexWithHyphens.matcher(fileName)
    var result = ""

    var dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
    // The hyphen form is tried first; only when it is absent does the underscore form decide, and
    // its parser is switched to match so the output is always hyphenated.
    if (matcher.find()) {
        result = matcher.group(1)
    } else {
        matcher = regexWithUnderscores.matcher(fileName)
        if (matcher.find()) {
            result = matcher.group(1)
            dateFormat = SimpleDateFormat("yyyy_MM_dd")
        } else {
            Log.i("ToolUtils", "文件名中未找到日期部分")
            return ""
        }
    }

    val outputDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var formattedDate = ""

    // On a parse failure the error is logged and the empty formattedDate is returned.
    try {
        val date = dateFormat.parse(result)
        formattedDate = outputDateFormat.format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.i("ToolUtils", "日期解析错误: ${e.message}")
    }

    return formattedDate
}

fun fileExists(strFile: String): Boolean {
    return try {
        val file = File(strFile)
        file.exists()
    } catch (e: Exception) {
        false
    }
}
fun getPackageInfo(context: Context): PackageInfo {
    // The !! throws if packageManager is null; a lookup failure from getPackageInfo propagates to
    // the caller.
    return context.packageManager?.getPackageInfo(context.packageName, 0)!!
}
fun getLocaleCountry(): String {
    return Locale.getDefault().country
}
fun getConfigCountry(context: Context): String? {
    // Reads the first locale of the resource configuration, which can differ from
    // Locale.getDefault used by getLocaleCountry.
    return context.resources.configuration.locales[0].country
}
fun getDeviceBrand(): String {
    val manufacturer = Build.MANUFACTURER?.takeIf { it.isNotBlank() }
    val brand = Build.BRAND?.takeIf { it.isNotBlank() }
    // The manufacturer wins when non-blank, otherwise the brand is used; if both are blank or null
    // the result is an empty string.
    return (manufacturer ?: brand.orEmpty()).lowercase(Locale.ROOT)
}

fun getDeviceLanguage(): String {
    val locale = Locale.getDefault()
    val language = locale.language
    val country = locale.country
    return "$language".lowercase(Locale.ROOT)
}


fun getDeviceModelName(): String {
    val model = Build.MODEL
    // A null manufacturer turns into an empty search string, which every model contains, so the
    // model alone is returned trimmed.
    if (model?.contains(Build.MANUFACTURER ?: "", ignoreCase = true) == true) {
        return model.trim()
    }
    // For manufacturer "Acme" and model "X1" the result is "Acme X1"; with no manufacturer it
    // falls back to the model, then to "Unknown".
    return (Build.MANUFACTURER?.takeIf { it.isNotEmpty() }
        ?.let { "$it $model" } ?: model ?: "Unknown").trim()
}

fun getScreenHeight(context: Context, isReal: Boolean = true): Int {
    // getRealSize reports the full panel height, while displayMetrics can leave out areas taken by
    // system bars.
    return if (isReal) {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
        @Suppress("DEPRECATION")
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        point.y
    } else {
        context.resources.displayMetrics.heightPixels
    }
}

inline fun <reified T : Activity> Context.launchActivity() {
    val intent = Intent(this, T::class.java)
    // An Application context cannot start an activity in an existing task, so
    // FLAG_ACTIVITY_NEW_TASK is required; the assignment replaces any other flags.
    if (this is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

inline fun <reified T : Activity> Context.launchActivityWithBundle(bundle: Bundle) {
    val intent = Intent(this, T::class.java)
    // The bundle's extras are copied into the intent before the task flag is set, so the flag rule
    // matches launchActivity.
    intent.putExtras(bundle)
    if (this is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

/**
 * 检测真实的SIM卡状态
 */
fun hasSimCard(context: Context): Boolean {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Only absent and unknown states count as no card; states such as PIN required or not ready
    // count as a card being present.
    return when (tm.simState) {
        TelephonyManager.SIM_STATE_ABSENT,
        TelephonyManager.SIM_STATE_UNKNOWN -> false
        else -> true
    }
}

fun isS58Series(devModel: String?): Boolean {
    if (devModel.isNullOrEmpty()) {
        return false
    }
    // Prefixes need the dash or underscore separator, while L450 also matches exactly; a bare
    // "S58" returns false here.
    return devModel.startsWith("S58-", ignoreCase = true)
            || devModel.startsWith("S58_", ignoreCase = true)
            || devModel.equals("L450", ignoreCase = true)
            || devModel.startsWith("L450-", ignoreCase = true)
            || devModel.startsWith("L450_", ignoreCase = true)
}

@SuppressLint("DiscouragedPrivateApi")
fun isMobileDataEnabled(context: Context): Boolean {
    // 如果根本没有插 SIM 卡，视为无法使用流量
    if (!hasSimCard(context)) {
        return false
    }

    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // getMobileDataEnabled is a hidden method reached by reflection; if it is missing or blocked,
    // mobile data counts as off.
    return try {
        val method = ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
        method.isAccessible = true
        method.invoke(cm) as Boolean
    } catch (e: Exception) {
        false
    }
}

fun isHuaweiOrVivoDevice(): Boolean {
    val manufacturer = android.os.Build.MANUFACTURER
    Log.i("bieji", "Build.MANUFACTURER:$manufacturer")
    return manufacturer.equals("Huawei", ignoreCase = true)
            || manufacturer.equals("vivo", ignoreCase = true)
            || manufacturer.equals("iqoo", ignoreCase = true)
}
fun isSpecialDevice(devModel: String): Boolean {
    Log.i("biejitest", "devModel:${devModel}  ${devModel.trim()}")
    // Some names are compared after removing spaces, so "M580 PRO" matches; the others match
    // case-insensitively with spaces kept, and the prefix checks at the end accept any suffix.
    return devModel.replace(" ","").equals("M580PRO",ignoreCase = true)
            || devModel.equals("M660",ignoreCase = true)
            || devModel.equals("M550Max",ignoreCase = true)
            || devModel.equals("M550Max YZ",ignoreCase = true)
            || devModel.equals("M880",ignoreCase = true)
            || devModel.equals("M660Max",ignoreCase = true)
            || devModel.equals("M660 Pro",ignoreCase = true)
            || devModel.equals("PG17 Ultra",ignoreCase = true)
            || devModel.equals("M550H",ignoreCase = true)
            || devModel.equals("GS63H Pro",ignoreCase = true)
            || devModel.equals("PG17 Max",ignoreCase = true)
            || devModel.equals("M550Pro",ignoreCase = true)
            || devModel.replace(" ","").equals("PG17MAX",ignoreCase = true)
            || devModel.replace(" ","").equals("M550PRO",ignoreCase = true)
            || devModel.equals("PG17 Pro",ignoreCase = true)
            || devModel.equals("M350",ignoreCase = true)
            || devModel.replace(" ","").equals("M350H",ignoreCase = true)
            || devModel.equals("M300",ignoreCase = true)
            || devModel.equals("M650",ignoreCase = true)
            || devModel.replace(" ","").equals("M590PRO",ignoreCase = true)
            || devModel.equals("S58",ignoreCase = true)
            || devModel.startsWith("S58-",ignoreCase = true)
            || devModel.startsWith("S58_",ignoreCase = true)
            || devModel.equals("L450",ignoreCase = true)
            || devModel.contains("L450_",ignoreCase = true)
            || devModel.startsWith("M550Ultra",true)
            || devModel.startsWith("M580 Pro",true)
            || devModel.startsWith("M580",true)
}
fun isM2Series(devModel: String): Boolean {
    // Unlike the other model checks these comparisons are case-sensitive and exact, which is why
    // both "M200S" and "M200s" are listed.
    return devModel == "S2K"
            || devModel == "GB-X10"
            || devModel == "GB-X9"
            || devModel == "M2S"
            || devModel == "HS880E MAX"
            || devModel == "HS880B Max"
            || devModel == "M2X"
            || devModel == "M200S"
            || devModel == "M200s"
            || devModel == "M2U"
            || devModel == "M2I"
            || devModel == "M2J"
}
fun isDjaS1C(devModel: String, fwRev: String?): Boolean {
    // The S1C model only qualifies when its firmware revision, after trimming, contains the
    // marker; a null revision makes that branch false.
    return isM2Series(devModel = devModel)
            || (devModel == "S1C" && fwRev?.trim()?.contains("DJA2311-S1C", ignoreCase = true) == true)
}

fun isDekkaDuoMirror(devModel: String): Boolean{

    // Matching is a case-sensitive prefix test, so suffixed variants also qualify.
    return devModel.startsWith("DEKKA_DUO_MIRROR")

}

fun isArModel(devModel: String): Boolean {
    return devModel.equals("V820", ignoreCase = true)
            || devModel.equals("C34 pro", ignoreCase = true)
            || devModel.equals("V670", ignoreCase = true)
            || devModel.equals("C34PRO", ignoreCase = true)
            || devModel.equals("V620 ULTRA", ignoreCase = true)
            || devModel.equals("LD4K", ignoreCase = true)
}

fun isSupportArLndu(devModel: String): Boolean {
    // Uses the same list as isArModel plus V630, so a V630 passes this check but not isArModel.
    val supportAr = devModel.equals("V820", ignoreCase = true)
            || devModel.equals("C34 pro", ignoreCase = true)
            || devModel.equals("V670", ignoreCase = true)
            || devModel.equals("C34PRO", ignoreCase = true)
            || devModel.equals("V620 ULTRA", ignoreCase = true)
            || devModel.equals("V630", ignoreCase = true)
    || devModel.equals("LD4K", ignoreCase = true)
    // The result is logged together with the model string before being returned.
    LogHelper.logInfo("isSupportArLNDU devModel=$devModel supportAr=$supportAr")
    return supportAr
}

fun isPvPro(devModel: String) = devModel.equals("PV-PRO", ignoreCase = true)

fun isS58OrL450(devModel: String): Boolean {
    // The PG17 Max variant is matched by substring, so any name containing "PG17 Max-" qualifies,
    // while the S58 and L450 names follow the same rules as isS58Series.
    return devModel.equals("PG17 Max", ignoreCase = true)
            || devModel.contains("PG17 Max-", ignoreCase = true)
            || devModel.startsWith("S58-", ignoreCase = true)
            || devModel.startsWith("S58_", ignoreCase = true)
            || devModel.equals("L450", ignoreCase = true)
            || devModel.startsWith("L450-", ignoreCase = true)
            || devModel.startsWith("L450_", ignoreCase = true)
}

fun isC34Pro(devModel: String): Boolean{
    // Only the spaced spelling matches here; "C34PRO" passes isArModel but not this check.
    return devModel.equals("C34 pro", ignoreCase = true)
}
