/*
 * Lets the activity serve wherever a function-typed LNA view-state callback is expected,
 * delegating each state to onLnaState.
 */
package cn.com.jalnenor.common_ar.activity

import cn.com.jalnenor.common_ar.LnaArAnalysisQueue

/**
 * 将 LNA 队列状态转发给界面。
 */
internal class LnaStateListener(
    private val activity: ARVideoPlayActivity,
) : (LnaArAnalysisQueue.ViewState) -> Unit {
    override fun invoke(state: LnaArAnalysisQueue.ViewState) {
        activity.onLnaState(state)
    }
}
