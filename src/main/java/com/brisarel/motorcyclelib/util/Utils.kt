/*
 * Activity launch and toast helpers, input checks, debug logging and camera HTTP calls made
 * against Constant.BICYCLER_IP.
 */
package com.brisarel.motorcyclelib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import com.jalnenor.util.LogHelper
import com.brisarel.motorcyclelib.BuildConfig
import com.brisarel.motorcyclelib.Constant

inline fun <reified T: Activity> Context.gotoAct() {
    val intent = Intent(this, T::class.java)
    // A context that is not an Activity has no task to join, so the intent must start a new task.
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}


inline fun <reified T: Activity> Context.gotoAct(bundle: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundle)
    if (this !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

fun Activity.toast(string: String) {
    Toast.makeText(this,string, Toast.LENGTH_SHORT).show()
}
/**
 * Uses LENGTH_LONG, while the String overload above uses LENGTH_SHORT.
 */
fun Activity.toast(resId: Int) {
    Toast.makeText(this,this.getString(resId), Toast.LENGTH_LONG).show()
}
@Suppress("NOTHING_TO_INLINE")
inline fun editTextPos0(editText: EditText){
    editText.setSelection(editText.text.length)
}

/**
 * Returns true for empty input or for any input that is not 4 to 22 ASCII letters or digits: "ab"
 * gives true, "abcd" gives false.
 */
fun isStringValid(input: String): Boolean {
    if (input.isEmpty()) return true
    val regex = "^[a-zA-Z0-9]{4,22}$"
    val pattern = Regex(regex)
    return !pattern.matches(input)
}

fun log(message: String){
    if (BuildConfig.DEBUG) {
        LogHelper.e(message)
    }
}
/**
 * The relative path is appended to the base URL held by Constant.BICYCLER_IP.
 */
fun getBicycleFiles(callback: HttpUtil.Callback) {
    HttpUtil(Constant.BICYCLER_IP).requestGet("app/getfilelist",null, false, callback)
}

fun deleteFile(filePath:String, callback: HttpUtil.Callback) {
    LogHelper.e("dfsfd:"+filePath)
    // filePath is placed into the query string as given, without encoding.
    HttpUtil(Constant.BICYCLER_IP).requestGet("app/deletefile?file=$filePath",null,false,callback)
}
fun getCurrentWifiSSid(context: Context): String {
    var ssid =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.ssid
    // The SSID is reported wrapped in double quotes, and this strips them, so "Cam" in quotes
    // becomes Cam.
    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        ssid = ssid.substring(1, ssid.length - 1)
    }
    return ssid
}

/**
 * Returns the first run of digits, so "abc12x34" gives 12; input with no digits, or a run too
 * large for an Int, gives null.
 */
fun extractNumberFromString(input: String): Int? {
    val regex = Regex("\\d+")
    val matchResult = regex.find(input)
    return matchResult?.value?.toIntOrNull()
}
