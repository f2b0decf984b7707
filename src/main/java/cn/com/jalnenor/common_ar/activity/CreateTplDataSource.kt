/*
 * Builds a template data source for a video path, feeding it the activity's collected GPS strings
 * when any exist.
 */
package cn.com.jalnenor.common_ar.activity

import android.util.Log
import com.dalterex.libs.gpstpl.datasource.TplDataSource

internal suspend fun ARVideoPlayActivity.createTplDataSource(videoPath: String): TplDataSource {
    val dataSource = TplDataSource(videoPath)
    if (gpsInfoStrings.isNotEmpty()) {
        dataSource.updateGpsInfo(gpsInfoStrings)
        Log.i("bieji", "GPS数据处理完成: ${gpsInfoStrings.size}")
    }
    return dataSource
}
