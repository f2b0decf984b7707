package unnamed

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Debug log of the Wi-Fi/BLE connection steps.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun v(msg: String) {
        Log.v(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logTag(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun logError(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    private fun now(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    /** Camera clock value of the Hi/GS time commands: "yyyyMMddHHmmss" (local time). */
    @JvmStatic
    fun getCurrentTime(): String = now("yyyyMMddHHmmss")

    @JvmStatic
    fun getDate(): String = getCurrentTime()

    /** Date text of the Novatek date command 3005 (and the Hi settings clock sync): "yyyy-MM-dd". */
    @JvmStatic
    fun getDateString(): String = now("yyyy-MM-dd")

    @JvmStatic
    fun getTimeStamp(): String = getCurrentTime()

    /** Time zone of the phone as "GMT+08:00", sent with the Hi time commands. */
    @JvmStatic
    fun getTimeZone(): String {
        val offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val sign = if (offsetMinutes < 0) "-" else "+"
        val abs = Math.abs(offsetMinutes)
        return String.format(Locale.US, "GMT%s%02d:%02d", sign, abs / 60, abs % 60)
    }

    @JvmStatic
    fun getTime(): String = getTimeZone()

    /** Time text going with getDateString: "HH:mm:ss". */
    @JvmStatic
    fun getTimeString(): String = now("HH:mm:ss")

    /** Date of the Novatek date command 3005: "yyyy-MM-dd". */
    @JvmStatic
    fun getDayString(): String = now("yyyy-MM-dd")

    @JvmStatic
    fun getNowTimeString(): String = getDayString()
}
