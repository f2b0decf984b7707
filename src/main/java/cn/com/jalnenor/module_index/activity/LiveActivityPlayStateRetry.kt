/*
 * Suspends for two seconds without blocking the thread, then calls retry on the activity.
 */
package cn.com.jalnenor.module_index.activity

import kotlinx.coroutines.delay

suspend fun LiveActivity.retryAfterDelay() {
    delay(2000L)
    retry()
}
