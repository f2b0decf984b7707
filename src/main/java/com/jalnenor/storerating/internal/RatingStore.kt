/*
 * Persists review-prompt state in private SharedPreferences: an eligibility start time, a feature
 * first-seen time, an intro version and a JSON array of attempt timestamps. A timestamp of 0 means
 * unset. Every write uses apply, so it returns before the data reaches disk. The two reset methods
 * rewrite all four keys in one edit, giving both times the same value and emptying the attempt
 * list.
 */
package com.jalnenor.storerating.internal

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

internal class RatingStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val eligibilityStartMs: Long
        get() = prefs.getLong(KEY_ELIGIBILITY_START_MS, 0L)

    val featureFirstSeenMs: Long
        get() = prefs.getLong(KEY_FEATURE_FIRST_SEEN_MS, 0L)

    /**
     * Fallback order is first-seen, then eligibility start, then the current time; any value of 0
     * or less counts as missing.
     */
    private fun resolveStartMs(): Long {
        val firstSeen = featureFirstSeenMs
        if (firstSeen > 0L) return firstSeen
        val start = eligibilityStartMs
        if (start > 0L) return start
        return System.currentTimeMillis()
    }

    fun setEligibilityStartMs(value: Long) {
        prefs.edit().putLong(KEY_ELIGIBILITY_START_MS, value).apply()
    }

    fun setFeatureFirstSeenMs(value: Long) {
        prefs.edit().putLong(KEY_FEATURE_FIRST_SEEN_MS, value).apply()
    }

    fun getIntroVersion(): Int = prefs.getInt(KEY_INTRO_VERSION, 0)

    fun setIntroVersion(value: Int) {
        prefs.edit().putInt(KEY_INTRO_VERSION, value).apply()
    }

    /** 读取已记录的拉起时间戳（毫秒）。 */
    fun getAttemptTimestamps(): List<Long> {
        // A missing key or unparseable JSON both give an empty list, so the next recordAttempt
        // replaces corrupt data.
        val raw = prefs.getString(KEY_ATTEMPT_TIMESTAMPS, null) ?: return emptyList()
        return try {
            val array = JSONArray(raw)
            List(array.length()) { index -> array.getLong(index) }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** 记录一次调起，并裁剪超过一年的旧记录。 */
    fun recordAttempt(timestampMs: Long) {
        // Entries older than one year before the new timestamp are dropped before it is appended.
        // With timestamps in days, recording at day 400 keeps day 35 (cutoff 35) but drops day 34.
        val cutoff = timestampMs - ONE_YEAR_MS
        val next = getAttemptTimestamps()
            .filter { it >= cutoff }
            .plus(timestampMs)
        val array = JSONArray()
        next.forEach { array.put(it) }
        prefs.edit().putString(KEY_ATTEMPT_TIMESTAMPS, array.toString()).apply()
    }

    /** 将起算点重置为首次可见时间（缺失时取现有起算点或当前时间）并清空频控记录。 */
    fun resetState(introVersion: Int) {
        // Despite its name, now is the resolved start, so an existing first-seen time survives the
        // reset.
        val now = resolveStartMs()
        prefs.edit()
            .putLong(KEY_ELIGIBILITY_START_MS, now)
            .putLong(KEY_FEATURE_FIRST_SEEN_MS, now)
            .putInt(KEY_INTRO_VERSION, introVersion)
            .putString(KEY_ATTEMPT_TIMESTAMPS, JSONArray().toString())
            .apply()
    }

    /** 将起算点重置为指定时间并清空频控记录。 */
    fun resetStateAt(introVersion: Int, eligibilityStartMs: Long) {
        // Like resetState, but the caller supplies the start time used for both keys.
        prefs.edit()
            .putLong(KEY_ELIGIBILITY_START_MS, eligibilityStartMs)
            .putLong(KEY_FEATURE_FIRST_SEEN_MS, eligibilityStartMs)
            .putInt(KEY_INTRO_VERSION, introVersion)
            .putString(KEY_ATTEMPT_TIMESTAMPS, JSONArray().toString())
            .apply()
    }

    /** 保证 featureFirstSeen 存在，缺失时取起算点或当前时间。 */
    fun ensureFirstSeen() {
        // Only fills a missing first-seen time; the eligibility start is never changed here.
        if (featureFirstSeenMs > 0L) return
        val start = eligibilityStartMs
        setFeatureFirstSeenMs(if (start > 0L) start else System.currentTimeMillis())
    }

    /** 将所有频控时间戳同步往回拨（不低于 0）。 */
    fun shiftAttemptTimestamps(shiftMs: Long) {
        // A shift of zero or less does nothing. Results are clamped at 0, so 1000 shifted by 3000
        // becomes 0.
        if (shiftMs <= 0L) return
        val next = getAttemptTimestamps().map { (it - shiftMs).coerceAtLeast(0L) }
        val array = JSONArray()
        next.forEach { array.put(it) }
        prefs.edit().putString(KEY_ATTEMPT_TIMESTAMPS, array.toString()).apply()
    }

    companion object {
        private const val PREFS_NAME = "ln_store_rating_state"
        private const val KEY_FEATURE_FIRST_SEEN_MS = "feature_first_seen_ms"
        private const val KEY_INTRO_VERSION = "intro_version"
        private const val KEY_ELIGIBILITY_START_MS = "eligibility_start_ms"
        private const val KEY_ATTEMPT_TIMESTAMPS = "attempt_timestamps"

        /**
         * A year is taken as a fixed 365 days, which is 31,536,000,000 ms.
         */
        const val ONE_YEAR_MS: Long = 365L * 24L * 60L * 60L * 1000L
        const val ONE_WEEK_MS: Long = 7L * 24L * 60L * 60L * 1000L
        const val FORTY_FIVE_DAYS_MS: Long = 45L * 24L * 60L * 60L * 1000L
        const val NINETY_DAYS_MS: Long = 90L * 24L * 60L * 60L * 1000L
        const val MAX_RECORDED_ATTEMPTS: Int = 3
    }
}
