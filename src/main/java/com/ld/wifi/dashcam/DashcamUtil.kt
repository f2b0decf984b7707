/*
 * Top-level helpers for the dashcam Wi-Fi module: turning date strings and file names into display
 * titles and type codes, mapping folder paths to type indexes and keyword lists, parsing device
 * replies of the form var name="..." into lists or strings, and showing two XPopup dialogs. Most
 * string helpers fall back to a default (the raw input, "F", index 2, "0" or an empty list)
 * instead of throwing. Both dialogs ignore back presses and outside touches, so they close only
 * through the popup itself.
 */
package com.ld.wifi.dashcam

import android.content.Context
import android.util.Log
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.hjq.permissions.XXPermissions
import com.ld.wifi.dashcam.enumbean.FileType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.AppConfig
import com.hjq.permissions.OnPermissionCallback
import unnamed.ResultListener

/**
 * Returns a localized label when fullDate names the current local day, otherwise fullDate
 * unchanged; unparseable input also comes back unchanged. SimpleDateFormat.parse(String) reads
 * from the start and ignores trailing text, so a "yyyy-MM-dd HH:mm" string is matched on its date
 * part alone.
 */
fun formatVideoDateTitle(context: Context, fullDate: String): String {
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = inputFormat.parse(fullDate) ?: return fullDate

        // Midnight today in the default time zone, which is exactly what parse yields for a
        // date-only string, so equal millis means the same day.
        val todayCal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val tomorrowCal = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        when (date.time) {
            todayCal.timeInMillis -> context.getString(R.string.video_title_today)
            tomorrowCal.timeInMillis -> context.getString(R.string.video_title_tomorrow)
            else -> fullDate
        }
    } catch (e: Exception) {
        fullDate
    }
}

// "_f":前录像(正常时间的), "_i":慢动作 , "_b":后录像
fun getFileTypeCode(fileName: String): String {
    // Strips any directory part with either separator, so folder names cannot match the suffix
    // checks below.
    val normalizedName = fileName.substringAfterLast('/').substringAfterLast('\\')

    // Order matters: the explicit _f., _b. and _i. suffixes are tested first, then looser
    // letter-before-dot fallbacks, all case-insensitive. For example "clip_b.mp4" gives "R", while
    // "clipA.mp4" has none of the suffixes and reaches the "A." check, giving "F".
    return when {
        normalizedName.isBlank() -> "F"
        normalizedName.contains("_f.", ignoreCase = true) -> "F"
        normalizedName.contains("_b.", ignoreCase = true) -> "R"
        normalizedName.contains("_i.", ignoreCase = true) -> "I"
        // 兜底映射
        normalizedName.contains("F.", ignoreCase = true) || normalizedName.contains(
            "A.",
            ignoreCase = true
        ) -> "F"

        normalizedName.contains("I.", ignoreCase = true) || normalizedName.contains(
            "C.",
            ignoreCase = true
        ) -> "I"

        normalizedName.contains("L.", ignoreCase = true) || normalizedName.contains(
            "X.",
            ignoreCase = true
        ) -> "X"

        normalizedName.contains("Y.", ignoreCase = true) -> "Y"
        normalizedName.contains("R.", ignoreCase = true) || normalizedName.contains(
            "B.",
            ignoreCase = true
        ) -> "R"

        else -> "F"// 默认返回 F
    }
}

fun getSoftVersion(): String {
    return AppConfig.firmwareVersion
}

/**
 * The three video types share the media tip; SNAPSHOT and any other value get the photo tip.
 */
fun getEmptyListTips(fileType: FileType, context: Context): String {
    return when (fileType) {
        FileType.EMERGENCY -> context.getString(R.string.list_empty_tips_media)
        FileType.PARKING -> context.getString(R.string.list_empty_tips_media)
        FileType.NORMAL -> context.getString(R.string.list_empty_tips_media)
        FileType.SNAPSHOT -> context.getString(R.string.list_empty_tips_photo)
        else -> context.getString(R.string.list_empty_tips_photo)
    }
}

/**
 * 获取文件父路径中的类型下标
 */
fun getFileTypeIndex(namePath: String): Int {
    // The default of 2 covers paths matching no keyword. Checks run in order and ignore case, so
    // "/sd/Parking/x.mp4" gives 1, "/sd/EMR/x.mp4" gives 0, and a path containing both "park" and
    // "photo" gives 1.
    var countTypeIndex = 2
    if (namePath.contains("Event", true) || namePath.contains("emr", true)) {
        countTypeIndex = 0
    } else if (namePath.contains("park", true)) {
        countTypeIndex = 1
    } else if (namePath.contains("norm", true)) {
        countTypeIndex = 2
    } else if (namePath.contains("photo", true)) {
        countTypeIndex = 3
    }

    return countTypeIndex
}

/**
 * 是否锁定文件
 */
fun isLockedFile(fileName: String): Boolean = fileName.contains("_L")

fun extractDate(raw: String): String {
    // Finds the first run of 4, 2 and 2 digits separated by - or _ anywhere in raw and rebuilds it
    // with hyphens, so "abc1234_56_78xyz" becomes "1234-56-78"; with no match raw is returned as
    // is.
    val regex = Regex("(\\d{4})[-_](\\d{2})[-_](\\d{2})")
    val match = regex.find(raw)
    return if (match != null) {
        val y = match.groupValues[1]
        val m = match.groupValues[2]
        val d = match.groupValues[3]
        "$y-$m-$d"
    } else {
        raw
    }
}


/**
 * 处理自定义 HTML 格式: var capability="1,2,3"; 或 普通逗号分隔字符串
 */
fun parseCapabilityList(input: String): List<String> {
    // In the var form only the text between the first pair of double quotes is used. In both modes
    // blank segments are dropped but the rest are not trimmed, so "1, 2" yields "1" and " 2".
    return try {
        if (input.contains("var capability=")) {
            // 提取双引号内的内容
            val content = input.substringAfter("\"").substringBefore("\"")
            content.split(",").filter { it.isNotBlank() }.toMutableList()
        } else {
            // 普通字符串模式
            input.split(",").filter { it.isNotBlank() }.toMutableList()
        }
    } catch (e: Exception) {
        mutableListOf()
    }
}

/**
 * 解析 count: var count="1,2,3;4,5;6;7,8";
 * 返回引号内的计数字符串，如 "1,2,3;4,5;6;7,8"
 */
fun parseCount(input: String): String {
    // Returns the quoted text without splitting; parseSemicolonList can split it into per-group
    // strings such as "1,2,3" and "4,5". Input without the var count= marker gives "0".
    return try {
        if (input.contains("var count=")) {
            val content = input.substringAfter("\"").substringBefore("\"")
            content
        } else "0"
    } catch (e: Exception) {
        "0"
    }
}

/**
 * Segments are trimmed before blanks are removed, so "a; ;b;" gives a and b.
 */
fun parseSemicolonList(input: String): List<String> {
    return input.split(";")
        .map { it.trim() }
        .filter { it.isNotBlank() }
}

/**
 * Shows a dark-mode confirmation popup with the delete title, text and button label, and passes
 * the popup's result string straight to resultListener.
 */
fun showDeleteConfirm(
    context: Context,
    index: Int,
    resultListener: (rst: String) -> Unit,
) {
    val title = context.resources.getString(R.string.gallery_file_del_title)
    val content = context.resources.getString(R.string.gallery_file_del_content)
    val popup = DeleteConfirmPopupView(context)
    popup.setTitleAndContent(title, content)
    popup.setSaveText(context.resources.getString(R.string.wifi_btn_title_del))
    popup.setDarkMode(true)
    popup.setResultListener {
        resultListener(it)
    }
    XPopup.Builder(context)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(popup)
        .show()
}

/**
 * Keywords for matching folder names; unlike getFileTypeIndex, PARKING here has only "Parking".
 */
fun FileType.getFileTypeKeywords(): List<String> {
    return when (this) {
        FileType.EMERGENCY -> listOf("Event", "emr")
        FileType.PARKING -> listOf("Parking")
        FileType.NORMAL -> listOf("Normal", "norm")
        FileType.SNAPSHOT -> listOf("Photo", "photo")
        else -> listOf("")
    }
}

/**
 * If every permission in the array is already granted the callback runs at once; otherwise a tip
 * popup explains the need, and when its button reports a result XXPermissions makes the real
 * request.
 */
fun requestPermissionsWithTip(
    context: Context,
    permission: Array<String>,
    kind: Int = 0,
    callback: () -> Unit,
) {
    if (XXPermissions.isGranted(context, permission)) {
        Log.i("bieji", "30 isGranted")
        callback.invoke()
    } else {
        val btnTxt = context.getString(R.string.comm_wifi_permission_open)
        var title = ""
        var tip = ""
        // kind 0 selects the album text and 1 the video text; any other value leaves title and tip
        // empty.
        when (kind) {
            0 -> {
                title = context.getString(R.string.comm_album_permission_title)
                tip = context.getString(R.string.comm_album_permission_tip)
            }
            1 -> {
                title = context.getString(R.string.comm_video_permission_title)
                tip = context.getString(R.string.comm_video_permission_tip)
            }
        }
        val popup = DeleteConfirmPopupView(context);
        popup.setTitleAndContent(title, tip)
        popup.setSaveText(btnTxt)
        popup.setResultListener(object : ResultListener {
            override fun onResult(s: String?) {
                XXPermissions.with(context).permission(*permission)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, goToSetting: Boolean) {
                            if (goToSetting) {
                                callback.invoke()
                            }
                        }

                        // When the library reports that the denial needs the settings screen, that
                        // screen is opened for the denied permissions.
                        override fun onDenied(permissions: List<String>, goToSetting: Boolean) {
                            if (goToSetting) {
                                XXPermissions.startPermissionActivity(context, permissions)
                            }
                        }
                    })
            }
        })
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }
}
