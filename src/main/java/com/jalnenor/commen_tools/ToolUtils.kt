/*
 * Standalone helpers: typed activity navigation and Bundle building, MD5 hex hashing, an EditText
 * space filter, locale and device queries, date extraction from file names, and model-name
 * lookups. The functions share no state. Each reads only its arguments, the default Locale, Build
 * fields or the given Context.
 */
package com.jalnenor.commen_tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.WindowManager
import android.widget.EditText

import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Because T is reified, T::class.java resolves at each call site, so callers write
 * gotoAct<SomeActivity>() without passing a class.
 */
inline fun <reified T : Activity> Context.gotoAct() {
    val intent = Intent(this, T::class.java)
    // A context that is not an Activity has no task to start into, so it needs
    // FLAG_ACTIVITY_NEW_TASK. An Activity context starts the new activity in its own task.
    if (this !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

inline fun <reified T : Activity> Context.gotoAct(bundle: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundle)
    if (this !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * Returns the same Bundle so calls can chain. String is matched before CharSequence, so a String
 * goes to putString; null, or any type not listed, is skipped silently.
 */
fun <T> Bundle.plus(key: String, value: T) = this.apply {
    when (value) {
        is Long -> putLong(key, value)
        is String -> putString(key, value)
        is Char -> putChar(key, value)
        is Int -> putInt(key, value)
        is Byte -> putByte(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
    }
}


fun md5(input: String): String {

    var instance: MessageDigest = MessageDigest.getInstance("MD5");


    // Kotlin's toByteArray encodes as UTF-8, so non-ASCII input is hashed by its UTF-8 bytes.
    var digest: ByteArray =
        instance.digest(input.toByteArray())

    // Signum 1 keeps the number positive. toString(16) drops leading zero digits, so a digest
    // whose first byte is 0x0a gives 31 characters, and padStart restores the 32-character form.
    return BigInteger(1, digest).toString(16).padStart(32, '0');
}


fun EditText.limitWhiteSpace() {
    val editText = this
    // Any inserted chunk that contains a space is dropped whole, so pasting "a b" inserts nothing;
    // returning null accepts the input unchanged. Only the space character is checked.
    val noSpaceFilter = InputFilter { source, _, _, _, _, _ ->
        if (source.contains(" ")) "" else null
    }
    // The new filter is appended, so any filters already set on the field stay in effect.
    editText.filters = editText.filters.toMutableList().apply {
        add(noSpaceFilter)
    }.toTypedArray()
}


//获取地区
fun getCountryCode(): String {
    var locale = Locale.getDefault();
    return locale.getCountry();
}

fun getCountryFromConfiguration(context: Context): String {
    return context.resources.configuration.locales[0].country
}

fun getLocaleCode(): String {
    val locale: Locale = Locale.getDefault()
    val language: String? = locale.getLanguage()
    val country: String? = locale.getCountry()


    // Only the language part is returned, lowercased, e.g. "en" for an English-US locale.
    return (language.toString()).lowercase(Locale.getDefault());

}

fun extractAndFormatDate(fileName: String): String {
    // 定义正则表达式模式
    val patternWithHyphen = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})")
    val patternWithUnderscore = Pattern.compile("(\\d{4}_\\d{2}_\\d{2})")

    val matcherWithHyphen = patternWithHyphen.matcher(fileName)
    val matcherWithUnderscore = patternWithUnderscore.matcher(fileName)

    return when {
        // The hyphen form is tried first, so a name holding both forms uses the hyphen date.
        matcherWithHyphen.find() -> {
            // 如果文件名包含 yyyy-MM-dd 格式的日期
            val dateString = matcherWithHyphen.group(1)
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                // SimpleDateFormat is lenient by default, so a round trip normalises out-of-range
                // fields, e.g. month 13 rolls into January of the next year.
                val date = inputFormat.parse(dateString!!)
                outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("ToolUtils", "日期解析错误: ${e.message}")
                ""
            }
        }

        matcherWithUnderscore.find() -> {
            // 如果文件名包含 yyyy_MM_dd 格式的日期
            val dateString = matcherWithUnderscore.group(1)
            val inputFormat = SimpleDateFormat("yyyy_MM_dd")
            val outputFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                val date = inputFormat.parse(dateString!!)
                // The underscore date is written back with hyphens, so both branches give the same
                // output shape; a parse failure gives an empty string.
                outputFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("ToolUtils", "日期解析错误: ${e.message}")
                ""
            }
        }

        else -> {
            // 如果没有找到日期，返回空字符串
            Log.i("ToolUtils", "文件名中未找到日期部分")
            ""
        }
    }
}

fun getScreenHeight(context: Context, includeSystemUI: Boolean = true): Int {
    return if (includeSystemUI) {
        // 包括系统栏的高度（真实屏幕高度）
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        // getRealSize includes the system bars; the else branch uses displayMetrics, whose
        // heightPixels can be smaller.
        display.getRealSize(size)
        size.y
    } else {
        // 不包括系统栏的高度（可用屏幕高度）
        context.resources.displayMetrics.heightPixels
    }
}


fun getDeviceManufacturer(): String {
    val manufacturer = Build.MANUFACTURER.takeIf { !it.isNullOrBlank() }
    val brand = Build.BRAND.takeIf { !it.isNullOrBlank() }

    // Manufacturer takes priority over brand; if both are blank the result is an empty string, and
    // the result is always lowercased.
    return (manufacturer ?: brand ?: "").lowercase()
}

fun getReadableDeviceModel(): String {
    // 优先返回 Build.MODEL（如果包含了厂商前缀）
    // 兜底：返回 model 或 Unknown

    return when {
        // If the model already starts with the manufacturer, e.g. model "Foo X1" with manufacturer
        // "Foo", the model is used as it is. Otherwise a model "X1" becomes "Foo X1". The final
        // trim strips surrounding whitespace from whichever branch runs.
        Build.MODEL?.startsWith(Build.MANUFACTURER ?: "", ignoreCase = true) == true -> {
            // 如果 Build.MODEL 已经包含厂商名，直接用
            Build.MODEL!!
        }

        !Build.MANUFACTURER.isNullOrEmpty() -> {
            // 否则手动拼接
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }

        else -> {
            // 兜底，返回 model 或 Unknown
            Build.MODEL ?: "Unknown"
        }
    }.trim()
}


@Throws(PackageManager.NameNotFoundException::class)
fun getAppPackageInfo(context: Context): PackageInfo {
    // The !! turns a null PackageManager into a NullPointerException; an unknown package name
    // throws NameNotFoundException, as declared.
    return context.packageManager?.getPackageInfo(context.packageName, 0)!!
}


fun isSupportAr(devModel: String): Boolean {
    Log.i("biejitest", "devModel:$devModel  ${devModel.trim()}")
    // Only this first name has spaces removed before comparing, so "M580 PRO" matches. The other
    // names ignore case but keep spaces as written, so "M660Pro" does not match "M660 Pro".
    return if (devModel.replace(" ", "")
            .equals("M580PRO", true) ||
        devModel.equals("M660", true) ||
        devModel.equals("M550Max", true) ||
        devModel.equals("M880", true) ||
        devModel.equals("M660Max", true) ||
        devModel.equals("M660 Pro", true) ||
        devModel.equals("PG17 Ultra", true) ||
        devModel.equals("M550H", true) ||
        devModel.equals("GS63H Pro", true) ||
        devModel.equals("PG17 Max", true) ||
        devModel.equals("M550Pro", true) ||
        devModel.equals("PG17 Pro", true) ||
        devModel.equals("M350", true)
    ) true else false
}

fun isSupportArLINGDU(devModel: String): Boolean {
    return if (devModel.equals("V820", true) ||
        devModel.equals("C34 pro", true)
    ) true else false
}

fun isUsesAACAudioLINGDU(devModel: String): Boolean {
    return if (
        devModel.equals("C34 pro", true)
    ) true else false
}

fun isUsesAACAudioAZDOME(devModel: String): Boolean {
    // Matches the exact name or any suffixed variant that starts with "PG17 Max-", ignoring case.
    return if (
        devModel.equals("PG17 Max", true) ||
        devModel.startsWith("PG17 Max-", true)
    ) true else false
}


fun isSupportArCarLife(devModel: String): Boolean {
    // Unlike the checks above, these comparisons are exact and case-sensitive.
    return   (devModel == "S2K" || devModel == "GB-X10"  ||  devModel == "GB-X9"  || devModel == "M2S"  ||  devModel == "M2U")
}


fun isRecordDeny(): Boolean {
    Log.i("bieji", "Build.MANUFACTURER:${Build.MANUFACTURER}")
    // Compared ignoring case, so "HUAWEI" and "huawei" both return true.
    return Build.MANUFACTURER.equals("Huawei", ignoreCase = true)
            || Build.MANUFACTURER.equals("vivo", ignoreCase = true)
            || Build.MANUFACTURER.equals("iqoo", ignoreCase = true);
}
