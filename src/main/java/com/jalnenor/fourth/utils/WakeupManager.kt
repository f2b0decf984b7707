/*
 * Holds one process-wide wake-up round in shared mutable flags. startWakeUp opens a 20-second
 * window, during which callers poll shouldShowOrangeBanner and shouldShowSuccessToast. After the
 * window lapses without success, isTimeout reports it. Each one-shot UI event keeps being reported
 * until the caller confirms it through markSuccessToastShown or markTimeoutDialogShown.
 */
package com.jalnenor.fourth.utils

object WakeupManager {

    // 唤醒超时时间（20s）
    private const val TIMEOUT = 20_000L

    // 是否正在执行唤醒确认
    private var isWaking = false

    // 仅在发起过唤醒后，才允许弹超时框
    private var hasStartedWake = false

    // 本轮唤醒期间，是否已经弹过成功 Toast
    private var hasShownSuccessToast = false

    // 本轮唤醒期间，是否已经弹过超时框
    private var hasShownTimeoutDialog = false

    /**
     * Wall-clock time of the latest startWakeUp, which isInWakePeriod compares against TIMEOUT.
     */
    private var startTime = 0L

    /**
     * 发起唤醒（统一调用点）
     */
    fun startWakeUp() {
        startTime = System.currentTimeMillis()
        isWaking = true
        hasStartedWake = true

        // 每次新发起一轮唤醒，都重置“本轮复位状态”
        hasShownSuccessToast = false
        hasShownTimeoutDialog = false
    }

    /**
     * 当前是否仍处于“本轮唤醒确认期”
     */
    fun isInWakePeriod(): Boolean {
        if (!isWaking) return false

        // Expiry is only noticed when this is polled. A round started at 1,000 ms ends on a check
        // at 21,000 ms, which also clears isWaking.
        if (System.currentTimeMillis() - startTime >= TIMEOUT) {
            isWaking = false
            return false
        }

        return true
    }

    /**
     * 当前是否已进入“最终超时态”
     *
     * 条件：
     * 1. 已经发起过唤醒
     * 2. 20s 已经结束
     * 3. 还没弹过这轮的超时框
     */
    fun isTimeout(): Boolean {
        // Keeps isTimeout false before any round starts and after a success, because
        // markSuccessToastShown clears this flag.
        if (!hasStartedWake) return false
        if (isInWakePeriod()) return false
        // Returns true on every poll until markTimeoutDialogShown is called.
        return !hasShownTimeoutDialog
    }

    /**
     * 是否允许弹本轮切换成功 Toast
     */
    fun shouldShowSuccessToast(): Boolean {
        return isInWakePeriod() && !hasShownSuccessToast
    }

    /**
     * 标记本轮成功 Toast 已弹过
     */
    fun markSuccessToastShown() {
        hasShownSuccessToast = true

        // 成功切换后，本轮流程结束，清掉等待态
        isWaking = false
        hasStartedWake = false
    }

    /**
     * 标记本轮超时框已弹过
     */
    fun markTimeoutDialogShown() {
        hasShownTimeoutDialog = true
    }

    /**
     * 是否显示橙色“正在连接”提示条
     *
     * 统计期内显示橙条
     */
    fun shouldShowOrangeBanner(): Boolean {
        return isInWakePeriod()
    }
}
