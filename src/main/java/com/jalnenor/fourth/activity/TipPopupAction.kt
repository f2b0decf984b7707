package com.jalnenor.fourth.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TipPopupAction(private val activity: LiveFourGActivity) :
    () -> Unit {
    override fun invoke() {
        // Runs on the main thread after a 500 ms delay.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.showTipThenStartLive()
        }
    }
}
