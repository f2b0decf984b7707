/*
 * Dispatches a cached AR report by its import result: 1 is forwarded as a result, 2 as a failure
 * with the failure log, and any other value is only logged so the cache is kept.
 */
package com.jalnenor.fourth.fragment

import cn.com.jalnenor.common_ar.ArLicenseEntity
import cn.com.jalnenor.common_ar.ArReportUploader
import unnamed.LogHelper

private suspend fun DeviceFragment.arUploadRecord(
    videoInfo: ArLicenseEntity,
    arUtil: ArReportUploader,
    record: String,
    recordFailLog: String
) {
    when (videoInfo.arImportResult) {
        1 -> forwardArResult(arUtil, videoInfo,record,false)
        2 -> forwardArFailure(arUtil, videoInfo,record,recordFailLog)
        else -> LogHelper.logInfo("$logTag 未知AR补报结果:${videoInfo.arImportResult}，保留缓存")// 未知结果：仅记录日志，保留缓存
    }
}
