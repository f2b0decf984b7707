/*
 * Serves as the string-argument callback that starts composition, preparing the screen
 * synchronously before handing the work to a background coroutine.
 */
package cn.com.jalnenor.common_ar.activity

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 开始合成：
 * - 先隐藏行车模板（TplDataView）
 * - 再 [ARVideoPlayActivity.showMergeTips] 展示合成进度弹窗
 * - 最后在协程中启动真正的合成流程
 */
internal class SetListenerCallback(
    private val activity: ARVideoPlayActivity,
) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.arControllerOrNull?.tplDataView?.takeIf { it.isVisible }?.also {
            // Set only when the template view was visible, recording that it was hidden here.
            activity.pendingViewRefresh = true
            activity.arControllerOrNull?.tplDataView?.isVisible = false
        }
        activity.showMergeTips()
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.startCompose()
        }
    }
}
