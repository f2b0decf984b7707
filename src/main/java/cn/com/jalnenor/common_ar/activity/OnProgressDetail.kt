/*
 * Fans one composition progress value out to the merge popup's ring and to the activity's UI
 * progress.
 */
package cn.com.jalnenor.common_ar.activity

/**
 * 合成进度回调：仅在弹窗处于打开状态时更新圆环，随后更新 UI 侧进度。
 */
internal suspend fun ARVideoPlayActivity.onProgressDetail(progress: Int) {
    val popup = getMergePopup()
    if (popup?.isShow() == true) {
        getMergePopup()?.setCircleProgress(progress)
    }
    setUiProgress(progress)
}
