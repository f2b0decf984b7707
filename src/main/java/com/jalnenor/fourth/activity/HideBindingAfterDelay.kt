/*
 * Waits 3000 ms, then hides the tip view, switching to the main dispatcher for the view change.
 */
package com.jalnenor.fourth.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun DevHomePageActivity.hideBindingAfterDelay() {
    delay(3000)
    withContext(Dispatchers.Main) {
        hideBindingView()
    }
}
