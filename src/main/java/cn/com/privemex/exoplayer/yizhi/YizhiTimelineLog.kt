/*
 * Gives every loader log line the same bracketed tag; d maps to debug level and e maps to error
 * level.
 */
package cn.com.privemex.exoplayer.yizhi

import unnamed.AppLogger

/** 日志统一加前缀后交给 [AppLogger] 输出。 */
object YizhiTimelineLog {

    private const val PREFIX = "[YizhiTimeline] "

    fun d(msg: String) {
        AppLogger.logDebug(PREFIX + msg)
    }

    fun e(msg: String) {
        AppLogger.logError(PREFIX + msg)
    }
}
