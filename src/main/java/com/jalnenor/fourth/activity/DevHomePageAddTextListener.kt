/*
 * Forwards a key/result callback to setAddText on the main thread, so the add-text view is updated
 * from UI code.
 */
package com.jalnenor.fourth.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DevHomePageAddTextListener internal constructor(
    private val activity: DevHomePageActivity
) : (String, String) -> Unit {
    /**
     * The key is ignored; only the result reaches the view.
     */
    override fun invoke(key: String, result: String) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            setAddText(activity, result)
        }
    }
}
