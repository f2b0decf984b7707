/*
 * Singleton entry point for an in-app rating flow. init runs once: it reconciles persisted
 * RatingStore state with the configured rating version, then builds a RatingPolicy and a
 * RatingCoordinator wired to a PlayReviewGateway and to the debug and test flags. Later playback
 * reports, review requests and suppression switches go to the coordinator, and eligibility checks
 * go to the policy. Most entry points do nothing before init, but beginPlayback throws. A
 * lifecycle tracker keeps the coordinator's foreground flag and current activity up to date.
 */
package com.jalnenor.storerating

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.Log

import com.jalnenor.storerating.internal.EligibilityResult

import unnamed.EligibilityStatus
import unnamed.OfferRequest
import unnamed.PlayReviewGateway
import unnamed.StoreRatingConfig

import java.util.UUID

object StoreRating {
    private const val TAG = "StoreRating"

    private val initialized = java.util.concurrent.atomic.AtomicBoolean(false)

    private lateinit var config: unnamed.StoreRatingConfig

    private lateinit var coordinator: com.jalnenor.storerating.internal.RatingCoordinator

    private lateinit var policy: com.jalnenor.storerating.internal.RatingPolicy

    private var application: Application? = null

    /**
     * Written by init and setDebugMode and read through isDebugMode, including from the lambdas
     * handed to the coordinator.
     */
    @Volatile
    private var debugMode: Boolean = false

    /**
     * 测试用：将资格起算时间回拨 daysBeforeNow 天，并把已记录的尝试时间一并平移；
     * 未初始化或天数不大于 0 时忽略。
     */
    @JvmStatic
    fun rewindWindow(application: Application, daysBeforeNow: Int) {
        if (!initialized.get()) return
        if (daysBeforeNow <= 0) return
        val store = com.jalnenor.storerating.internal.RatingStore(application)
        store.ensureFirstSeen()
        // The 24L makes the product a Long. For example, 8 days gives 691,200,000 ms.
        val deltaMs = daysBeforeNow * 24L * 60 * 60 * 1000
        store.setEligibilityStartMs(System.currentTimeMillis() - deltaMs)
        store.shiftAttemptTimestamps(deltaMs)
    }

    /**
     * 开始一次场景计时会话；场景未配置计时方式时按 APP_REPORTED 处理。必须先调用 init()。
     */
    @JvmStatic
    fun beginPlayback(sceneId: String, operationId: String? = null): PlaybackSession {
        if (!initialized.get()) {
            // Unlike the other entry points, this one fails loudly instead of returning silently.
            throw IllegalStateException("StoreRating.init() must be called before beginPlayback()")
        }
        val cfg = policy.sceneConfig(sceneId)
        // A scene with no config, or no playMode, falls back to APP_REPORTED.
        val mode = cfg?.playMode ?: PlayDurationMode.APP_REPORTED
        return PlaybackSession.create(coordinator, sceneId, operationId, mode)
    }

    @JvmStatic
    fun checkEligibility(): EligibilityStatus {
        // Reports not_initialized as a status instead of throwing, so callers can show the reason.
        if (!initialized.get()) {
            return EligibilityStatus(
                false,
                "not_initialized",
                "评分组件未初始化"
            )
        }
        return when (val result = policy.evaluate()) {
            is EligibilityResult.Allowed -> EligibilityStatus(
                true,
                null,
                "时间条件已满足，可主动触发评分"
            )

            is EligibilityResult.Ineligible -> EligibilityStatus(
                false,
                result.reason,
                describeIneligibility(result.reason)
            )
        }
    }

    /**
     * 评分版本升级时按新版本重置状态；否则补记资格起算与功能首次出现时间。
     */
    private fun syncStoreState(store: com.jalnenor.storerating.internal.RatingStore, config: unnamed.StoreRatingConfig) {
        // A stored intro version below the configured one, such as 1 against 2, resets everything
        // at the current time and skips the backfill below.
        if (store.getIntroVersion() < config.ratingVersion) {
            store.resetStateAt(config.ratingVersion, System.currentTimeMillis())
            return
        }
        val now = System.currentTimeMillis()
        // A start time of zero or less counts as never recorded. Both it and the
        // feature-first-seen time are then stamped with the same current time.
        if (store.getEligibilityStartMs() <= 0) {
            store.setEligibilityStartMs(now)
            if (store.getFeatureFirstSeenMs() <= 0) {
                store.setFeatureFirstSeenMs(now)
            }
        } else {
            store.ensureFirstSeen()
        }
    }

    /**
     * Turns policy reason codes into user-facing text. Any code starting with window_full_until_
     * matches the prefix, whatever suffix follows.
     */
    private fun describeIneligibility(reason: String): String = when (reason) {
        "eligibility_not_started" -> "资格尚未起算"
        "before_seven_days" -> "未满 7 天资格（可点「回拨资格 8 天」后再试）"
        "frequency_gap_not_met" -> "距上次评分尝试间隔未到（45/90 天）"
        else -> if (reason.startsWith("window_full_until_")) {
            "一年内评分尝试次数已满 3 次"
        } else {
            "时间条件不满足：$reason"
        }
    }

    @JvmStatic
    fun initWithDefaults(application: Application) {
        init(application, StoreRatingConfig(scenes = emptyList()))
    }

    @JvmStatic
    fun init(application: Application, config: StoreRatingConfig) {
        // getAndSet lets only the first call proceed. Later calls are ignored, even when they pass
        // a different config.
        if (initialized.getAndSet(true)) return
        this.application = application
        this.config = config
        this.debugMode = config.debugFlag
        val store = com.jalnenor.storerating.internal.RatingStore(application)
        syncStoreState(store, config)
        policy = com.jalnenor.storerating.internal.RatingPolicy(config, store)
        val gateway = PlayReviewGateway()
        coordinator = com.jalnenor.storerating.internal.RatingCoordinator(
            store,
            policy,
            gateway,
            isTestEnvironment = { isTestEnvironment() },
            isDebugMode = { isDebugMode() }
        )
        registerLifecycle(application)
        Log.i(TAG, "init done isDebugMode=$debugMode isTestEnvironment=${isTestEnvironment()}")
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    /**
     * Infix and binds tighter than !=, so the flag is masked before the comparison. A null
     * application gives flags of 0, which makes this false.
     */
    private fun isDebuggable(): Boolean =
        (application?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isTestEnvironment(): Boolean = debugMode || isDebuggable()

    @JvmStatic
    fun reportPlayback(request: OfferRequest) {
        if (!initialized.get()) return
        // A negative play duration such as -500 ms is clamped to 0 before it reaches the
        // coordinator.
        coordinator.tryOffer(
            request.sceneIdValue,
            request.operationIdValue,
            request.effectivePlayMsValue.coerceAtLeast(0L),
            request.operationSucceeded
        )
    }

    private fun registerLifecycle(application: Application) {
        // Runs only from init, so one tracker is registered per process.
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /**
     * 请求评分；sceneId 为空或空白时改用随机 UUID。
     */
    @JvmStatic
    @JvmOverloads
    fun requestReviewWithId(sceneId: String? = null) {
        if (!initialized.get()) return
        // A null, empty or whitespace-only id becomes a fresh random UUID, so each such request
        // carries a distinct id.
        val id = sceneId?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        coordinator.requestReview(id)
    }

    /**
     * 按当前评分版本重置本组件的持久化状态。
     */
    @JvmStatic
    fun pruneHistory(application: Application) {
        if (!initialized.get()) return
        val store = com.jalnenor.storerating.internal.RatingStore(application)
        // Reads config.ratingVersion, so it relies on init having assigned config.
        store.resetState(config.ratingVersion)
    }

    /**
     * 由宿主设置是否暂时阻止评分弹出。
     */
    @JvmStatic
    fun setSuppressed(suppressed: Boolean) {
        if (!initialized.get()) return
        coordinator.setBlocking(suppressed)
    }

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        // Has no init check and can be called at any time. init later overwrites it with
        // config.debugFlag.
        debugMode = enabled
        Log.i(TAG, "setDebugMode=$enabled isTestEnvironment=${isTestEnvironment()}")
    }

    /**
     * 宿主屏蔽评分的开关。
     */
    @JvmStatic
    fun setHostReviewBlocked(blocked: Boolean) {
        if (!initialized.get()) return
        coordinator.hostReviewBlocked = blocked
        Log.i(TAG, "host review blocked=$blocked")
    }

    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        /**
         * Counts started minus stopped activities. With A and B started (2) and then A stopped
         * (1), the app still counts as foreground.
         */
        private var startedCount = 0
        override fun onActivityCreated(activity: Activity, b: android.os.Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) {
            startedCount++
            coordinator.foreground = true
        }

        override fun onActivityResumed(activity: Activity) {
            coordinator.activityRef = activity
        }

        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount <= 0) coordinator.foreground = false
        }

        override fun onActivitySaveInstanceState(activity: Activity, p1: android.os.Bundle) =
            Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
