package cn.com.jalnenor.common_ar

import okhttp3.OkHttpClient

/**
 * The one OkHttpClient the AR licence reports and failure-log uploads go through.
 */
class ARReportClient {
    companion object {
        val instance: OkHttpClient by lazy { OkHttpClient() }
    }
}
