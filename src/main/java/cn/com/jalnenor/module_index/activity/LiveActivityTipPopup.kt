/*
 * A callback that, when invoked, starts live playback again after a short delay.
 */
package cn.com.jalnenor.module_index.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LiveActivityTipPopup(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        // Runs on lifecycleScope, so the pending start is cancelled if the activity is destroyed
        // before the delay ends.
        activity.lifecycleScope.launch(Dispatchers.Default) { activity.startLiveAfterDelay() }
    }
}
