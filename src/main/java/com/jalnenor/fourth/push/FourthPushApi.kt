/*
 * Turns push data from a notification intent or a remote-message map into a typed payload, then
 * routes it, shows a foreground popup, or uploads push registration tokens. Raw values flow
 * through parseIntentExtras or parseRemoteData, then parseJsonPayload for nested containers, then
 * parsePayload, which filters by content type and required keys. Notification routing and token
 * upload both run on the IO scope and first wait in awaitAccessToken until a non-blank access
 * token is stored. UI work is posted to the main thread through mainHandler. reportPushToken
 * stores tokens before launching an upload, and lastReportedToken suppresses repeat uploads of an
 * unchanged combination.
 */
package com.jalnenor.fourth.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.dealWithMsg
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.routePushMessage
import com.jalnenor.fourth.routePushMessageWithFence
import com.jalnenor.fourth.entity.PushIdEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LogHelper
import unnamed.PreferenceStore

object FourthPushApi {
    private const val TAG = "FourthPushApi"
    private const val TOKEN_KEY = "token"
    private const val MIX_REG_ID_KEY = "mixRegId"
    private const val FCM_TOKEN_KEY = "fcmToken"
    private const val MANUFACTURER_TYPE_KEY = "manufacturer_type"
    /**
     * Together with TOKEN_POLL_DELAY_MS, the token wait lasts up to 60 × 500 ms, about 30 seconds,
     * before giving up.
     */
    private const val MAX_TOKEN_WAIT_ROUNDS = 60
    private const val TOKEN_POLL_DELAY_MS = 500L
    /**
     * Upload makes up to 5 attempts with 3 s between them, so a failing report gives up after
     * roughly 12 s plus request time.
     */
    private const val MAX_RETRY_ATTEMPTS = 5
    private const val RETRY_DELAY_MS = 3000L
    /**
     * Depths 0 through 3 are parsed, so at most four levels of nested container JSON are read.
     */
    private const val MAX_PARSE_DEPTH = 3

    /**
     * With SupervisorJob, a failing notification or upload coroutine does not cancel the other
     * coroutines on this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only replaced inside the synchronized reportPushToken, so at most one upload launched by it
     * stays active.
     */
    @Volatile
    private var reportJob: Job? = null

    /**
     * Holds the joined access-token|mixRegId|fcmToken|pathVariable key of the last upload that
     * returned code 200, not a single token.
     */
    @Volatile
    private var lastReportedToken: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * These keys are copied as plain strings, and a later write for the same key overwrites an
     * earlier one.
     */
    private val DIRECT_PAYLOAD_KEYS = setOf(
        "deviceSn", "eventId", "contentType", "id", "iccid"
    )

    /**
     * These keys may hold JSON text or a JSON object, which is parsed recursively for the direct
     * keys.
     */
    private val CONTAINER_PAYLOAD_KEYS = setOf(
        "customs", "payload", "data"
    )

    // 可解析处理的推送类型
    private val FOREGROUND_CONTENT_TYPES = setOf(0, 1, 3, 4, 5, 6, 7, 8, 9)

    // 前台可弹窗的推送类型，用于 handleForegroundMessage 校验
    private val NOTIFICATION_CONTENT_TYPES = setOf(0, 8, 9)

    /**
     * Returns true as soon as the extras parse into a valid payload. Routing happens later and is
     * still dropped if no access token appears within the wait.
     */
    @JvmStatic
    fun handleNotificationIntent(context: Context, intent: Intent): Boolean {
        val pushData = parseIntentExtras(intent) ?: return false
        LogHelper.logInfo("$TAG notification accepted: type=${pushData.contentType}")
        // The application context is kept because routing runs after the token wait, when the
        // calling activity may be gone.
        val appContext = context.applicationContext
        dispatchWhenTokenReady(appContext, pushData)
        return true
    }

    @Keep
    @JvmStatic
    fun handleForegroundMessage(context: Context, data: Map<String, String>): Boolean {
        val pushData = parseRemoteData(data) ?: return false
        // Only types 0, 8 and 9 may pop up, even though parsePayload accepts more types; a false
        // return leaves the message to the caller.
        if (pushData.contentType !in NOTIFICATION_CONTENT_TYPES) return false
        val token = PreferenceStore.getString(TOKEN_KEY) ?: ""
        if (token.isBlank()) {
            LogHelper.logWarning("$TAG foreground alarm ignored: fourth token is empty")
            return false
        }
        // A missing eventId becomes "-1" in parsePayload and passes this check; only non-numeric
        // values such as "abc" are rejected.
        if (pushData.eventId.toIntOrNull() == null) {
            LogHelper.logWarning("$TAG foreground alarm ignored: invalid eventId=${pushData.eventId}")
            return false
        }
        // Reading currentActivity is wrapped in runCatching so that a throwing getter means "no
        // host" rather than a crash.
        val activity = runCatching { AppHolder.currentActivity }.getOrNull()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            LogHelper.logWarning("$TAG foreground alarm ignored: no active host activity")
            return false
        }
        LogHelper.logInfo(
            "$TAG foreground alarm accepted: type=${pushData.contentType}, host=${context.packageName}"
        )
        // The popup is posted to the main thread because this may be called off it. The activity
        // can finish before the post runs, hence the recheck in showForegroundPopup.
        mainHandler.post { showForegroundPopup(activity, pushData) }
        return true
    }

    private fun showForegroundPopup(activity: Activity, pushData: FourthPushPayload) {
        if (activity.isFinishing || activity.isDestroyed) {
            LogHelper.logWarning("$TAG foreground alarm skipped: host activity destroyed")
            return
        }
        // Type 9 and type 8 get their own tip texts; every other accepted type, which here is only
        // 0, uses the generic tip.
        val contentRes = when (pushData.contentType) {
            9 -> R.string.shake_tip_speed
            8 -> R.string.shake_tip_sos
            else -> R.string.shake_tip
        }
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                TipPopup(
                    activity,
                    activity.getString(R.string.four_dialog_title),
                    activity.getString(contentRes)
                ) {
                    dealWithMsg(pushData.deviceSn, pushData.eventId, pushData.contentType.toString(), activity)
                }
            )
            .show()
    }

    /**
     * Returns the first non-blank token seen. After the last round, it does one final read that
     * may still return "", so callers must check for blank.
     */
    private suspend fun awaitAccessToken(): String {
        repeat(MAX_TOKEN_WAIT_ROUNDS) {
            val token = PreferenceStore.getString(TOKEN_KEY) ?: ""
            if (token.isNotBlank()) return token
            delay(TOKEN_POLL_DELAY_MS)
        }
        return PreferenceStore.getString(TOKEN_KEY) ?: ""
    }

    private fun dispatchWhenTokenReady(context: Context, pushData: FourthPushPayload) {
        scope.launch {
            val token = awaitAccessToken()
            if (token.isBlank()) {
                LogHelper.logWarning("$TAG notification skipped: fourth token is empty")
                return@launch
            }
            mainHandler.post {
                // fenceWarningId is the payload's "id". Blank or "0" means no fence, so for
                // example id "0" routes through routePushMessage.
                if (pushData.fenceWarningId.isNotBlank() && pushData.fenceWarningId != "0") {
                    routePushMessageWithFence(
                        pushData.deviceSn,
                        pushData.eventId,
                        pushData.contentType.toString(),
                        pushData.fenceWarningId,
                        pushData.iccId,
                        context
                    )
                } else {
                    routePushMessage(
                        pushData.deviceSn,
                        pushData.eventId,
                        pushData.contentType.toString(),
                        pushData.iccId,
                        context
                    )
                }
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun reportPushToken(
        registrationId: String? = null,
        fcmToken: String? = null,
        manufacturerType: String? = null
    ) {
        persistValue(MIX_REG_ID_KEY, registrationId)
        persistValue(FCM_TOKEN_KEY, fcmToken)
        persistValue(MANUFACTURER_TYPE_KEY, manufacturerType)

        // Cancelling takes effect at the next suspension point, such as the token wait or a retry
        // delay, so the newer job uploads the latest stored values.
        reportJob?.cancel()
        reportJob = scope.launch { uploadCachedPushToken() }
        LogHelper.logInfo("$TAG report requested")
    }

    private suspend fun uploadCachedPushToken() {
        val token = awaitAccessToken()
        if (token.isBlank()) {
            LogHelper.logWarning("$TAG report skipped: fourth token is empty")
            return
        }

        val mixRegId = PreferenceStore.getString(MIX_REG_ID_KEY) ?: ""
        val fcmToken = PreferenceStore.getString(FCM_TOKEN_KEY) ?: ""
        if (mixRegId.isBlank() && fcmToken.isBlank()) {
            LogHelper.logWarning("$TAG report skipped: push token is empty")
            return
        }

        // 相同的 token 组合上报成功后不再重复上报
        val reportKey = listOf(token, mixRegId, fcmToken, CommonController.pathVariable).joinToString("|")
        if (reportKey == lastReportedToken) {
            LogHelper.logInfo("$TAG report skipped: token unchanged")
            return
        }

        // An attempt made without network still uses up one of the five attempts.
        repeat(MAX_RETRY_ATTEMPTS) { index ->
            val attempt = index + 1
            if (!NetworkUtil.hasInternet()) {
                LogHelper.logWarning("$TAG report waiting for network: attempt=$attempt")
                delay(RETRY_DELAY_MS)
                // Skips the shared delay at the bottom of the loop because this branch has already
                // waited.
                return@repeat
            }
            try {
                val response = getFourthApiService().updatePushId(
                    CommonController.pathVariable,
                    PushIdEntity(
                        mixRegId.takeIf { it.isNotBlank() },
                        fcmToken.takeIf { it.isNotBlank() }
                    )
                )
                if (response.code == 200) {
                    lastReportedToken = reportKey
                    LogHelper.logInfo("$TAG report success")
                    return
                }
                LogHelper.logWarning("$TAG report failed: code=${response.code}, attempt=$attempt")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LogHelper.logError("$TAG report failed: ${e.message}, attempt=$attempt")
            }
            // No delay after the final attempt, so the job ends right away.
            if (attempt < MAX_RETRY_ATTEMPTS) {
                delay(RETRY_DELAY_MS)
            }
        }
    }

    private fun persistValue(key: String, value: String?) {
        if (!value.isNullOrBlank()) PreferenceStore.putValue(key, value)
    }

    /**
     * Containers are read first and direct keys last, so a top-level deviceSn overrides one found
     * inside nested JSON.
     */
    private fun parseRemoteData(data: Map<String, String>): FourthPushPayload? {
        val values = LinkedHashMap<String, String>()
        CONTAINER_PAYLOAD_KEYS.forEach { key ->
            data[key]?.let { parseJsonPayload(it, values, depth = 0) }
        }
        DIRECT_PAYLOAD_KEYS.forEach { key ->
            data[key]?.takeIf { it.isNotBlank() }?.let { values[key] = it }
        }
        return parsePayload(values)
    }

    private fun parseIntentExtras(intent: Intent): FourthPushPayload? {
        val values = LinkedHashMap<String, String>()
        val extras = intent.extras
        CONTAINER_PAYLOAD_KEYS.forEach { key ->
            val value = extras?.get(key)?.toString() ?: return@forEach
            parseJsonPayload(value, values, depth = 0)
        }
        DIRECT_PAYLOAD_KEYS.forEach { key ->
            val value = extras?.get(key)?.toString()
            if (!value.isNullOrBlank()) values[key] = value
        }
        return parsePayload(values)
    }

    private fun parseJsonPayload(text: String, values: MutableMap<String, String>, depth: Int) {
        if (depth > MAX_PARSE_DEPTH) return
        val trimmed = text.trim()
        // Only text that looks like a JSON object is parsed; arrays and plain values are ignored.
        if (!trimmed.startsWith("{")) return

        runCatching {
            val json = JSONObject(text)
            DIRECT_PAYLOAD_KEYS.forEach { key ->
                val value = json.opt(key)?.toString()
                // A JSON null comes back from opt as an object whose text is "null", so that value
                // is filtered out here.
                if (!value.isNullOrBlank() && value != "null") values[key] = value
            }
            // Nested containers are parsed after this level's direct keys, so deeper values
            // overwrite shallower ones for the same key.
            CONTAINER_PAYLOAD_KEYS.forEach { key ->
                when (val value = json.opt(key)) {
                    is JSONObject -> parseJsonPayload(value.toString(), values, depth + 1)
                    is String -> parseJsonPayload(value, values, depth + 1)
                }
            }
        }.onFailure {
            // Malformed JSON is only logged. Keys written before the exception stay in values.
            LogHelper.logWarning("$TAG ignored malformed push json: ${it.message}")
        }
    }

    private fun parsePayload(values: Map<String, String>): FourthPushPayload? {
        // A missing or non-integer contentType rejects the whole payload.
        val contentType = values["contentType"]?.toIntOrNull() ?: return null
        if (contentType !in FOREGROUND_CONTENT_TYPES) return null

        val deviceSn = values["deviceSn"].orEmpty()
        val id = values["id"].orEmpty()

        // Type 6 needs an id other than blank or "0", for example id "12" with an empty deviceSn
        // is valid. All other types need a non-blank deviceSn.
        val isValid = if (contentType == 6) {
            // 类型6 使用 id（fenceWarningId）作为主键，deviceSn 可能为空
            id.isNotBlank() && id != "0"
        } else {
            deviceSn.isNotBlank()
        }
        if (!isValid) return null
        // eventId 可选：推送中可能不包含，默认使用 "-1"
        val eventId = values["eventId"].orEmpty().ifBlank { "-1" }
        // For every type, "id" is carried as fenceWarningId, and a missing iccid becomes an empty
        // string.
        return FourthPushPayload(deviceSn, eventId, contentType, id, values["iccid"].orEmpty())
    }

    private data class FourthPushPayload(
        val deviceSn: String,
        val eventId: String,
        val contentType: Int,
        val fenceWarningId: String,
        val iccId: String
    )
}
