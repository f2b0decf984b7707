/*
 * Turns a two-string callback into a UI update on the main thread: the key is ignored, and reult
 * is written to the binding's C text.
 */
package com.jalnenor.fourth.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddTextCallback(private val activity: LiveFourGActivity) :
    (String, String) -> Unit {
    override fun invoke(key: String, reult: String) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            with(activity.bindingOf) {
                C.text = reult
            }
        }
    }
}
