/*
 * Top-level helpers that Java sees as static methods of CameraUtilsKt. They cover HTTP requests to
 * a fixed device host that report through a DeleteCallback, the current Wi-Fi name, Activity toast
 * shortcuts and checks on text input. None of them keep shared state.
 */
@file:JvmName("CameraUtilsKt")

package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast

/**
 * Each call builds a new HttpRequest2 and puts filePath into the query without encoding it. The
 * outcome reaches the caller only through callback.
 */
fun deleteFile(filePath: String, callback: HttpRequest2.DeleteCallback) {
    LogUtil.log("dfsfd:$filePath")
    val hiRequestUtil = HttpRequest2("http://192.168.169.1/")
    hiRequestUtil.request("app/deletefile?file=$filePath", null, false, callback)
}

fun moveCursorToEnd(editText: EditText) {
    editText.setSelection(editText.text.length)
}

fun getFileList(callback: HttpRequest2.DeleteCallback) {
    val hiRequestUtil = HttpRequest2("http://192.168.169.1/")
    hiRequestUtil.request("app/getfilelist", null, false, callback)
}

fun getWifiName(context: Context): String {
    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    var ssid = wifiManager.connectionInfo.ssid
    // WifiManager wraps a UTF-8 SSID in double quotes, so they are stripped here. A name without
    // both quotes is returned as it is.
    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        ssid = ssid.substring(1, ssid.length - 1)
    }
    return ssid
}


fun Activity.showToastResId(resId:Int){
    Toast.makeText(this,getString(resId), Toast.LENGTH_LONG).show()
}

fun logDebug(message: String) {
    // Intentionally empty.
}

/**
 * For example, "v12a34" gives 12. Input with no digits, or a digit run too large for Int, gives
 * null.
 */
fun parseFirstNumber(input: String): Int? {
    // 使用正则表达式匹配第一个数字序列
    return Regex("\\d+").find(input)?.value?.toIntOrNull()
}

fun isInvalidUsername(input: String): Boolean {
    // 1. 判空：如果是空字符串，直接返回 true
    if (input.isEmpty()) {
        // For example, "ab1" has only three characters and "user_1" contains an underscore, so
        // both count as invalid.
        return true
    }

    // 2. 正则判定：
    // ^[a-zA-Z0-9]{4,22}$
    // 允许：大小写字母、数字
    // 长度：4 到 22 位
    val regex = Regex("^[a-zA-Z0-9]{4,22}$")

    // matches() 返回 true 表示完全匹配（合法）
    // 我们需要返回 true 表示“不合法”，所以取反
    return !regex.matches(input)
}

fun Activity.showToast(string: String) {
    Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
}
