/*
 * Reports an APN name to a remote API and keeps one pending name in preferences so a failed report
 * can be retried later. reportOrCache trims and uppercases the name, sends it through
 * reportApnName and, if that fails, stores it with savePendingReport. tryReportPending later reads
 * the stored name and sends it again. All methods share the single preference key
 * "apn_report_pending_key". Any successful report clears it, whichever name was sent.
 */
package com.jalnenor.fourth.apn

import unnamed.AppLogger
import unnamed.PreferenceStore
import com.jalnenor.fourth.entity.ApnReportRequest
import com.jalnenor.fourth.getFourthApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 执行上报：接口成功后清除本地待上报缓存。
 */
internal object ApnReportUtil {
    /**
     * Runs on the IO dispatcher and returns true only when the response code is 200. Any other
     * code, or any thrown exception, yields false without a retry.
     */
    suspend fun reportApnName(apnName: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val service = getFourthApiService()
                val response = service.reportApn(ApnReportRequest(apnName))
                if (response.code == 200) {
                    // 上报成功才清除本地预存。
                    clearPendingReport()
                    AppLogger.logDebug("ApnReportUtil report success: $apnName")
                    true
                } else {
                    AppLogger.logDebug("ApnReportUtil report fail code=${response.code} msg=${response.message}")
                    false
                }
            } catch (e: Exception) {
                AppLogger.logDebug("ApnReportUtil report exception: ${e.message}")
                false
            }
        }
    }

    /**
     * 先尝试上报，仅在上报未成功时本地缓存。
     * 上报成功则不缓存。
     */
    suspend fun reportOrCache(apnName: String): Boolean {
        val normalized = apnName.trim().uppercase()
        // A name that is blank after trimming counts as nothing to report: it returns true and
        // nothing is cached. For example, " abc " becomes "ABC".
        if (normalized.isBlank()) return true

        AppLogger.logDebug("ApnReportUtil reportOrCache: $normalized")
        val reported = reportApnName(normalized)
        if (!reported) {
            AppLogger.logDebug("ApnReportUtil reportOrCache failed, cache for later")
            savePendingReport(normalized)
        }
        return reported
    }

    /**
     * 仅缓存待上报的 APN 名称。
     */
    fun savePendingReport(apnName: String) {
        val normalized = apnName.trim().uppercase()
        if (normalized.isBlank()) return
        // Only one pending name exists, so a new save overwrites the earlier one.
        PreferenceStore.putValue("apn_report_pending_key", normalized)
        AppLogger.logDebug("ApnReportUtil save pending: $normalized")
    }

    /**
     * 尝试补报之前缓存的待上报 key。
     * 仅当真正执行了上报调用时才返回“是否成功”；无 pending 视为“无需上报”，返回 true。
     */
    suspend fun tryReportPending(): Boolean {
        return withContext(Dispatchers.IO) {
            val pending = getPendingApnName()
            // Covers both the empty default and the empty string written by clearPendingReport.
            if (pending.isBlank()) {
                AppLogger.logDebug("ApnReportUtil tryReportPending: no pending")
                return@withContext true
            }
            AppLogger.logDebug("ApnReportUtil tryReportPending: $pending")
            // The stored name was already normalized when saved. On failure it stays stored for
            // the next attempt.
            reportApnName(pending)
        }
    }

    fun getPendingApnName(): String {
        // A null from the store is mapped to an empty string, so callers never see null.
        return PreferenceStore.getString("apn_report_pending_key", "") ?: ""
    }

    fun clearPendingReport() {
        PreferenceStore.putValue("apn_report_pending_key", "")
    }

    private const val TAG = "ApnReportUtil"
}
