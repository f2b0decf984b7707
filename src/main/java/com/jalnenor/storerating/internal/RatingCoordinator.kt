/*
 * Decides whether an in-app store review may be shown now and, if so, starts it asynchronously.
 * Callers keep four pieces of state current: the foreground, blocking-UI and host-block flags, and
 * a weak reference to the current activity. tryOffer first filters on operation success, the
 * scene's config and its minimum play time, then hands off to requestReview. requestReview runs
 * its gates in a fixed order and stops at the first failure, logging the reason. The gates are:
 * repeat operation, host block, policy check, foreground, blocking dialog, live activity, network,
 * Play Store and full eligibility. Only a request that passes every gate is remembered, persisted
 * as an attempt and launched on the main dispatcher.
 */
package com.jalnenor.storerating.internal

import android.app.Activity
import android.util.Log
import unnamed.NetworkChecker
import unnamed.PlayReviewGateway
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 触发入口统一协调：校验场景、前台、阻塞弹窗、网络、商店与频控后，异步唤起应用内评价。
 */
internal class RatingCoordinator(
    private val store: RatingStore,
    private val policy: RatingPolicy,
    private val playReviewGateway: PlayReviewGateway,
    private val isTestEnvironment: () -> Boolean,
    private val isDebugMode: () -> Boolean
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling later launches. Main.immediate runs
     * the coroutine on the main thread and skips re-dispatch when the caller is already on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Operation ids are added only after every gate passes, so a skipped request can retry with
     * the same id but a launched one cannot. The set lives in memory only.
     */
    private val attemptedOperations: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Stays true until onForegroundChanged reports otherwise, so a fresh coordinator treats the
     * app as visible.
     */
    @Volatile
    private var foreground: Boolean = true

    @Volatile
    private var blocking: Boolean = false

    @Volatile
    private var hostReviewBlocked: Boolean = false

    /**
     * A weak reference, so the coordinator does not keep a finished activity alive; unlike the
     * flags it is not volatile.
     */
    private var activityRef: WeakReference<Activity>? = null

    fun isBlocking(): Boolean = blocking

    fun isForeground(): Boolean = foreground

    fun isHostReviewBlocked(): Boolean = hostReviewBlocked

    fun onForegroundChanged(isForeground: Boolean) {
        foreground = isForeground
    }

    fun setHostReviewBlocked(blocked: Boolean) {
        hostReviewBlocked = blocked
    }

    fun onBlockingUiChanged(blockingUi: Boolean) {
        blocking = blockingUi
    }

    fun setActivityRef(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    private fun logSkip(reason: String, source: String) {
        Log.w(TAG, "skip source=$source reason=$reason")
    }

    /**
     * A failed operation, a scene without config, or a short play time stops the request before
     * any review gate runs. For example, durationMs 4000 against minPlayMs 5000 logs the reason
     * play_time_not_enough_4000_5000.
     */
    fun tryOffer(sceneId: String, operationId: String, durationMs: Long, succeeded: Boolean) {
        Log.i(
            TAG,
            "tryOffer scene=$sceneId op=$operationId playMs=$durationMs succeeded=$succeeded " +
                "foreground=$foreground blocking=$blocking"
        )
        if (!succeeded) {
            logSkip("operation_failed", sceneId)
            return
        }
        val scene = policy.getSceneConfig(sceneId)
        if (scene == null) {
            logSkip("scene_disabled", sceneId)
            return
        }
        if (durationMs < scene.minPlayMs) {
            logSkip("play_time_not_enough_${durationMs}_${scene.minPlayMs}", sceneId)
            return
        }
        requestReview(operationId, sceneId)
    }

    fun requestReview(operationId: String, source: String = "host") {
        Log.i(TAG, "requestReview source=$source op=$operationId")
        if (attemptedOperations.contains(operationId)) {
            logSkip("operation_already_attempted", source)
            return
        }
        if (hostReviewBlocked) {
            logSkip("host_review_blocked", source)
            return
        }
        val manualDebug = isDebugMode()
        // Debug mode implies test mode. testEnv only relaxes the network and Play Store checks and
        // is passed to the gateway.
        val testEnv = manualDebug || isTestEnvironment()
        // 调试模式下跳过正式资格与频控校验
        val eligibilityCheck = when {
            // In debug mode checkDebug takes the place of checkFrequency. An Ineligible result
            // from either one ends the request here.
            manualDebug -> policy.checkDebug()
            else -> policy.checkFrequency()
        }
        if (eligibilityCheck is EligibilityResult.Ineligible) {
            logSkip(eligibilityCheck.reason, source)
            return
        }
        if (manualDebug) {
            Log.i(TAG, "manual debug: skip eligibility and frequency gates")
        }
        if (!foreground) {
            logSkip("app_background", source)
            return
        }
        if (blocking) {
            logSkip("blocking_dialog", source)
            return
        }
        val activity = activityRef?.get()
        // A finishing or destroyed activity cannot host the review flow, so it counts the same as
        // a cleared reference.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            logSkip("activity_unavailable", source)
            return
        }
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            if (!testEnv) {
                logSkip("no_public_internet", source)
                return
            }
            Log.d(TAG, "test env: skip public internet check")
        }
        if (!NetworkChecker.isPlayStoreInstalled(activity)) {
            if (!testEnv) {
                logSkip("play_store_unavailable", source)
                return
            }
            Log.d(TAG, "test env: skip Play Store install check")
        }
        // The full eligibility check runs after the device checks and is skipped entirely in debug
        // mode.
        if (!manualDebug) {
            when (val eligibility = policy.checkEligibility()) {
                is EligibilityResult.Ineligible -> {
                    logSkip(eligibility.reason, source)
                    return
                }
                EligibilityResult.Allowed -> Unit
            }
        }
        // The id is marked before launch, whatever the launch result. The persistent attempt is
        // written only outside debug mode, so debug launches leave the stored history untouched.
        attemptedOperations.add(operationId)
        if (!manualDebug) {
            store.recordAttempt(System.currentTimeMillis())
        }
        Log.i(TAG, "gate passed, launch review source=$source op=$operationId testEnv=$testEnv")
        // The coroutine holds a strong reference to the activity until launchReview returns.
        scope.launch {
            val launched = playReviewGateway.launchReview(activity, testEnv)
            Log.i(TAG, "launchReview finished source=$source ok=$launched")
        }
    }

    companion object {
        private const val TAG = "RatingCoordinator"
    }
}
