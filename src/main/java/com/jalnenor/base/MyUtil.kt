/*
 * Collects small helpers for permission tips, locale codes, view snapshots, connectivity checks
 * and JSON parsing. The helpers share no state. showTipPopupBeforePermission only checks
 * permission status and shows a tip; any actual request is left to the callback.
 */
package com.jalnenor.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.LocaleList
import android.view.View

import com.jalnenor.common_xpopup.XPopup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.XXPermissions
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel

import java.net.InetSocketAddress
import java.net.Socket

import java.util.Locale

fun showTipPopupBeforePermission(
    context: Context,
    tip: String,
    permission: Array<String>,
    callback: () -> Unit
) {
    // If already granted, the callback runs at once. Otherwise it runs only after the user
    // confirms the tip, which cannot be closed by tapping outside or dragging.
    XXPermissions.isGranted(
        context, permission
    ).let {
        if (it) {
            callback()
        } else {
            val cancel = TipPopupWithoutCancel(
                context,
                context.getString(cn.com.jalnenor.common_res.R.string.dialog_title),
                tip
            ) {
                callback()
            }
            XPopup.Builder(context).dismissOnTouchOutside(false)
                .enableDrag(false).asCustom(cancel).show()
        }
    }
}
fun getPreferredLanguage(): String {
    // LocaleList exists from API 24 on. Its first entry is the user's top language, e.g. "en-US".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        LocaleList.getDefault()[0].toLanguageTag()
    } else {
        Locale.getDefault().toLanguageTag()
    }
}


fun getCountryCode(): String {
    return Locale.getDefault().country
}
fun getLocaleCode(): String {
    val locale = Locale.getDefault()
    // Keeps only the language part, e.g. "en" for en_US.
    return "${locale.language}".lowercase()
}

inline fun <reified T> getSth(): String {
    return T::class.java.simpleName
}

//将view绘制为bitmap
fun createCustomMarkerBitmap(view: View): Bitmap {
    // UNSPECIFIED lets the view size itself to its content, and layout must follow measure so that
    // draw gets bounds. A zero-sized view makes createBitmap throw.
    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    val bitmap =
        Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
}

/**
 * Opens a TCP connection to port 53 with a 1500 ms timeout. Any exception, including a timeout or
 * the one Android throws for network calls on the main thread, yields false.
 */
fun isInternetAvailable(): Boolean = try {
    Socket().use { socket ->
        socket.connect(InetSocketAddress("8.8.8.8", 53), 1500) // Google DNS + timeout
    }
    true
} catch (e: Exception) {
    false
}
//通过context获取app内部Files文件夹绝对路径
fun getInternalFilesDir(context: Context): String {
    val uri = context.filesDir.absolutePath
    return uri
}
//jsonString 要转换为list<T>的json格式字符串，默认使用Gson解析
inline fun <reified T> jsonToList(jsonString: String): List<T> {
    // The reified T keeps the element type inside the anonymous TypeToken, so Gson builds T
    // objects rather than maps. Malformed JSON throws JsonSyntaxException.
    return Gson().fromJson(jsonString, object : TypeToken<List<T>>() {}.type)
}
