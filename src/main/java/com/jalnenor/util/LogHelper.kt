package com.jalnenor.util

import android.util.Log

/**
 * The modules' log helper: d/e/i/v with a message alone (tag "LogHelper") or with a tag.
 */
object LogHelper {
    private const val TAG = "LogHelper"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    /** Error-level line under the tag "LogHelper" (the modules' device-request log). */
    @JvmStatic
    fun eLog(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun v(msg: String?) {
        Log.v(TAG, msg.toString())
    }
}
