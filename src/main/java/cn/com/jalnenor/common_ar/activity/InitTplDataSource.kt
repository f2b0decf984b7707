/*
 * Creates the template data source within ten seconds, then applies it on the main dispatcher;
 * timeouts and any other exception are only logged.
 */
package cn.com.jalnenor.common_ar.activity

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal suspend fun ARVideoPlayActivity.initTplDataSource(videoPath: String) {
    try {
        val tplDataSource = withTimeout(TimeUnit.SECONDS.toMillis(10)) {
            createTplDataSource(videoPath)
        }
        withContext(Dispatchers.Main) {
            applyTplDataSource(tplDataSource)
        }
    } catch (_: TimeoutCancellationException) {
        Log.e("bieji", "TplDataSource 初始化超时")
    } catch (error: Exception) {
        Log.e("bieji", "TplDataSource 初始化失败: ${error.message}")
    }
}
